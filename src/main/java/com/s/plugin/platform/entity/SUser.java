/*
 * Holds a signed-in user's identifiers and tokens and exposes them as a string map, with the
 * optional JSON extend object written out as its text.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SEntityBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SUser extends SEntityBase {
	public String userId;
	public String platformUserId;
	public String token;
	public int platformId;
	public int appId;
	public String acToken;
	public int groupId;
	public String mediaId;
	public String jwt;
	public JSONObject extend;
	public int isNewUser;

	@Override
	public Map<String, String> getPropertys() {
		Map<String, String> result = new HashMap<String, String>();
		result.put("userId", this.userId);
		result.put("platformUserId", this.platformUserId);
		result.put("token", this.token);
		result.put("platformId", this.platformId + "");
		result.put("appId", this.appId + "");
		result.put("extend", this.extend != null ? this.extend.toString() : null);
		result.put("acToken", this.acToken);
		// Only -1 leaves groupId out; the int default 0 is still written. mediaId goes out under
		// the key mdid, and jwt only when it is set.
		if (-1 != this.groupId){
			result.put("groupId", this.groupId + "");
		}
		if(this.mediaId != null){
			result.put("mdid", this.mediaId);
		}
		if(this.jwt != null){
			result.put("jwt", this.jwt);
		}
		result.put("isNewUser", this.isNewUser + "");
		return result;
	}
}

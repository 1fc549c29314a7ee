/*
 * Carries a game role's details, parsed from a string map in the constructor and rebuilt into a
 * fresh string map by getPropertys, which toString prints.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SEntityBase;

import java.util.HashMap;
import java.util.Map;

public class SRoleInfo extends SEntityBase {
	public String roleId;
	public String roleName;
	public int roleLevel;
	public int roleVipLevel;
	public String zoneId;
	public String zoneName;
	public float balance;
	public boolean isNewRole;
	public String partyName;
	public String inviteCode; //游戏邀请码

	public SRoleInfo(Map<String, String> rolePropertys){
		super(rolePropertys);
		this.roleId = rolePropertys.get("roleId");
		this.roleName = rolePropertys.get("roleName");
		// Integer.parseInt throws NumberFormatException when roleLevel or roleVipLevel is missing
		// or not numeric, so both keys must hold integers; Float.parseFloat below likewise throws
		// on a missing or non-numeric balance.
		this.roleLevel = Integer.parseInt(rolePropertys.get("roleLevel"));
		this.roleVipLevel = Integer.parseInt(rolePropertys.get("roleVipLevel"));
		this.zoneId = rolePropertys.get("zoneId");
		this.zoneName = rolePropertys.get("zoneName");
		this.balance = Float.parseFloat(rolePropertys.get("balance"));
		// isNewRole is optional: when the key is absent the field stays false, "1" gives true and
		// any other integer gives false.
		if(rolePropertys.get("isNewRole") != null){
			this.isNewRole = Integer.parseInt(rolePropertys.get("isNewRole")) == 1;
		}
		this.partyName = rolePropertys.get("partyName");
		this.inviteCode = rolePropertys.get("inviteCode");
	}

	@Override
	public String toString() {
		return getPropertys().toString();
	}

	@Override
	public Map<String, String> getPropertys() {
		// A new map is built on each call and numbers are stringified by concatenation, so a
		// balance of 12.5 appears as "12.5" and isNewRole as "true" or "false".
		Map<String, String> roleInfoparams = new HashMap<String, String>();
		roleInfoparams.put("roleId", roleId);
		roleInfoparams.put("roleName", roleName);
		roleInfoparams.put("roleLevel", roleLevel + "");
		roleInfoparams.put("roleVipLevel", roleVipLevel + "");
		roleInfoparams.put("zoneId", zoneId);
		roleInfoparams.put("zoneName", zoneName);
		roleInfoparams.put("balance", balance + "");
		roleInfoparams.put("isNewRole", isNewRole + "");
		roleInfoparams.put("partyName", partyName);
		roleInfoparams.put("inviteCode", inviteCode);
		return roleInfoparams;
	}
}

/*
 * Describes an available app version, including a force-update flag, and flattens itself into a
 * string map.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

public final class VersionInfo extends BaseEntity {

	public int versionCode;
	public String versionName;
	public String title;
	public String content;
	public String url;
	public boolean isForce;

	public Map<String, String> toMap() {

		Map<String, String> data = new HashMap<String, String>();

		// Numbers and the flag are stored as strings: versionCode as its decimal text, and isForce
		// as "1" for true and "0" for false.
		data.put("versionCode", this.versionCode + "");
		data.put("versionName", this.versionName);
		data.put("title", this.title);
		data.put("content", this.content);
		data.put("url", this.url);
		data.put("isForce", this.isForce ? "1" : "0");

		return data;
	}

}

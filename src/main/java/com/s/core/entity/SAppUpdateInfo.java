/*
 * Holds update details (version number and name, title, text, download address and a force flag)
 * in public fields set by callers, and exports them as a string map. Its no-argument parent
 * constructor leaves getOrigin returning null.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用更新
 * 
 * @ClassName: SAppUpdateInfo
 */
public final class SAppUpdateInfo extends SEntityBase {

	/** 最新版本号 */
	public int versionCode;
	/** 版本名字*/
	public String versionName;
	/** 更新内容标题 */
	public String title;
	/** 更新内容,显示文本 */
	public String content;
	/** 更新地址 */
	public String url;
	/** 是否强制更新 */
	public boolean isForce;
	
	@Override
	public Map<String, String> getPropertys() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("versionCode", versionCode + "");
		map.put("versionName", versionName);
		map.put("title", title);
		map.put("content", content);
		map.put("url", url);
		// The flag is encoded as "1" or "0" rather than "true" or "false".
		map.put("isForce", isForce ? "1" : "0");
		return map;
	}

}

/*
 * Holds a status code and message and converts them to a string map for callers that expect map
 * data.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态信息的实体类
 */
public class StatusInfo extends BaseEntity {
	public int code;
	public String message;

	public StatusInfo() {
	}

	public StatusInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public Map<String, String> toMap() {
		Map<String, String> data = new HashMap<String, String>();
		// The code is written as its decimal string, so -1 becomes "-1".
		data.put("code", this.code + "");
		data.put("message", this.message);
		return data;
	}

}

/*
 * Pairs a numeric response code with a map of string response data.
 */
package com.s.core.model;

import java.util.Map;

/**
 * API响应信息实体类
 */
public class ApiResponse {

	public int code;
	public Map<String, String> data;
	
	public ApiResponse(int code, Map<String, String> data) {
		this.code = code;
		this.data = data;
	}
}

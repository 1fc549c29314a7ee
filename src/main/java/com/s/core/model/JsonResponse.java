/*
 * Parses a JSON response string into an error code, a message and an optional data object; success
 * is true only when errno equals 0.
 */
package com.s.core.model;

import org.json.JSONObject;

/**
 * json数据格式包装实体
 */
public class JsonResponse {

	/** 请求是否成功 **/
	public boolean success;
	/** json数据包 **/
	public JSONObject json;
	/** 成功码 **/
	protected final int okCode = 0;
	/** 错误码 **/
	public int errno = -1;
	/** 错误信息 **/
	public String errmsg = "Parse error";
	/** 返回数据对象 **/
	public JSONObject dataObject;

	/**
	 * 构造函数
	 * 
	 * @param JsonStr
	 *            json 字符串
	 */
	public JsonResponse(String JsonStr) {
		try {
			json = new JSONObject(JsonStr);
			errno = json.optInt("errno", -1);
			// Replaces the default "Parse error" text; when the key is absent the result is null.
			errmsg = json.optString("errmsg", null);

			if (json.has("data")) {
				// A data value that is not an object throws here and is caught, but the errno and
				// errmsg already read are kept.
				dataObject = json.getJSONObject("data");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the try, so any parse failure keeps errno at -1 and success false.
		success = (errno == okCode);
	}
}

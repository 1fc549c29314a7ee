/*
 * Parses an HTTP JSON reply into its errno code, errmsg message and optional data object, and sets
 * success only when the code is 0. If parsing fails, code stays -1, message stays "Parse error"
 * and success is false.
 */
package com.s.core.entity;

import org.json.JSONObject;

/**
 * @ClassName: SHttpEntityBase
 */
public class SHttpEntityBase {

    protected final int CODE_SSUCCESS = 0;

    public JSONObject jsonResponse;
    public JSONObject jsonData;
    public int code = -1;
    public String message = "Parse error";
    public boolean success;

    /**
     * 解析http返回数据为SHttpEntityBase对象
     *
     * @param jsonString http返回的string数据
     */
    public SHttpEntityBase(String jsonString) {
        try {
            jsonResponse = new JSONObject(jsonString);
            if (null != jsonResponse) {
                code = jsonResponse.optInt("errno", -1);
                // When errmsg is missing, this replaces the "Parse error" default with null.
                message = jsonResponse.optString("errmsg", null);
                // If data exists but is not an object, the exception is caught after code was
                // already read, so success can be true while jsonData stays null.
                if (jsonResponse.has("data"))
                    jsonData = jsonResponse.getJSONObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so it also reflects a failed parse (code -1 gives false).
        this.success = this.code == 0 ? true : false;
    }

}

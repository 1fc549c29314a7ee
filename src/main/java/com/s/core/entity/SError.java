/*
 * Carries an error code and message and exports them as a string map, with the code written as a
 * decimal string. The no-argument constructor leaves code 0 and message null.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: SError
 */
public class SError extends SEntityBase {

    public int code;
    public String message;

    public SError() {
    }

    public SError(int code, String message) {
        this.code = code;
        this.message = message;

    }

    @Override
    public Map<String, String> getPropertys() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code + "");
        map.put("message", message);
        return map;
    }
}

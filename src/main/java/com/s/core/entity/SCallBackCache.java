/*
 * Pairs a callback action code with its result map, storing both references exactly as given.
 */
package com.s.core.entity;

import java.util.Map;

/**
 * @ClassName:SCallBackCache
 * @Description:回调缓存
 */
public class SCallBackCache {

    public int action;
    public Map<String, String> result;

    public SCallBackCache(int action, Map<String, String> result) {
        this.action = action;
        this.result = result;
    }

}

/*
 * Declares the single callback through which the SDK hands the game an action code and a string
 * map of results.
 */
package com.sy.framework;

import java.util.Map;

/**
 * 游戏实现的SDK回调，action为SIPlatformFinal中的ACTION_*常量
 */
public interface SYSDKListener {
    void onCallBack(int action, Map<String, String> result);
}

/*
 * Writes SDK messages to the Android log under the tag from SdkConstants.getSdkName. Only debugLog
 * is suppressed unless SConfig reports debug mode.
 */
package com.s.core.sdk;

import android.util.Log;

/**
 * SDK运行时调试打印日志
 */
public final class SDebugLog {
	
	/** 运行时日志 */
	public static void debugLog(String message) {
		if (SConfig.getInstance().isDebug()) {
			Log.d(SdkConstants.getSdkName(), message);	
		}
	}
	
	/** info日志 */
	public static void infoLog(String message) {
		Log.i(SdkConstants.getSdkName(), message);
	}
	
	/** 友情提示 */
	public static void warnLog(String message) {
		Log.w(SdkConstants.getSdkName(), message);
	}
	
	/** 错误提示 */
	public static void errorLog(String message) {
		Log.e(SdkConstants.getSdkName(), message);
	}
}

/*
 * Static log wrappers that write under the SDK tag; only debug-level messages are dropped unless
 * SDataCenter's debug flag is on.
 */
package com.s.core.common;

import android.util.Log;

/**
 * 基于android.util.log的封装
 */
public final class SLog {

	public static void v(String msg) {
		Log.v(SConsts.getSDKTag(), msg);
	}

	public static void d(String msg) {
		if (SDataCenter.getInstance().isDebug()) {
			Log.d(SConsts.getSDKTag(), msg);
		}
	}

	public static void i(String msg) {
		Log.i(SConsts.getSDKTag(), msg);
	}

	public static void w(String msg) {
		Log.w(SConsts.getSDKTag(), msg);
	}

	public static void e(String msg) {
		Log.e(SConsts.getSDKTag(), msg);
	}
}

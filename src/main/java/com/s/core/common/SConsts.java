package com.s.core.common;

/**
 * SDK常量类 - 包括SDK版本号,SDK平台等常量
 */
public final class SConsts {

	/** SDK版本号 */
	private static final String SDK_VERSION = "2.9";
	/** SDK平台 */
	private static final String SDK_PLATFROM = "android";
	/** SDK日志TAG */
	private static final String SDK_TAG = "SYSDK";

	/**
	 * 获取SDK版本号
	 * 
	 * @return
	 */
	public static String getSDKVersion() {
		return SDK_VERSION;
	}

	/**
	 * 获取SDK平台
	 * 
	 * @return
	 */
	public static String getSDKPlatfrom() {
		return SDK_PLATFROM;
	}

	/**
	 * 获取SDK日志TAG
	 * 
	 * @return
	 */
	public static String getSDKTag() {
		// Every SLog call uses this tag, so changing it changes the filter for all SDK log output.
		return SDK_TAG;
	}
}

/*
 * Fixed SDK identifiers: the log tag name, the SDK version string and the platform name.
 */
package com.s.core.sdk;

/**
 * SDK公共常量
 */
public final class SdkConstants {
	
	/** SDK名称 */
	public static String getSdkName() {
		return "SYSDK";
	}
	
	/** SDK版本 */
	public static String getSDKVersion() {
		return "2.9";
	}
	
	/** 系统标识 */
	public static String getPlatform() {
		return "android";
	}
}

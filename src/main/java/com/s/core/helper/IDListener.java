/*
 * Declares the callback that receives whether device identifiers are supported, along with the
 * three identifier strings.
 */
package com.s.core.helper;

/**
 * 设备标识(OAID/VAID/AAID)获取结果回调
 */
public interface IDListener {
	void onResult(boolean isSupport, String oaid, String vaid, String aaid);
}

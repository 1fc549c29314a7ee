/*
 * Answers device questions for the given context: a random install identifier kept in shared
 * preferences, advertising identifiers read from SDataCenter with null turned into empty strings,
 * screen size and connection type. getIDS queries no provider and reports unsupported
 * synchronously.
 */
package com.s.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.s.core.common.SDataCenter;

import java.util.UUID;

/**
 * 设备信息工具
 */
public final class SDevicesHelper {

	private Context context;

	public SDevicesHelper(Context context) {
		this.context = context;
	}

	/** 设备唯一标识，首次生成后保存在s_sdk_data中 */
	public String getGuid() {
		// The first call generates a random 36-character UUID and commits it synchronously, so
		// later calls and later instances return the same value until the app's data is cleared.
		SharedPreferences prefs = context.getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE);
		String guid = prefs.getString("guid", null);
		if (guid == null) {
			guid = UUID.randomUUID().toString();
			prefs.edit().putString("guid", guid).commit();
		}
		return guid;
	}

	public String getOAID() {
		return notNull(SDataCenter.getInstance().getOaid());
	}

	public String getVAID() {
		return notNull(SDataCenter.getInstance().getVaid());
	}

	public String getAAID() {
		return notNull(SDataCenter.getInstance().getAaid());
	}

	private String notNull(String value) {
		// Callers get "" instead of null when SDataCenter holds no value.
		return value == null ? "" : value;
	}

	/** 屏幕分辨率，格式：宽{separator}高 */
	public String getScreenResolution(String separator) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first, then height, e.g. 1080 and 1920 with "*" give "1080*1920".
		return dm.widthPixels + separator + dm.heightPixels;
	}

	/** 网络类型：wifi、mobile等，无网络时为none */
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and having no active network both map to "none".
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Only Wi-Fi and mobile are named; every other connected type gives "other".
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return "wifi";
		case ConnectivityManager.TYPE_MOBILE:
			return "mobile";
		default:
			return "other";
		}
	}

	/** 获取OAID等标识，本设备没有标识提供方，返回不支持及空标识 */
	public void getIDS(IDListener listener) {
		// Calls back at once, on the caller's thread.
		listener.onResult(false, "", "", "");
	}
}

/*
 * Static Android helpers: a short toast, opening a URL in an external app or in the in-app web
 * activity, an MD5 hex digest, and stripping http or https prefixes.
 */
package com.s.core.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.s.core.activity.SWebActivity;

import java.security.MessageDigest;

/**
 * 工具类
 */
public final class SAppUtils {
	
	/** 显示Toast */
	public static final void showToast(Context context, final String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/** 打开浏览器 */
	public static final void openInBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// Wrapping the intent in a chooser lets the user pick the handling app, with the URL
		// itself as the chooser title.
		context.startActivity(Intent.createChooser(intent, url));
	}
	
	/** 打开内置浏览器 */
	public static final void openWebActivity (Context context, String url) {
		Intent intent = new Intent(context, SWebActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
	
	/** 打开透明模式内置浏览器 */
	public static void openWebActivityTranslucent (Context context, String url, boolean translucent) {
		Intent intent = new Intent(context, SWebActivity.class);
		intent.putExtra("url", url);
		// Same launch as openWebActivity, plus a boolean extra named translucent.
		intent.putExtra("translucent", translucent);
		context.startActivity(intent);
	}
	
	/** 字符串MD5摘要 */
	public static final String md5(String plainText) {
		byte[] secretBytes = null;
		secretBytes = plainText.getBytes();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			// If the MD5 algorithm is unavailable, the input string is returned unchanged instead
			// of a digest.
			return plainText;
		}
		md.reset();
		md.update(secretBytes);
		byte[] digest = md.digest();
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Bytes below 0x10 get a leading zero so every byte is two hex digits. For example,
			// 0x0A becomes 0a, giving 32 characters for the 16-byte digest.
			if ((digest[i] & 0xFF) < 0x10) {
				hexString.append("0");
			}
			hexString.append(Long.toString(digest[i] & 0xFF, 16));
		}
		return hexString.toString();
	}
	
	/** 去掉 URL 的 http:// 或 https:// 字符 */
	public static String stripScheme(String url) {
		if (url == null) {
			return "";
		}		
		// https is tested first because every https URL also starts with http.
		if (url.startsWith("https")) {
			url = url.replace("https://", "");
		} else if (url.startsWith("http")) {
			url = url.replace("http://", "");
		}		
		if (url.endsWith("/")) {
			url = url.replace("/", "");
		}		
		return url;
	}
	
}

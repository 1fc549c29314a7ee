/*
 * Static helpers for the SDK's UI and device tasks. They show toasts, open a URL in a chooser or
 * in SWebActivity, compute MD5 hex digests and strip the scheme from a host. They also look up
 * resources by name, keep a one-time first-launch flag in SharedPreferences and show a localized
 * confirm dialog. The methods share no state. isFirstLaunch is the only one that writes persistent
 * data, and showTipDialog takes its title and button labels from SLanguage.
 */
package com.s.core.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.s.core.activity.SWebActivity;
import com.s.core.language.SLanguage;

import java.security.MessageDigest;

/**
 * SDK工具类
 */
public final class SUtils {

	/**
	 * 弹出吐司提示
	 * @param ctx
	 * @param msg
	 */
	public static final void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	// 打开url
	public static final void openURL(Context ctx, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// The view intent is wrapped in a chooser titled with the URL, so the user picks which app
		// opens it.
		ctx.startActivity(Intent.createChooser(intent, url));
	}

	// 打开WebView显示网址
	public static final void openWebView(Context ctx, String url) {
		Intent intent = new Intent(ctx, SWebActivity.class);
		// The address travels in the "url" extra; the overload below adds a boolean "translucent"
		// extra.
		intent.putExtra("url", url);
		ctx.startActivity(intent);
	}

	public static void openWebView(Context ctx, String url, boolean translucent) {
		Intent intent = new Intent(ctx, SWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("translucent", translucent);
		ctx.startActivity(intent);
	}

	/**
	 * 获取一个字符串的物理层面的MD5加密
	 * 
	 * @param str
	 *            要加密的字符串
	 * 
	 * @return 加密后的字符串
	 */
	public static final String getMD5(String str) {
		byte[] bytes = str.getBytes();
		MessageDigest digest = null;
		try {
			digest = java.security.MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			// If the MD5 algorithm cannot be obtained, the input string is returned unchanged
			// instead of a digest.
			return str;
		}
		digest.reset();
		digest.update(bytes);
		byte[] bytes2 = digest.digest();
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < bytes2.length; i++) {
			// Masking with 0xff turns the signed byte into 0..255. Values under 16 get a leading
			// zero, so each byte is exactly two hex digits (0x0a becomes 0a) and the 16-byte
			// digest gives 32 characters.
			int byte0 = bytes2[i] & 0xff;
			if (byte0 < 16) {
				hexString.append("0");
			}
			hexString.append(Long.toString(byte0, 16));
		}
		return hexString.toString();
	}

	public static String formatHost(String host) {
		if (host == null)
			return "";
		// https is tested first because every https string also starts with http; a null host
		// yields an empty string.
		if (host.startsWith("https")) {
			host = host.replace("https://", "");
		} else if (host.startsWith("http")) {
			host = host.replace("http://", "");
		}
		if (host.endsWith("/")) {
			host = host.replace("/", "");
		}
		return host;
	}

	public static String getStringByName(Context ctx, String name) {
		String result = name;
		try {
			// getIdentifier returns 0 for an unknown name, and getString(0) then throws
			// Resources.NotFoundException. The catch leaves the name itself as the result.
			int id = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
			result = ctx.getResources().getString(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getIDByName(Context ctx, String name, String type) {
		try {
			// An unknown name returns 0 from getIdentifier without reaching the catch; the toast
			// appears only if the lookup itself throws.
			int id = ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ctx, type + "getIDByName" + name + " error", Toast.LENGTH_SHORT).show();
		}
		return 0;
	}

	public static boolean isFirstLaunch(Context ctx) {

		int isFirst;
		try {
			SharedPreferences sp = ctx.getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE);
			SharedPreferences.Editor spEd = sp.edit();

			// A missing key defaults to 1, meaning first launch. That first call stores 0, so only
			// it returns true and every later call returns false.
			isFirst = sp.getInt("is_first", 1);

			if (1 == isFirst) {
				spEd.putInt("is_first", 0);
				// commit writes synchronously, so the flag is stored before the method returns.
				spEd.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any preference error reports this as not the first launch.
			return false;
		}

		return (1 == isFirst);
	}

	/**
	 * 展示一个提示框Dialog
	 * 
	 * @param ctx
	 *            触发提示框展示的Activity上下文
	 * @param title
	 *            提示框的标题
	 * @param msg
	 *            提示框的信息
	 * @param onPositiveButtonClicked
	 *            点击确定按钮的回调，实现SDialogOnClickListener接口
	 */
	public static void showTipDialog(Context ctx, String title, String msg, final SDialogOnClickListener onPositiveButtonClicked) {
		// With an empty message no dialog is shown and the confirm callback runs at once, so the
		// caller continues the same way in both cases.
		if (TextUtils.isEmpty(msg)) {
			if (null != onPositiveButtonClicked) {
				onPositiveButtonClicked.onPositiveButtonClicked();
			}
			return;
		}

		if (TextUtils.isEmpty(title)) {
			// An empty title falls back to the localized "hint" string.
			title = SLanguage.getInstance().getLocalizedString("hint");
		}
		AlertDialog.Builder dialogBuilder = (new AlertDialog.Builder(ctx, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)).setMessage(msg).setTitle(title)
				.setPositiveButton(SLanguage.getInstance().getLocalizedString("got_it"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != onPositiveButtonClicked) {
							onPositiveButtonClicked.onPositiveButtonClicked();
						}
					}
				}).setNegativeButton(SLanguage.getInstance().getLocalizedString("refuse"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Refusing only closes the dialog, and so does back, since the dialog is
						// cancelable; the listener is not called in either case.
						dialog.dismiss();
					}
				});
		dialogBuilder.setCancelable(true);

		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
}

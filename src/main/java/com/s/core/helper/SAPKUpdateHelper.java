/*
 * Downloads an update package on a new background thread from the info's URL into the given path,
 * then starts the system installer for that file on the main thread. A failure at any step is
 * logged and shown as a toast on the main thread instead.
 */
package com.s.core.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.SLog;
import com.s.core.common.SUtils;
import com.s.core.entity.SAppUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * APK自更新：下载安装包后调起系统安装
 */
public final class SAPKUpdateHelper {

	public static void downloadAPK(final Context context, final String savePath, final SAppUpdateInfo info) {
		// Bound to the main looper, so both the install and the failure toast run on the UI
		// thread, whichever thread calls this.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Streams in 8 KB chunks instead of holding the whole package in memory; any
					// existing file at savePath is overwritten.
					InputStream in = new URL(info.url).openStream();
					OutputStream out = new FileOutputStream(savePath);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					// Posted only after the output is closed, so the installer sees the complete
					// file.
					handler.post(new Runnable() {
						@Override
						public void run() {
							installAPK(context, new File(savePath));
						}
					});
				} catch (final Exception e) {
					SLog.e("APK下载失败：" + e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							SUtils.showToast(context, "下载失败：" + e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private static void installAPK(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context, such as the application context, start the
		// installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

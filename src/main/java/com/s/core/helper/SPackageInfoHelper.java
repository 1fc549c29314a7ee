/*
 * Reads facts about the running app's own package. Version code and name come from PackageManager,
 * with 0 and "" when the package can't be found. It also gives the package name, the label, and a
 * channel name taken from an entry name inside the installed APK file.
 */
package com.s.core.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用包信息工具
 */
public final class SPackageInfoHelper {

	private static final String CHANNEL_PREFIX = "META-INF/channel_";

	private Context context;

	public SPackageInfoHelper(Context context) {
		this.context = context;
	}

	private PackageInfo getPackageInfo() {
		// Flags 0 asks for basic info only; NameNotFoundException becomes null, which each caller
		// maps to its default.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionCode : 0;
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info != null && info.versionName != null ? info.versionName : "";
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 从APK的META-INF/channel_xxx文件名读取渠道号，没有时返回"" */
	public String attainChannelFromMETAINF() {
		ZipFile zipFile = null;
		try {
			// Opens the installed APK as a zip and scans entry names in file order. The first
			// entry starting with the prefix wins, and its remainder is the channel, e.g.
			// META-INF/channel_abc gives "abc".
			zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(CHANNEL_PREFIX)) {
					return name.substring(CHANNEL_PREFIX.length());
				}
			}
		} catch (Exception e) {
			// 无法读取APK时没有渠道号
		} finally {
			// Closing happens in finally, so the early return inside the loop also releases the
			// file.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Exception e) {
				}
			}
		}
		// Reached when no entry matched or the APK couldn't be read.
		return "";
	}
}

/*
 * Reads a whole asset file into a string decoded as UTF-8, returning null on any I/O error such as
 * a missing file.
 */
package com.s.core.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取工具
 */
public final class SFileHelper {

	/**
	 * 读取Assets目录下的文本文件
	 * 
	 * @return 文件内容，文件不存在时返回null
	 */
	public static String openAssetsTextFile(Context context, String fileName) {
		try {
			// Copies the file into memory in 4 KB chunks, so the whole file is held at once; an
			// empty file yields an empty string.
			InputStream in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}

/*
 * Sums the bytes of a file or a whole directory tree, and formats a byte count with a B, KB, MB or
 * GB unit.
 */
package com.drataro.mobile.android.tools.file;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小的统计与显示
 */
public class FileUtil {

	/**
	 * 文件或目录（含子目录）的总字节数
	 */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null for a directory it cannot read, so such a directory counts as 0
		// bytes.
		if (files != null) {
			for (File f : files) {
				size += getFileSize(f);
			}
		}
		return size;
	}

	/**
	 * 字节数转为B、KB、MB、GB显示
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			// Each unit is 1024 times the one before: 1536 bytes is 1536/1024 = 1.5, printed as
			// "1.50KB".
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "MB";
		}
		return df.format((double) size / 1073741824) + "GB";
	}
}

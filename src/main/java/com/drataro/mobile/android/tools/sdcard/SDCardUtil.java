/*
 * Checks whether external storage is mounted and returns its root directory.
 */
package com.drataro.mobile.android.tools.sdcard;

import android.os.Environment;

import java.io.File;

/**
 * 存储卡状态
 */
public class SDCardUtil {

	/** 存储卡已挂载时为true */
	public static boolean checkSDCardState() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The directory is returned whatever the mount state, so checkSDCardState is what tells
	 * whether it can be used.
	 */
	public static File getCardFile() {
		return Environment.getExternalStorageDirectory();
	}
}

package com.drataro.mobile.android.tools.log;

import android.util.Log;

import com.drataro.mobile.android.base.BaseConfiguration;

/**
 * 日志输出，由配置app.log.open开关
 */
public class Logger {

	/**
	 * Read once, when Logger is first used; a later change to the setting does not affect this
	 * class.
	 */
	private static final boolean OPEN = BaseConfiguration.getLogOpen();

	/**
	 * The tag is passed to Log as given.
	 */
	public static void D(String tag, String msg) {
		if (OPEN) {
			// String.valueOf turns a null message into the text "null" before it reaches Log.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void W(String tag, String msg) {
		if (OPEN) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void E(String tag, String msg) {
		if (OPEN) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void E(String tag, Throwable e) {
		if (OPEN) {
			Log.e(tag, e.getMessage(), e);
		}
	}
}

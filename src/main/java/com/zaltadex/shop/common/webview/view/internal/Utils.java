/*
 * Logs a warning under the "PullToRefresh" tag, naming a deprecated attribute and the one to use
 * instead.
 */
package com.zaltadex.shop.common.webview.view.internal;

import com.drataro.mobile.android.tools.log.Logger;

/**
 * 日志工具
 */
public class Utils {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String deprecated, String replacement) {
		Logger.W(LOG_TAG, "You're using the deprecated " + deprecated + " attr, please switch over to " + replacement);
	}

}

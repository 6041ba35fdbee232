/*
 * Starts the given activity class with an empty intent from whatever context the caller passes.
 */
package com.zaltadex.shop.other.util;

import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转工具
 */
public class IntentUtil {

	/**
	 * 打开一个不带参数的页面
	 */
	public static void openIntent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}

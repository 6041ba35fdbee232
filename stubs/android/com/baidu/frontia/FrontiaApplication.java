/*
 * Stand-in for Baidu Frontia's FrontiaApplication (the Baidu Frontia SDK is served by no
 * registry). It only records the context the app initialises it with.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	private static Context mContext;

	public static void initFrontiaApplication(Context context) {
		mContext = context;
	}
}

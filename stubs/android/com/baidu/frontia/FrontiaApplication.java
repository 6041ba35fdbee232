/*
 * Stand-in for Baidu Frontia's FrontiaApplication (the Baidu Frontia SDK is served by no
 * registry). Initialising it needs nothing here: the push stand-in works without it.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static void initFrontiaApplication(Context context) {
	}
}

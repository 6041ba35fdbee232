package com.zaltadex.shop.other.util;

import android.content.Context;

import com.drataro.mobile.android.tools.PhoneUtil;

/**
 * 屏幕尺寸工具，取自框架的PhoneUtil
 */
public class ScreenUtil {

	/**
	 * 屏幕宽度（像素），取不到时为0
	 */
	public static int getScreenWidth(Context context) {
		return new PhoneUtil().getScreenWidth(context);
	}
}

/*
 * Reads app settings from the configuration file through the inherited getProperty, and reads keys
 * from string resources. It also builds full URLs by prefixing a host. The image and mobile hosts
 * are looked up once and then kept in public static fields. After that they are reused until they
 * are blank again. The web host is fetched anew on every call.
 */
package com.zaltadex.shop.main.util;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.drataro.mobile.android.base.BaseConfiguration;

/**
 * this is used to get some configuration from the configuration file
 * 
 */
public class Configuration extends BaseConfiguration {

	/**
	 * Filled lazily by getImageUrl when blank. It is public and static, so it is shared
	 * process-wide and anything can overwrite it.
	 */
	public static String IMAGE_HOST;
	
	/**
	 * Filled lazily by both getMobileUrl overloads. It is shared the same way as IMAGE_HOST.
	 */
	public static String MOBILE_HOST;

	public static String getMobileHost(Context mContext) {
		String mobileHost = getProperty(mContext, "mobile.host");
		return mobileHost;
	}

	public static String getProductDetailShareUrl(Context mContext) {
		String url = getProperty(mContext, "product.detail.share.url");
		return url;
	}
	

	public static String getImageHost(Context mContext) {
		String imageHost = getProperty(mContext, "image.host");
		return imageHost;
	}

	public static String getImageUrl(Context mContext, String url) {
		if (StringUtil.isBlank(IMAGE_HOST)) {
			IMAGE_HOST = getImageHost(mContext);
		}
		// A slash is always inserted between host and path. Example: host "H" and url "a.png" give
		// "H/a.png". A url that starts with "/" therefore produces a double slash.
		return IMAGE_HOST + "/" + url;
	}
	
	public static String getMobileUrl(Context mContext, int resId) {
		if (StringUtil.isBlank(MOBILE_HOST)) {
			MOBILE_HOST = getMobileHost(mContext);
		}
		// No separator is added here, unlike getImageUrl. The resource string must supply any
		// slash that is needed between host and path.
		return MOBILE_HOST + mContext.getString(resId);
	}
	
	public static String getMobileUrl(Context mContext, String value) {
		if (StringUtil.isBlank(MOBILE_HOST)) {
			MOBILE_HOST = getMobileHost(mContext);
		}
		// The path comes from the one-argument getProperty, which takes no Context, while the host
		// above uses the Context form.
		return MOBILE_HOST +  getProperty(value);
	}
	
	public static String getWebUrl(Context mContext, String url){
		// The web host is not cached and is looked up on every call. The url is appended with no
		// separator.
		return getWebHost(mContext)+url;
	}
	
	public static String getWebUrl(Context mContext, int resId) {
		return getWebHost(mContext) + mContext.getString(resId);
	}
	
	public static String getWeChat(Context mContext) {
		return mContext.getString(R.string.wechat_key);
	}
	
	public static String getWeChatSecret(Context mContext) {
		return mContext.getString(R.string.wechat_secret);
	}
	
	public static String getPushKey(Context mContext) {
		return mContext.getString(R.string.push_key);
	}
}

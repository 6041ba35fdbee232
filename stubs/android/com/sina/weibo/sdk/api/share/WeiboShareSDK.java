/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk; the SDK is served by no
 * registry): hands out the IWeiboShareAPI of the stand-in Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		// The app key is ignored here; the Weibo SDK keeps it to register the app.
		return new WeiboShareAPIImpl(context);
	}
}

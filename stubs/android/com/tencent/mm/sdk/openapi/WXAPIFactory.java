/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk; the SDK is served by no
 * registry): hands out the IWXAPI of the stand-in WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// Both arguments are ignored here; WeChat's SDK keeps the app id and checks the signature
		// when asked.
		return new WXApiImpl(context);
	}
}

/*
 * Stand-in for the Weibo SDK's WeiboAuth (com.sina.weibo.sdk; the SDK is served by no registry):
 * the Weibo sign-in service. It always refuses: it completes without an access token, as Weibo
 * answers an app whose key, package or signature it does not know.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	/**
	 * Calls back at once, where the Weibo SDK first shows its sign-in screen.
	 */
	public void anthorize(WeiboAuthListener listener) {
		listener.onComplete(new Bundle());
	}
}

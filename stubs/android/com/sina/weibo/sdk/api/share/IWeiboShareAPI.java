/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk; the SDK is served by no
 * registry): the app's handle on the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	/** Hands Weibo's answer, delivered to the screen that sent the request, to the handler. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}

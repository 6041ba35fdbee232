/*
 * Stand-in for the Weibo SDK's RequestListener (com.sina.weibo.sdk; the SDK is served by no
 * registry): the outcome of a Weibo open-API call.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}

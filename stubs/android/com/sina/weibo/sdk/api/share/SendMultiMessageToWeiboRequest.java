/*
 * Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk; the SDK is
 * served by no registry): the request that hands a post to the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

	public String transaction;
	public WeiboMultiMessage multiMessage;
}

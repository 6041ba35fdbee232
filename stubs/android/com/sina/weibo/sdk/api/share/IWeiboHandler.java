/*
 * Stand-in for the Weibo SDK's IWeiboHandler (com.sina.weibo.sdk; the SDK is served by no
 * registry): receives Weibo's answer to a share request.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}

/*
 * Stand-in for the Weibo SDK's share BaseResponse (com.sina.weibo.sdk; the SDK is served by no
 * registry): Weibo's answer to a share request.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
	public String errMsg;
}

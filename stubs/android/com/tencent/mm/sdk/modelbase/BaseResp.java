/*
 * Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk; the SDK is served by no
 * registry): WeChat's answer to a request, with the SDK's error codes.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;
}

/*
 * Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk; the SDK is served by no
 * registry): a request the app hands to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}

/*
 * Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk; the SDK is served by no
 * registry): a web page link shared to WeChat.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}

/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk; the SDK is served by no
 * registry): a post made of text and an optional picture.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}

/*
 * Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk; the SDK is served by no
 * registry): the message shown in WeChat, with its title, description, thumbnail and media.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}

/*
 * Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk; the SDK is served by no
 * registry): a web page card in a Weibo post.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

	public String identify;
	public String title;
	public String description;
	public String defaultText;
	public String actionUrl;
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
		thumbData = os.toByteArray();
	}
}

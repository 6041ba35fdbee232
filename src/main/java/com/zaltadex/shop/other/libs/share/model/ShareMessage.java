/*
 * A mutable bean with one getter and one setter per field and no validation, so any field stays
 * null until a caller sets it, and values pass through exactly as given.
 */
package com.zaltadex.shop.other.libs.share.model;

/**
 * 分享内容：标题、描述、链接，wxType 为微信请求的 transaction 前缀
 */
public class ShareMessage {

	private String title;
	private String description;
	private String url;
	private String wxType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWxType() {
		return wxType;
	}

	public void setWxType(String wxType) {
		this.wxType = wxType;
	}
}

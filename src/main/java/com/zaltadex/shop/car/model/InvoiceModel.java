/*
 * Serializable invoice choice: whether it is for a person, plus title and content text.
 */
package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * 发票信息：是否个人、抬头和内容
 */
public class InvoiceModel implements Serializable {

	private static final long serialVersionUID = -6303779163617436437L;

	/**
	 * Primitive boolean, so it is false until set; its getter is named getIspersonal, not
	 * isIspersonal.
	 */
	private boolean ispersonal;
	private String title;
	private String content;

	public boolean getIspersonal() {
		return ispersonal;
	}

	public void setIspersonal(boolean ispersonal) {
		this.ispersonal = ispersonal;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

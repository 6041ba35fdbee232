/*
 * Read-only serializable message text and its time, both strings; nothing here sets them, so
 * either can be null.
 */
package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * 订单留言（催单/询问）及其时间
 */
public class OrderMessage implements Serializable {

	private static final long serialVersionUID = 4470618353196270183L;

	private String askdesc;
	private String asktime;

	public String getAskdesc() {
		return askdesc;
	}

	public String getAsktime() {
		return asktime;
	}
}

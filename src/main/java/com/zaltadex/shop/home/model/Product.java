package com.zaltadex.shop.home.model;

import java.io.Serializable;

/**
 * 商品列表中的商品（ProductDetail 的父类）
 */
public class Product implements Serializable {

	/**
	 * ProductDetail inherits these fields, so changing this value breaks reading stored instances
	 * of both.
	 */
	private static final long serialVersionUID = -2207958391466640186L;

	private String recid;
	private String name;
	private String picurl;
	private String price;
	private String measurevalue;
	private String measure;
	private String shopname;
	private String actpic;

	public String getRecid() {
		return recid;
	}

	public String getName() {
		return name;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getPrice() {
		return price;
	}

	public String getMeasurevalue() {
		return measurevalue;
	}

	public String getMeasure() {
		return measure;
	}

	public String getShopname() {
		return shopname;
	}

	public String getActpic() {
		return actpic;
	}
}

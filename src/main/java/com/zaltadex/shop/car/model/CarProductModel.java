/*
 * Serializable cart line for one product at one price option. Every value, numbers included, is
 * held as a String. All fields except orgId have getters and setters, and orgId can only be read.
 * Being Serializable, it can be passed whole in an Intent extra.
 */
package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * 购物车中的一件商品（某个规格），本地数据库与服务器都按字符串保存
 */
public class CarProductModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized lines readable after compatible field changes.
	 */
	private static final long serialVersionUID = 5194081713850930327L;

	private String recId;
	private String productId;
	private String productName;
	private String priceId;
	/**
	 * price, count and amount are text, so arithmetic on them needs parsing first and fails on
	 * empty or malformed values.
	 */
	private String price;
	private String count;
	private String amount;
	private String size;
	private String sizeUnit;
	private String productUrl;
	/**
	 * orgId has no setter here, so a line built in code keeps it null.
	 */
	private String orgId;

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPriceId() {
		return priceId;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSizeUnit() {
		return sizeUnit;
	}

	public void setSizeUnit(String sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getOrgId() {
		return orgId;
	}
}

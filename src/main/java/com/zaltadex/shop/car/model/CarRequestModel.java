/*
 * Write-only request item: a product id, its price option id and an Integer count that stays null
 * if never set.
 */
package com.zaltadex.shop.car.model;

/**
 * 加入/覆盖购物车时提交的商品：商品、规格和数量
 */
public class CarRequestModel {

	private String productId;
	private String priceId;
	private Integer count;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}

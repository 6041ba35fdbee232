/*
 * A cart id with its product lines; nothing here creates the list, so it can be null.
 */
package com.zaltadex.shop.car.model;

import java.util.List;

/**
 * 会员购物车（服务器返回）
 */
public class CarModel {

	private String cartId;
	private List<CarProductModel> list;

	public String getCartId() {
		return cartId;
	}

	public List<CarProductModel> getList() {
		return list;
	}
}

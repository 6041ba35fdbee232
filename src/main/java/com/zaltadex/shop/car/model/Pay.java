/*
 * Payment line whose way and amount string are set only in the constructor.
 */
package com.zaltadex.shop.car.model;

/**
 * 一笔付款：付款方式和付款金额（随订单号一起提交）
 */
public class Pay {

	private String payway;
	private String amount;

	public Pay(String payway, String amount) {
		this.payway = payway;
		this.amount = amount;
	}

	public String getPayway() {
		return payway;
	}

	public String getAmount() {
		return amount;
	}
}

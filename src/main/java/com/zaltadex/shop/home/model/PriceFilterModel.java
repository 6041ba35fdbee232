package com.zaltadex.shop.home.model;

/**
 * 价格筛选项，null 表示该侧不限
 */
public class PriceFilterModel {

	private String name;
	/**
	 * Float, so a price such as 99.9 is not exact; null leaves that side open.
	 */
	private Float minPrice;
	private Float maxPrice;

	public PriceFilterModel(String name, Float minPrice, Float maxPrice) {
		this.name = name;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
	}

	public String getName() {
		return name;
	}

	public Float getMinPrice() {
		return minPrice;
	}

	public Float getMaxPrice() {
		return maxPrice;
	}
}

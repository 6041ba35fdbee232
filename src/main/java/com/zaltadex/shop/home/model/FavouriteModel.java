package com.zaltadex.shop.home.model;

/**
 * 收藏的商品
 */
public class FavouriteModel {

	private String recId;
	private String productId;
	private String productName;
	private String productPic;
	private String orgName;
	/**
	 * price, measurevalue and measure are text and not checked here.
	 */
	private String price;
	private String measurevalue;
	private String measure;

	public String getRecId() {
		return recId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPic() {
		return productPic;
	}

	public String getOrgName() {
		return orgName;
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
}

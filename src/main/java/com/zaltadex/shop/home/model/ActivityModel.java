package com.zaltadex.shop.home.model;

/**
 * 首页活动：活动图片、起止时间，actFlag 为 true 时打开活动商品列表，否则打开商品详情
 */
public class ActivityModel {

	private String actId;
	private String actPic;
	private String startTime;
	private String endTime;
	/**
	 * Boxed, so a missing flag is null; unboxing it directly throws NullPointerException.
	 */
	private Boolean actFlag;
	private String productId;

	public String getActId() {
		return actId;
	}

	public String getActPic() {
		return actPic;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public Boolean getActFlag() {
		return actFlag;
	}

	public String getProductId() {
		return productId;
	}
}

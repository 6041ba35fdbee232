/*
 * Area record with its owning city. recId and areaName can be read and written, while cityId and
 * cityName only have setters.
 */
package com.zaltadex.shop.me.model;

import java.io.Serializable;

/**
 * 城市下的区域
 */
public class Area implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable across changes to the class.
	 */
	private static final long serialVersionUID = 7320571189472346602L;

	private String recId;
	private String areaName;
	private String cityId;
	private String cityName;

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}

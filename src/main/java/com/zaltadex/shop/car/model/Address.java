/*
 * Serializable, read-only delivery address: contact name and two phone numbers, city and area each
 * as an id and name pair, street text and a default flag.
 */
package com.zaltadex.shop.car.model;

import java.io.Serializable;

/**
 * 收货地址（服务器返回），"adress" 的拼写与服务器字段一致
 */
public class Address implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -1873350270514436572L;

	private String adressId;
	private String consignee;
	private String phone;
	private String phonebak;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;
	private String adress;
	/**
	 * Boxed Boolean that can be null; unboxing a null throws NullPointerException, so compare it
	 * with Boolean.TRUE.equals.
	 */
	private Boolean defaultFlag;

	public String getAdressId() {
		return adressId;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhonebak() {
		return phonebak;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAdress() {
		return adress;
	}

	public Boolean getDefaultFlag() {
		return defaultFlag;
	}
}

/*
 * Write-only form data for saving an address: each of the nine fields has a setter and none has a
 * getter.
 */
package com.zaltadex.shop.me.model;

/**
 * 新增/修改地址时提交的数据（保持扁平，供 BeanToMap 使用）；修改时 recId 为地址 id
 */
public class AddressRequestModel {

	private String recId;
	private String userId;
	private String contacts;
	private String phone;
	private String phonebak;
	/**
	 * A primitive, so it is false when never set, while the String fields stay null.
	 */
	private boolean defaultFlag;
	private String cityId;
	private String areaId;
	private String adress;

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhonebak(String phonebak) {
		this.phonebak = phonebak;
	}

	public void setDefaultFlag(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}
}

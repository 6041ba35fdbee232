/*
 * Serializable record of one home pager entry: a picture, what it links to, the activity it
 * belongs to and a product id. The fields hold only what was set into them; no method checks or
 * derives anything. ACTFLAG picks between the activity and the product fields, and as a Boolean
 * wrapper it is null until set.
 */
package com.zaltadex.shop.home.model;

import java.io.Serializable;

/**
 * 首页ViewPager数据保存实体类
 */
public class HomeViewPager implements Serializable {

	private static final long serialVersionUID = -3195298487310625428L;
	/**
	 * Field names are upper case and each setter's parameter differs only in its first letter's
	 * case.
	 */
	private String PICNAME; // 图片名称
	private String PICURL; // 图片路径
	private String TYPEID; // 跳转类型ID
	private String TYPECODE; // 跳转类型代码
	private String TYPENAME; // 跳转类型名称
	private String URL; // 跳转类型网址
	private String SCENE; // 图片对应的场景
	private String TASTE; // 图片对应的口味
	private String BRAND; // 图片对应的品牌
	private String ACTYPE; // 跳转类型
	private String ACTNAME; // 活动名称
	private String STARTTIME; // 开始时间
	private String ENDTIME; // 结束时间
	private String ACTPIC; // 活动图片
	private String ACTDESC; // 活动详情
	private String PRODUCTID; // 产品ID
	private Boolean ACTFLAG; // true表示活动，false表示产品
	/**
	 * The only field without a description; it is read and written like the others.
	 */
	private String ACTID;

	public String getPICNAME() {
		return PICNAME;
	}

	/**
	 * The parameter name differs from the field only by case, so this plain assignment reaches the
	 * field; giving the parameter the field's exact name would make it assign to itself.
	 */
	public void setPICNAME(String pICNAME) {
		PICNAME = pICNAME;
	}

	public String getPICURL() {
		return PICURL;
	}

	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}

	public String getTYPEID() {
		return TYPEID;
	}

	public void setTYPEID(String tYPEID) {
		TYPEID = tYPEID;
	}

	public String getTYPECODE() {
		return TYPECODE;
	}

	public void setTYPECODE(String tYPECODE) {
		TYPECODE = tYPECODE;
	}

	public String getTYPENAME() {
		return TYPENAME;
	}

	public void setTYPENAME(String tYPENAME) {
		TYPENAME = tYPENAME;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getSCENE() {
		return SCENE;
	}

	public void setSCENE(String sCENE) {
		SCENE = sCENE;
	}

	public String getTASTE() {
		return TASTE;
	}

	public void setTASTE(String tASTE) {
		TASTE = tASTE;
	}

	public String getBRAND() {
		return BRAND;
	}

	public void setBRAND(String bRAND) {
		BRAND = bRAND;
	}

	public String getACTYPE() {
		return ACTYPE;
	}

	public void setACTYPE(String aCTYPE) {
		ACTYPE = aCTYPE;
	}

	public String getACTNAME() {
		return ACTNAME;
	}

	public void setACTNAME(String aCTNAME) {
		ACTNAME = aCTNAME;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}

	public String getENDTIME() {
		return ENDTIME;
	}

	public void setENDTIME(String eNDTIME) {
		ENDTIME = eNDTIME;
	}

	public String getACTPIC() {
		return ACTPIC;
	}

	public void setACTPIC(String aCTPIC) {
		ACTPIC = aCTPIC;
	}

	public String getACTDESC() {
		return ACTDESC;
	}

	public void setACTDESC(String aCTDESC) {
		ACTDESC = aCTDESC;
	}

	/**
	 * Returns the wrapper as stored, so a caller that unboxes it must first handle null.
	 */
	public Boolean getACTFLAG() {
		return ACTFLAG;
	}

	public void setACTFLAG(Boolean aCTFLAG) {
		ACTFLAG = aCTFLAG;
	}

	public String getPRODUCTID() {
		return PRODUCTID;
	}

	public void setPRODUCTID(String pRODUCTID) {
		PRODUCTID = pRODUCTID;
	}

	public String getACTID() {
		return ACTID;
	}

	public void setACTID(String aCTID) {
		ACTID = aCTID;
	}

}

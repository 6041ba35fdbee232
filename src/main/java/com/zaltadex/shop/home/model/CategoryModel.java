/*
 * Serializable record of a category's id, picture path and name, with only plain getters and
 * setters. Every field is null until set.
 */
package com.zaltadex.shop.home.model;

import java.io.Serializable;

public class CategoryModel implements Serializable {

	private static final long serialVersionUID = -7985982270374573076L;

	private String recid;
	private String picurl;
	private String stdname;

	public String getRecid() {
		return recid;
	}

	public void setRecid(String recid) {
		this.recid = recid;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getStdname() {
		return stdname;
	}

	public void setStdname(String stdname) {
		this.stdname = stdname;
	}

}

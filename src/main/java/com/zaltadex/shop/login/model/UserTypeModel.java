/*
 * Read-only member type: a recid and a name, both exposed through getters only.
 */
package com.zaltadex.shop.login.model;

/**
 * 会员类型
 */
public class UserTypeModel {

	private String recid;
	private String name;

	public String getRecid() {
		return recid;
	}

	public String getName() {
		return name;
	}
}

/*
 * Holds a member's id, nickname, face path and user-type name. memberid and nickname have getters
 * only, while callers can also set face and usertype.
 */
package com.zaltadex.shop.login.model;

/**
 * 会员（登录/注册返回），以 JSON 缓存在本地；保持扁平，供 BeanToMap 使用
 */
public class Member {

	private String memberid;
	private String nickname;
	/** 头像路径 */
	private String face;
	/** 会员类型名称 */
	private String usertype;

	public String getMemberid() {
		return memberid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
}

package com.zaltadex.shop.home.model;

import java.io.Serializable;

/**
 * 商品评论；提交时只填写评论人、订单明细、商品、内容和评分（保持扁平，供 BeanToMap 使用）
 */
public class CommentModel implements Serializable {

	private static final long serialVersionUID = -5829120745617019735L;

	private String commentUserId;
	private String orderItemId;
	private String productId;
	private String content;
	/**
	 * grade is text, so any range check on a score must parse it first.
	 */
	private String grade;
	/**
	 * These fields have no setters, so a comment built for submission leaves them null.
	 */
	private String commentUserName;
	private String face;
	private String userType;
	private String time;

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public String getFace() {
		return face;
	}

	public String getUserType() {
		return userType;
	}

	public String getTime() {
		return time;
	}
}

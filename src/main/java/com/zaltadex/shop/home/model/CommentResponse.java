/*
 * Carries the result of a comment list request: a total count, an average grade and one page of
 * CommentModel entries. The count defaults to 0, and the average is kept as a String, so callers
 * must parse it.
 */
package com.zaltadex.shop.home.model;

import com.zaltadex.shop.main.model.PageObject;

import java.io.Serializable;

/**
 * 评论列表的动作，返回实体
 */
public class CommentResponse implements Serializable {

	private static final long serialVersionUID = -2990907145754604159L;

	private int count; // 评论个数
	private String avGrade; // 评论平均分
	private PageObject<CommentModel> page; // 评论列表

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getAvGrade() {
		return avGrade;
	}

	public void setAvGrade(String avGrade) {
		this.avGrade = avGrade;
	}

	public PageObject<CommentModel> getPage() {
		return page;
	}

	public void setPage(PageObject<CommentModel> page) {
		this.page = page;
	}

}

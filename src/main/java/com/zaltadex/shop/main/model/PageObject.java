/*
 * One page of results: the items plus curpage and totalPage, which callers compare to tell whether
 * another page remains.
 */
package com.zaltadex.shop.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据：当前页、总页数和本页内容
 */
public class PageObject<T> implements Serializable {

	private static final long serialVersionUID = 3542170126470212331L;

	private List<T> content;
	private int curpage;
	private int totalPage;

	public List<T> getContent() {
		return content;
	}

	public int getCurpage() {
		return curpage;
	}

	public int getTotalPage() {
		return totalPage;
	}
}

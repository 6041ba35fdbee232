/*
 * Paged query object. It inherits the grouping, having, ordering and limit clauses, adds the
 * columns to select and whether a total count is wanted, and holds the rows and total set after
 * the query.
 */
package com.drataro.mobile.android.tools.page;

import java.util.List;

/**
 * 分页查询：查询的列、是否统计总数，以及查询结果
 */
public class Page<T> extends PaginationParameters {

	private String[] columns;
	private boolean needTotal;
	private List<T> data;
	private int total;

	public String[] getColumns() {
		return columns;
	}

	public boolean isNeedTotal() {
		return needTotal;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	/**
	 * The one-argument setData leaves the earlier total in place.
	 */
	public void setData(List<T> data, int total) {
		this.data = data;
		this.total = total;
	}
}

/*
 * Read-only group-by, having, order-by and limit clauses for a paged query. Nothing here sets
 * them, so any of them can be null.
 */
package com.drataro.mobile.android.tools.page;

/**
 * 分页查询参数，对应SQLiteDatabase.query的groupBy、having、orderBy、limit
 */
public class PaginationParameters {

	private String groupBy;
	private String having;
	private String orderBy;
	/** "偏移,条数" */
	private String limit;

	public String getGroupBy() {
		return groupBy;
	}

	public String getHaving() {
		return having;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getLimit() {
		return limit;
	}
}

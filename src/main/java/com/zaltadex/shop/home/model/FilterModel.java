package com.zaltadex.shop.home.model;

import java.util.List;

/**
 * 一组筛选条件：分组信息及其子项（品牌、人数、口味或价格）
 */
public class FilterModel<T> {

	private FilterParentModel parent;
	/**
	 * The child type follows the parent's type, e.g. PriceFilterModel for price; nothing here
	 * checks that they match.
	 */
	private List<T> childs;

	public FilterParentModel getParent() {
		return parent;
	}

	public void setParent(FilterParentModel parent) {
		this.parent = parent;
	}

	public List<T> getChilds() {
		return childs;
	}

	public void setChilds(List<T> childs) {
		this.childs = childs;
	}
}

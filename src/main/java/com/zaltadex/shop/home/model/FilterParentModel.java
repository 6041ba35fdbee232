package com.zaltadex.shop.home.model;

/**
 * 筛选分组：名称、类型（1 品牌 2 人数 3 口味 4 价格）和当前选中的子项
 */
public class FilterParentModel {

	private String name;
	/**
	 * Only 1 to 4 as listed above have a meaning; other values are not rejected.
	 */
	private Integer type;
	/**
	 * Boxed, so null stays distinct from 0; unboxing null throws.
	 */
	private Integer currentSelect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getCurrentSelect() {
		return currentSelect;
	}

	public void setCurrentSelect(Integer currentSelect) {
		this.currentSelect = currentSelect;
	}
}

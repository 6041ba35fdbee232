package com.zaltadex.shop.home.model;

/**
 * 人数筛选项，null 表示该侧不限
 */
public class PersonFilterModel {

	private String name;
	/**
	 * Boxed so null leaves a side open, e.g. min 6 with max null for six and up.
	 */
	private Integer minPerson;
	private Integer maxPerson;

	public PersonFilterModel(String name, Integer minPerson, Integer maxPerson) {
		this.name = name;
		this.minPerson = minPerson;
		this.maxPerson = maxPerson;
	}

	public String getName() {
		return name;
	}

	public Integer getMinPerson() {
		return minPerson;
	}

	public Integer getMaxPerson() {
		return maxPerson;
	}
}

/*
 * Describes one database table column: name, type, length, size, description and key flags. Name,
 * type, description and the primary-key flag can be read back. Length, size and the FK and MK
 * flags have setters only.
 */
package com.drataro.mobile.android.framework.model.database;

/**
 * 数据库表字段，来自database.xml的column节点
 */
public class Column {

	private String name;
	private String type;
	private int length;
	private int size;
	private String desc;
	private boolean isPK;
	private boolean isFK;
	private boolean isMK;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isPK() {
		return isPK;
	}

	public void setPK(boolean isPK) {
		this.isPK = isPK;
	}

	public void setFK(boolean isFK) {
		this.isFK = isFK;
	}

	public void setMK(boolean isMK) {
		this.isMK = isMK;
	}
}

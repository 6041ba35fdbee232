/*
 * Write-only record of one column's name with its value before (source) and after (dest) a change,
 * all kept as strings.
 */
package com.drataro.mobile.android.framework.model;

/**
 * 更新前后有变化的字段
 */
public class OperationColumn {

	private String columnName;
	private String sourceValue;
	private String destValue;

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	public void setDestValue(String destValue) {
		this.destValue = destValue;
	}
}

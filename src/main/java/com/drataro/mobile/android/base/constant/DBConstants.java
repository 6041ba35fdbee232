/*
 * Names the node and attribute labels used to describe a database: its tables, their columns and
 * column attributes, and insert, sql and update entries.
 */
package com.drataro.mobile.android.base.constant;

/**
 * 数据库结构标签
 *
 */
public class DBConstants {

	/**
	 * DB_NAME, DB_TABLE_NAME and DB_COLUMN_NAME are all "name", and DB_COLUMN_TYPE and DB_SQL_TYPE
	 * are both "type", so which meaning applies depends on the enclosing node.
	 */
	public static final String DB_NODE = "database";
	public static final String DB_NAME = "name";

	public static final String DB_TABLE_NODE = "table";
	public static final String DB_TABLE_NAME = "name";

	public static final String DB_COLUMNS_NODE = "columns";

	public static final String DB_COLUMN_NODE = "column";
	public static final String DB_COLUMN_NAME = "name";
	public static final String DB_COLUMN_DESC = "desc";
	public static final String DB_COLUMN_TYPE = "type";
	public static final String DB_COLUMN_SIZE = "size";//数据库字段大小
	public static final String DB_COLUMN_LENGTH = "length";
	public static final String DB_COLUMN_ISPK = "isPK";
	public static final String DB_COLUMN_ISFK = "isFK";
	public static final String DB_COLUMN_ISMK = "isMK";

	public static final String DB_INSERT_NODE = "insert";
	public static final String DB_SQL_NODE = "sql";
	public static final String DB_SQL_TYPE = "type";
	public static final String DB_SQL_SUBTYPE = "subType";
	public static final String DB_SQL_VALUE = "value";
	public static final String DB_SQL_ORDER = "order";
	
	public static final String DB_UPDATE_NODE = "update";
}

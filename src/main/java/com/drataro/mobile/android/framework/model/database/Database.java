/*
 * Static registry of table definitions, kept both as a list and as a map keyed by table name. Both
 * getters call DBHelper.getInsertTables when their field is empty, then return whatever the fields
 * hold.
 */
package com.drataro.mobile.android.framework.model.database;

import com.cydetia.android.base.util.StringUtil;
import com.drataro.mobile.android.framework.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Database {
	
	public static List<Table> tables;
	
	public static Map<String, Table> tablesMap = new HashMap<String, Table>();

	public static List<Table> getTables() {
		
		if (tables == null) {
			DBHelper.getInsertTables();
		}
		return tables;
	}

	public static void setTables(List<Table> tables) {
		
		// The map is not cleared here, so tables from an earlier list stay reachable through
		// getTable.
		Database.tables = tables;
		
		if(!StringUtil.isEmpty(tables)) {
			for (Table table : tables) {
				tablesMap.put(table.getName(), table);
			}
		}
	}
	
	public static void addTable(Table table) {
		
		if(StringUtil.isEmpty(tables)) {
			tables = new ArrayList<Table>();
		}
		tables.add(table);
		// For an already mapped name the map keeps only the newer table, while the list keeps
		// both.
		tablesMap.put(table.getName(), table);
	}
	
	public static Table getTable(String name) {
		
		if (tablesMap.isEmpty()) {
			DBHelper.getInsertTables();
		}
		return tablesMap.get(name);
	}
}

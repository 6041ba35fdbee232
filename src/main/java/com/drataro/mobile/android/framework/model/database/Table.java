/*
 * Describes one database table: its name, ordered columns, a primary-key name and a second column
 * list. It builds the CREATE statement from the name and columns, and the DROP statement from the
 * name alone.
 */
package com.drataro.mobile.android.framework.model.database;

import android.annotation.SuppressLint;

import com.cydetia.android.base.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 数据库表对象
 */
public class Table {
	
	private String name;
	
	private List<Column> columns = new LinkedList<Column>();
	
	//主键名称
	private String PKColumn;
	
	private List<Column> MKColumn = new LinkedList<Column>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}
	
	public void addColumn(Column column) {
		columns.add(column);
	}

	public String getPKColumn() {
		return PKColumn;
	}

	public void setPKColumn(String pKColumn) {
		PKColumn = pKColumn;
	}

	public List<Column> getMKColumn() {
		return MKColumn;
	}

	public void setMKColumn(List<Column> mKColumn) {
		MKColumn = mKColumn;
	}
	
	public void addMKColumn(Column column) {
		MKColumn.add(column);
	}

	public String[] getColumnNames() {
		
		// The array is sized to the column count and filled in list order.
		String[] columnNames = new String[columns.size()];

        if (columns != null) {
            int count = 0;

            for (Column column : columns) {
            	columnNames[count++] = column.getName();
            }

            return columnNames;
        }

        return columnNames;
    }
	
	/**
	 * Builds column definitions in list order and marks PRIMARY KEY from each column's isPK flag,
	 * not from PKColumn. For table car with columns id INTEGER (primary key) and name TEXT, the
	 * result is "CREATE TABLE car ( id INTEGER PRIMARY KEY ,name TEXT)".
	 */
	@SuppressLint("DefaultLocale")
	public String getCreateSql(){
		
		if(!StringUtil.isEmpty(columns)){
			
			StringBuffer sb = new StringBuffer("CREATE TABLE ");
			sb.append(name).append(" ( ");
			int columnSize = 0;
			
			for(Column column : columns){
				columnSize ++;
				sb.append(column.getName()).append(" ").append(column.getType());
				if(column.isPK()){
					sb.append(" PRIMARY KEY ");
				}
				// The counter puts a comma after every column except the last.
				if(columnSize != columns.size()){
					sb.append(",");
				}
			}
			
			sb.append(")");
			return sb.toString();
		}
		
		// Returned when StringUtil.isEmpty reports no columns, so callers must handle null.
		return null;
	}
	
	public String getDropSql() {
		
		// IF EXISTS lets the statement run even when the table was never created.
		StringBuffer sb = new StringBuffer("DROP TABLE IF EXISTS ");
		sb.append(name);
		
		return sb.toString();
	}
}

/*
 * Base for entities that save themselves: a subclass exposes one getter per column, and
 * getTableValues reads them by reflection into ContentValues, using the column list Database holds
 * for tableName. add, update and delete pass those values to BaseDBProvider, keyed on the pkName
 * column whose value getIDValue reads. query and find turn the entity's non-null values into an
 * equality filter and convert the resulting rows back into instances of the runtime subclass.
 * setValue and getListValue fill objects from a cursor through their setters.
 */
package com.drataro.mobile.android.framework.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.drataro.mobile.android.framework.model.database.Column;
import com.drataro.mobile.android.framework.model.database.Database;
import com.drataro.mobile.android.framework.model.database.Table;
import com.drataro.mobile.android.framework.provider.BaseDBProvider;
import com.drataro.mobile.android.tools.log.Logger;
import com.drataro.mobile.android.tools.page.PaginationParameters;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *	BaseDao
 */
public class BaseDao extends BaseDBProvider {
	
	protected static final String COLUMN_USERID = "userID";
	protected static final String COLUMN_COMMUNITYID = "communityID";

	/**
	 * Read through getUserID and getCommunityID when the table lists columns with these names.
	 */
	private String userID;
	private String communityID;

	private String tableName = null;
	/**
	 * The constructor always replaces this default.
	 */
	private String  pkName  = "id";
	
	public BaseDao(Context context,String tableName,String pkName) {
		super(context);
		this.tableName = tableName;
		this.pkName = pkName;
	}
	
	/**
	 * 注意：插入的值跟数据库表结构紧耦合，
	 *      表结构有变动时，必须同步修改entity类
	 */
	public boolean add() {	
		ContentValues values = getTableValues(tableName);	
		// True unless the provider reports -1 for the insert.
		return super.insert(tableName, values) != -1 ? true : false;
	}
	
	public boolean update() {
		// True only when exactly one row matched the primary key. Null getter values are written
		// too, so a null field clears its column.
		return super.update(tableName, getTableValues(tableName), pkName+" = ?",new String[]{getIDValue()}) == 1 ? true : false;
	}
	
	public boolean delete(){
		// True only when exactly one row was removed.
		return super.delete(tableName,pkName+" = ?", new String[]{getIDValue()}) == 1 ? true : false;
	}
	
	@SuppressLint("DefaultLocale")
	public <T> List<T>  query(PaginationParameters page) {	
		// The entity acts as an example: with name "a" and age 3 set, the filter is "name = ? and
		// age = ?" with arguments "a" and "3".
		ContentValues values = getTableValues(tableName);
		String selection = "";
		List<String> selectionList = new ArrayList<String>();
		String[] selectionArgs = null;
		
		boolean isFirst = true;
		for (Map.Entry<String, Object> entry : values.valueSet()) {			
			// Each non-null value adds "name = ?", joined by and; numbers are passed in their
			// text form and booleans as the 1 or 0 they are stored as.
			if (entry.getValue() != null) {
				if (!isFirst)
					selection += " and ";
				selection += entry.getKey() + " = ?";
				selectionList.add(getWhereArg(entry.getValue()));
				isFirst = false;
			}
		}
		
		// With no non-null values the selection stays empty and selectionArgs stays null.
		if (!isFirst)
			selectionArgs = selectionList.toArray(new String[]{});
			
		// Not distinct, all columns; grouping, having, ordering and limit come from page.
		List<Map<String,Object>> result = super.query(false, tableName, null, selection, selectionArgs, 
				page.getGroupBy(), page.getHaving(), page.getOrderBy(), page.getLimit());
		// Rows become instances of the runtime subclass, not of BaseDao.
		return (List<T>) JSONUtil.ListToBean(result, this.getClass());
	}
	
	public <T> List<T>  find() {	
		ContentValues values = getTableValues(tableName);
		String selection = "";
		List<String> selectionList = new ArrayList<String>();
		String[] selectionArgs = null;
		
		boolean isFirst = true;
		for (Map.Entry<String, Object> entry : values.valueSet()) {			
			if (entry.getValue() != null) {
				if (!isFirst)
					selection += " and ";
				selection += entry.getKey() + " = ?";
				selectionList.add(getWhereArg(entry.getValue()));
				isFirst = false;
			}
		}
		
		if (!isFirst)
			selectionArgs = selectionList.toArray(new String[]{});
			
		// Same filter as query, but with no paging, grouping or ordering.
		List<Map<String,Object>> result = super.query(tableName, selection, selectionArgs, null, null);
		return (List<T>) JSONUtil.ListToBean(result, this.getClass());
	}
	
	@SuppressLint("DefaultLocale")
	private ContentValues getTableValues(String tableName) {
		ContentValues values = new ContentValues();
		// With no Table registered under this name the values are empty.
		Table table = Database.getTable(tableName);
		if (table != null) {
			// Each column of the table is read through the entity's getter (getName, else name()).
			List<Column> columns = table.getColumns();
			if (!StringUtil.isEmpty(columns)) {
				Class<?> c = getClass();
				for (Column column : columns) {
					String cName = column.getName();
					Object value = null;
					Method m = null;					
					try {
						try {
							// A column "userID" maps to getUserID and "id" to getId.
							m = c.getMethod("get"+cName.toUpperCase().charAt(0)+cName.substring(1));
						} catch (NoSuchMethodException e) {
							// Fallback for entities with a method named exactly as the column.
							m = c.getMethod(cName);
						}
						value = m.invoke(this);						
					} catch (Exception e) {
						// A column the entity can't read is left out, not written as null.
						e.printStackTrace();
						continue;
					}
					// Boxed numbers and booleans keep their own ContentValues overloads; null and
					// any other value go through the String branch.
					if (value instanceof Byte) {
						values.put(cName, (Byte) value);
					} else if (value instanceof Short) {
						values.put(cName, (Short) value);
					} else if (value instanceof Integer) {
						values.put(cName, (Integer) value);
					} else if (value instanceof Long) {
						values.put(cName, (Long) value);
					} else if (value instanceof Float) {
						values.put(cName, (Float) value);
					} else if (value instanceof Double) {
						values.put(cName, (Double) value);
					} else if (value instanceof Boolean) {
						values.put(cName, (Boolean) value);
					} else {
						values.put(cName, (String) value);
					}
				}			
			}
		}
		return values;
	}
	
	@SuppressLint("DefaultLocale")
	private  String getIDValue() {
		// Getter is derived from pkName, for example "id" to getId; any failure leaves the result
		// null.
		String pk = null;
		try {
			Class<?> c = getClass();
			String pkColumn = (pkName.substring(0, 1).toUpperCase() + pkName.substring(1));			
			Method m = c.getMethod("get"+pkColumn);
			pk = (String)m.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pk;
	}
	
	@SuppressLint("DefaultLocale")
	private List<BaseDao> getListValue(Cursor cursor) {
		List<BaseDao> list = new LinkedList<BaseDao>();
		if (cursor.moveToFirst()) {
			String methodName;
			Class<?>[] paramTypes;
			Method []methods = this.getClass().getMethods();
			do {
				BaseDao dao = null; 
				try {
					// Needs an accessible no-argument constructor on the subclass; if creation
					// fails, dao stays null.
					dao = this.getClass().newInstance();
				} catch (Exception e) {
					Logger.E(toString(), e);
				}
				
				for (int i=0; i<methods.length; i++) {
					methodName = methods[i].getName();
					paramTypes = methods[i].getParameterTypes();
					
					if(paramTypes.length == 1 && methodName.startsWith("set") && methodName.startsWith("is")){
						String type = paramTypes[0].getSimpleName();
						try {	
							String value ;
							if (methodName.startsWith("is")) {
								// Property name from the accessor, for example isActive to active
								// and setName to name.
								value  = methodName.substring(2, 3).toLowerCase()+methodName.substring(3);
							} else {
								value  = methodName.substring(3, 4).toLowerCase()+methodName.substring(4);
							}
							System.out.println("value == " + value);
							setValue(type, cursor.getColumnName(cursor.getColumnIndex(value)),methods[i],dao);
						} catch (Exception e) {
							e.printStackTrace();
						}
						list.add(dao);
					}
				}
			} while (cursor.moveToNext());
		}
		return list;
	}
	
	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public String getPkName() {
		return pkName;
	}
	
	@SuppressLint({"UseValueOf","SimpleDateFormat"})
	private static void setValue(String type,Object value ,Method method,Object bean){
		// Null or empty values leave the setter uncalled.
		if(null == value || value.equals(""))return ;
		try {
			if(type.equals("String")){
				method.invoke(bean, value);
			}else if(type.equals("int") || type.equals("Integer")){
				// Numbers are converted through their text form, for example 5 becomes "5" and
				// then Integer 5.
				method.invoke(bean, new Integer(""+value));
			}else if(type.equals("double") || type.equals("Double")){
				method.invoke(bean, new Double(""+value));
			}else if(type.equals("float") || type.equals("Float")){
				method.invoke(bean, new Float(""+value));
			}else if(type.equals("long") || type.equals("Long")){
				method.invoke(bean, new Long(""+value));
			}else if(type.equals("boolean") || type.equals("Boolean")){
				method.invoke(bean, Boolean.valueOf(""+value));
			}else if(type.equals("BigDecimal")){
				method.invoke(bean, new BigDecimal(""+value));
			}else if(type.equals("Date")){ //yyyy-MM-dd hh:mm:ss
				Date date  = null;
				if(value.getClass().getName().equals("java.util.Date")){
					 date = (Date)value;
				}else{
					// A value with a colon after its first character is parsed as date and time,
					// otherwise as a date only.
					String s = ((String)value).indexOf(":")>0? "yyyy-MM-dd hh:mm:ss":"yyyy-MM-dd";
					SimpleDateFormat sf = new SimpleDateFormat();
					sf.applyPattern(s);
					date = sf.parse((String)value);
				}
				if(date!=null){
					method.invoke(bean, date);
				}
			}else if(type.equals("byte[]")){
				// Bytes come from the value's text form in the platform default charset.
				method.invoke(bean, new String(""+value).getBytes());
			}
		} catch (Exception e) {
			// Any conversion or invocation failure is logged and that property is left unset.
			System.out.println("将linkHashMap 或 HashTable 里的值填充到javabean时出错,请检查!");
			e.printStackTrace();
		}
	}

	
}

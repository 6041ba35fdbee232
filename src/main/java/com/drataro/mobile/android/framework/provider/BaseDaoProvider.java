/*
 * Maps objects of type T onto one table whose schema Database resolves by name. Each object
 * becomes ContentValues by reading, through reflection, the fields named like the table's columns,
 * including fields declared in superclasses. Those values drive insert, update and delete by
 * primary key, and query-by-example, where every non-null column field becomes an "and"-joined
 * equality condition. Statements run through the inherited BaseDBProvider methods. Result rows
 * come back as maps that JSONUtil turns into instances of t's runtime class.
 */
package com.drataro.mobile.android.framework.provider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.JSONUtil;
import com.drataro.mobile.android.framework.model.database.Column;
import com.drataro.mobile.android.framework.model.database.Database;
import com.drataro.mobile.android.framework.model.database.Table;
import com.drataro.mobile.android.tools.log.Logger;
import com.drataro.mobile.android.tools.page.Page;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 基于实体的表增删改查类
 * 删除时，对值为null的字段不作为condition
 */
@SuppressLint("DefaultLocale")
public abstract class BaseDaoProvider<T> extends BaseDBProvider {

	private static final String TAG = "BaseDaoProvider";

	private String tableName;
	// 表结构
	private Table table;

	public BaseDaoProvider(Context context, String tableName) {
		super(context);
		this.tableName = tableName;
		// The schema is resolved once here and reused by every later call; an unknown name fails
		// construction with an AppException, so later methods can rely on table being non-null.
		table = Database.getTable(tableName);
		if (table == null) {
			throw new AppException(ErrorCode.e8015, new StringBuilder("库表(").append(tableName).append(")不存在").toString());
		}
	}

	/**
	 * 保存T对象
	 * @param t
	 * @return boolean true保存成功，false保存失败
	 */
	public boolean save(T t) {
		// 数据库中各字段对应的值
		ContentValues values = getTableValues(t);
		// Null fields are left out, so those columns take their defaults; the inherited insert
		// throws AppException if SQLite raises an error.
		return super.insert(tableName, values) != -1;
	}

	/**
	 * 更新T对象
	 * @param t
	 * @return boolean true更新成功，false更新失败
	 */
	public boolean update(T t) {
		return this.update(t, false);
	}

	/**
	 * 更新T对象
	 * @param t
	 * @param setNull 是否是空值也更新  
	 * @return boolean true更新成功，false更新失败
	 */
	public boolean update(T t, boolean setNull) {
		// True only when exactly one row changed. If the key field is missing or null, getPKValue
		// gives the text "null", which is bound as the key value.
		return super.update(tableName, getTableValues(t, setNull), new StringBuilder(String.valueOf(table.getPKColumn())).append(" = ?").toString(),
				new String[] { getPKValue(t) }) == 1;
	}

	/**
	 * 删除T对象,t中值为null的字段不作为删除条件
	 * @param t
	 * @return Integer 删除记录的条数
	 */
	public Integer delete(T t) {
		// 数据库中各字段对应的值
		ContentValues values = getTableValues(t, false);
		// 条件
		StringBuilder sb = new StringBuilder();
		// Clause and arguments are filled in the same pass over the entries, so each "?" stays
		// paired with its value even though the order need not follow the table's columns.
		// Example: name="a", flag=true, data={0x0A,0x1B} gives "name = ? and flag = ? and
		// hex(data) = ? " with args "a", "1", "0A1B".
		String[] whereArgs = new String[values.size()];
		int index = 0;
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			if (index > 0) {
				sb.append(" and ");
			}
			// A byte array is matched against the hex() text of the stored blob.
			sb.append(entry.getValue() instanceof byte[] ? "hex(" + entry.getKey() + ")" : entry.getKey()).append(" = ? ");
			// Every value is bound as text in the form the column holds it, so numeric columns are
			// matched against their string form and booleans against 1 or 0.
			whereArgs[index++] = getWhereArg(entry.getValue());
		}
		// Returns every matching row's count, which can exceed one since matching is by example
		// rather than by key.
		return super.delete(tableName, sb.toString(), whereArgs);
	}

	/**
	 * 根据主键删除对象
	 * @param t
	 * @return boolean
	 */
	public boolean deleteByPK(T t) {
		// True only when exactly one row was removed for the key value.
		return super.delete(tableName, new StringBuilder(String.valueOf(table.getPKColumn())).append("= ?").toString(), new String[] { getPKValue(t) }) == 1;
	}

	/**
	 * @param t
	 *            任意值
	 * @param pkValue
	 *            主键值
	 */
	public Map<String, Object> findById(T t, String pkValue) {
		// Returns the first matching row as a column-to-value map, or null when no row matches.
		return super.findById(tableName, table.getPKColumn(), pkValue);
	}

	/**
	 * @param t
	 *            任意值
	 * @param pkValue
	 *            主键值
	 */
	public T findByPk(T t, String pkValue) {
		Map<String, Object> p = super.findById(tableName, table.getPKColumn(), pkValue);
		// Only t's runtime class is used, as the target type for converting the row map.
		return (T) JSONUtil.mapToBean(p, t.getClass());
	}

	/**
	 * 返回table表中t对象的数据集合.
	 * @param t
	 * @return List<Map<String, Object>>
	 */
	public List<Map<String, Object>> query(T t) {
		// A null orderBy leaves the row order to SQLite.
		return this.query(t, null);
	}

	/**
	 * 返回table表中t对象的排序后数据集合.
	 * @param t
	 */
	public List<Map<String, Object>> query(T t, String orderBy) {
		// 数据库中各字段对应的值
		ContentValues values = getTableValues(t, false);
		// 条件
		StringBuilder sb = new StringBuilder();
		// Builds the same example condition as delete, so only non-null fields filter the rows.
		String[] whereArgs = new String[values.size()];
		int index = 0;
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			if (index > 0) {
				sb.append(" and ");
			}
			sb.append(entry.getValue() instanceof byte[] ? "hex(" + entry.getKey() + ")" : entry.getKey()).append(" = ? ");
			whereArgs[index++] = getWhereArg(entry.getValue());
		}
		return super.query(tableName, sb.toString(), whereArgs, orderBy);
	}

	/**
	 * 返回table表中t对象的数据集合.
	 * @param t
	 */
	public List<T> find(T t) {
		return this.find(t, null);
	}

	/**
	 * 返回table表中t对象的排序后数据集合.
	 * @param t
	 */
	public List<T> find(T t, String orderBy) {
		// 数据库中各字段对应的值
		ContentValues values = getTableValues(t, false);
		// 条件
		StringBuilder sb = new StringBuilder();
		String[] whereArgs = new String[values.size()];
		int index = 0;
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			if (index > 0) {
				sb.append(" and ");
			}
			sb.append(entry.getValue() instanceof byte[] ? "hex(" + entry.getKey() + ")" : entry.getKey()).append(" = ? ");
			whereArgs[index++] = getWhereArg(entry.getValue());
		}
		List<Map<String, Object>> result = super.query(tableName, sb.toString(), whereArgs, orderBy);
		// Each row map is converted into an instance of t's runtime class.
		return (List<T>) JSONUtil.ListToBean(result, t.getClass());
	}

	/**
	 * 根据实体中的不为空的字段进行Page查询
	 * @param t
	 * @param page
	 * @return Page<T>
	 */
	public Page<T> findPage(T t, Page<T> page) {
		// 数据库中各字段对应的值
		ContentValues values = getTableValues(t, false);
		// 条件
		StringBuilder sb = new StringBuilder();
		String[] whereArgs = new String[values.size()];
		int index = 0;
		for (Map.Entry<String, Object> entry : values.valueSet()) {
			if (index > 0) {
				sb.append(" and ");
			}
			sb.append(entry.getValue() instanceof byte[] ? "hex(" + entry.getKey() + ")" : entry.getKey()).append(" = ? ");
			whereArgs[index++] = getWhereArg(entry.getValue());
		}
		// The example conditions from t are combined with the page's columns, grouping, having,
		// ordering and limit in one query.
		List<Map<String, Object>> result = super.query(false, tableName, page.getColumns(), sb.toString(), whereArgs, page.getGroupBy(),
				page.getHaving(), page.getOrderBy(), page.getLimit());
		if (page.isNeedTotal()) {
			// 总数未做统计，固定为0
			int count = 0;
			page.setData((List<T>) JSONUtil.ListToBean(result, t.getClass()), count);
		} else {
			page.setData((List<T>) JSONUtil.ListToBean(result, t.getClass()));
		}
		return page;
	}

	/*-----------------以下是常用的private方法-------------------*/
	/**
	 * 将传入的实体数据转换成ContentValues数据
	 * @param t
	 *            实体数据
	 * @return ContentValues
	 */
	private ContentValues getTableValues(T t) throws AppException {
		return getTableValues(t, false);
	}

	/**
	 * 将传入的实体数据转换成ContentValues数据
	 * @param t
	 *            实体数据
	 * @return ContentValues
	 */
	private ContentValues getTableValues(T t, boolean setNull) throws AppException {
		// Only the table's declared columns are read, so each entity field must be named exactly
		// like its column; other fields are ignored.
		ContentValues values = new ContentValues();
		for (Column column : table.getColumns()) {
			String cName = column.getName();
			Object value = getFieldValue(t, cName);
			if (value == null && setNull) {
				values.putNull(cName);
			} else if(value == null) {
				continue;
			} 
			// Each supported boxed type goes to its matching ContentValues.put overload; any other
			// type is stored as the text JSONUtil.toJSON produces.
			if (value instanceof Byte) {
				values.put(cName, (Byte) value);
			} else if (value instanceof byte[]) {
				values.put(cName, (byte[]) value);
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
			} else if (value instanceof String) {
				values.put(cName, (String) value);
			} else {
				values.put(cName, JSONUtil.toJSON(value));
			}
		}
		return values;
	}

	/**
	 * 通过t对象的Class获得其主键对应的值
	 * @param t
	 *            实体数据
	 * @return String 返回主键值(找不到该字段或者没有值时为"null")
	 */
	private String getPKValue(T t) {
		String pk = null;
		try {
			String name = table.getPKColumn();
			// String.valueOf turns a null field value into the text "null" rather than a null
			// reference.
			pk = String.valueOf(getFieldValue(t, name));
		} catch (Exception e) {
			Logger.E(TAG, e);
		}
		return pk;
	}

	/**
	 * 通过反射读取字段值，包括父类中声明的字段
	 * @param t
	 * @param cName
	 * @return 字段值，找不到或读取失败时为null
	 */
	private Object getFieldValue(T t, String cName) {
		Field nameField = null;
		Class<?> c = t.getClass();
		// getDeclaredField sees only fields declared on that exact class, so the loop climbs
		// superclasses until one declares cName or the chain ends. A subclass field shadows a
		// parent field of the same name because the search starts at the runtime class.
		do {
			try {
				nameField = c.getDeclaredField(cName);
			} catch (Exception e) {
				c = c.getSuperclass();
			}
		} while (nameField == null && c != null);
		if (nameField == null) {
			Logger.E(TAG, new StringBuilder(t.getClass().getSimpleName()).append(".").append(cName).append("未找到").toString());
		} else {
			try {
				// Needed because entity fields may be private; a failed read is logged and null is
				// returned.
				nameField.setAccessible(true);
				return nameField.get(t);
			} catch (Exception e) {
				Logger.E(TAG, e);
			}
		}
		return null;
	}

	/**
	 * 通过反射设置字段值，包括父类中声明的字段
	 * @param t
	 * @param cName
	 * @param value
	 */
	private void setFieldValue(T t, String cName, Object value) {
		Field nameField = null;
		Class<?> c = t.getClass();
		// Uses the same superclass walk as getFieldValue to find the field.
		do {
			try {
				nameField = c.getDeclaredField(cName);
			} catch (Exception e) {
				c = c.getSuperclass();
			}
		} while (nameField == null && c != null);
		if (nameField == null) {
			Logger.E(TAG, new StringBuilder(t.getClass().getSimpleName()).append(".").append(cName).append("未找到").toString());
		} else {
			try {
				nameField.setAccessible(true);
				nameField.set(t, value);
			} catch (Exception e) {
				Logger.E(TAG, e);
			}
		}
	}

	/**
	 * 解析Cursor填充到对象集合.
	 * @param t
	 * @param cursor
	 * @return List<T>
	 */
	private List<T> parseCursor(T t, Cursor cursor) {
		List<T> list = new LinkedList<T>();
		try {
			// 是否有数据,有则获取其对应的数据
			if (cursor.moveToFirst()) {
				do {
					// Requires an accessible no-argument constructor. Any exception stops the
					// loop, and the rows built so far are returned.
					T o = (T) t.getClass().newInstance();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						String cName = cursor.getColumnName(i);
						// Every column is read as text, so a field whose type cannot take a String
						// is not set and the error is logged by setFieldValue.
						setFieldValue(o, cName, cursor.getString(i));
					}
					list.add(o);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}

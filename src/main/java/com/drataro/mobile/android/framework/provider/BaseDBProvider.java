package com.drataro.mobile.android.framework.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;
import com.drataro.mobile.android.base.BaseConfiguration;
import com.drataro.mobile.android.framework.database.DBHelper;
import com.drataro.mobile.android.framework.model.OperationColumn;
import com.drataro.mobile.android.framework.model.database.Column;
import com.drataro.mobile.android.framework.model.database.Database;
import com.drataro.mobile.android.framework.model.database.Table;
import com.drataro.mobile.android.tools.db.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for table providers. Writes go through writeConn and reads through readConn, both taken
 * from DBHelper once at construction. Failures come back as AppException: e8015 for exec, e8016
 * for queries, e8017 for insert, e8018 for delete and e8019 for update.
 */
public abstract class BaseDBProvider {

	protected Context mContext = null;

	private SQLiteDatabase writeConn = null;
	private SQLiteDatabase readConn = null;
	/**
	 * Static, so every construction overwrites it for all providers; the last context's package
	 * name wins.
	 */
	private static Uri uri = null;

	public BaseDBProvider(Context context) {
		this.mContext = context;
		this.writeConn = DBHelper.getWriteConn(this.mContext);
		this.readConn = DBHelper.getReadConn(this.mContext);
		uri = Uri.parse(new StringBuilder("content://").append(context.getPackageName()).append("/data/").append(BaseConfiguration.getAppDBName())
				.toString());
	}

	/**
	 * 开始事务，不提交
	 */
	protected void beginTransaction() {
		// Must be paired with endTransaction in a finally block, or the connection stays inside
		// the transaction.
		writeConn.beginTransaction();
	}
	
	/**
	 * 设置事务已成功提交
	 */
	protected void setTransactionSuccessful() {
		writeConn.setTransactionSuccessful();
	}
	
	/**
	 * 结束事务
	 */
	protected void endTransaction() {
		// Commits only if setTransactionSuccessful was called since begin; otherwise it rolls
		// back.
		writeConn.endTransaction();
	}

	/**
	 * sql的脚本
	 * @param sql
	 */
	public void execust(String sql) throws AppException {
		try {
			writeConn.execSQL(sql);
		} catch (SQLException e) {
			throw new AppException(ErrorCode.e8015, e);
		}
	}

	/**
	 * 对数据库进行操作
	 * @param sql
	 * @param param
	 */
	protected void execust(String sql, Object[] param) throws AppException {
		try {
			writeConn.execSQL(sql, param);
		} catch (SQLException e) {
			throw new AppException(ErrorCode.e8015, e);
		}
	}

	/**
	 * 使用事务的方式批量执行一系列的sql.
	 * @param sqls
	 */
	protected void execust(List<String> sqls) throws AppException {
		// All statements commit together or none do. On a SQLException the success flag is never
		// set, so the finally block rolls back before the error propagates.
		try {
			writeConn.beginTransaction();
			for (String sql : sqls) {
				writeConn.execSQL(sql);
			}
			writeConn.setTransactionSuccessful();
		} catch (SQLException e) {
			throw new AppException(ErrorCode.e8015, e);
		} finally {
			writeConn.endTransaction();
		}
	}

	/**
	 * 把对象插入进去
	 * @param table
	 * @param entity
	 * @return long 新行编号，等于-1则插入失败
	 */
	protected long insert(String table, Object entity) throws AppException {
		return this.insert(table, null, DBUtil.BeanToValues(entity));
	}

	/**
	 * 插入一个哈希表
	 * @param table
	 * @param params
	 * @return long 新行编号，等于-1则插入失败
	 */
	protected long insert(String table, Map<String, String> params) throws AppException {
		return this.insert(table, null, DBUtil.getValues(params));
	}

	/**
	 * 这里是做批量插入
	 * @param table  表名称
	 * @param params 需要插入的对象
	 * @return 插入成功的条数，传递的是一个空集合的时候，返回-1.
	 */
	protected int insert(String table, List<Map<String, String>> params) throws AppException {
		// Returns -1 for a null or empty list, 0 or more otherwise, so callers can tell "nothing
		// given" from "nothing inserted".
		int result = -1;
		if (!StringUtil.isEmpty(params)) {
			try {
				result = 0;
				writeConn.beginTransaction();
				for (Map<String, String> map : params) {
					// A failed row returns -1 and is only left out of the count, not rolled back.
					// An AppException from the single insert skips the success flag, so
					// endTransaction rolls back every row of the batch.
					if (this.insert(table, null, DBUtil.getValues(map)) > 0) {
						result += 1;
					}
				}
				writeConn.setTransactionSuccessful();
			} finally {
				writeConn.endTransaction();
			}
		}
		return result;
	}

	/**
	 * 插入一个ContentValues
	 * @param table
	 * @param values
	 * @return long 新行编号，等于-1则插入失败
	 */
	protected long insert(String table, ContentValues values) throws AppException {
		return this.insert(table, null, values);
	}

	/**
	 * 插入一个ContentValues
	 * @param table
	 * @param nullColumnHack
	 * @param values
	 * @return long 新行编号，等于-1则插入失败
	 */
	protected long insert(String table, String nullColumnHack, ContentValues values) throws AppException {
		try {
			// A null values object, for example a bean that DBUtil could not convert, is reported
			// as the -1 failure code rather than thrown.
			if (values == null) {
				return -1;
			}
			return writeConn.insert(table, nullColumnHack, values);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8017, e);
		}
	}

	/**
	 * 删除行数据
	 * @param table
	 * @param clumnName
	 * @param clumnValue
	 * @return int 删除成功的数据条数
	 */
	protected int delete(String table, String clumnName, String clumnValue) throws AppException {
		// String.valueOf turns a null column name into the text "null", so the clause becomes
		// null=? instead of throwing.
		return this.delete(table, new StringBuilder(String.valueOf(clumnName)).append("=?").toString(), new String[] { clumnValue });
	}

	/**
	 * 删除行数据
	 * @param table
	 * @param whereClause
	 * @param whereValues 需要删除的数据集合
	 * @return int 删除成功的数据条数
	 */
	protected int delete(String table, String whereClause, List<String> whereValues) throws AppException {
		String[] whereArgs = new String[whereValues.size()];
		whereArgs = whereValues.toArray(whereArgs);
		return this.delete(table, whereClause, whereArgs);
	}

	/**
	 * 删除行数据 
	 * @param table
	 * @param whereColumns
	 * @param whereArgs
	 * @return int 删除成功的数据条数
	 */
	protected int delete(String table, List<String> whereColumns, String[] whereArgs) throws AppException {
		StringBuilder where = new StringBuilder();
		// Builds "a = ?  and b = ? " with one placeholder per column. whereArgs must give values
		// in the same order and count; an empty column list gives an empty clause.
		for (int index = 0; index < whereColumns.size(); index++) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(whereColumns.get(index)).append(" = ? ");
		}
		return this.delete(table, where.toString(), whereArgs);
	}

	/**
	 * 删除行数据
	 * @param table
	 * @param whereColumns
	 * @param whereValues
	 * @return int 删除成功的数据条数
	 */
	protected int delete(String table, List<String> whereColumns, List<String> whereValues) throws AppException {
		StringBuilder where = new StringBuilder();
		for (int index = 0; index < whereColumns.size(); index++) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(whereColumns.get(index)).append(" = ? ");
		}
		String[] whereArgs = new String[whereValues.size()];
		whereArgs = whereValues.toArray(whereArgs);
		return this.delete(table, where.toString(), whereArgs);
	}

	/**
	 * 删除行数据
	 * @param table       表名称
	 * @param whereClause
	 * @param whereArgs   必须的删除的参数
	 * @return int 删除成功的数据条数
	 */
	protected int delete(String table, String whereClause, String[] whereArgs) throws AppException {
		try {
			// Android treats an empty or null clause as no filter, so an empty condition deletes
			// every row.
			return writeConn.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8018, e);
		}
	}

	/**
	 * 删除所有行数据。
	 * @param table
	 * @return int 删除成功的数据条数
	 */
	protected int deleteAll(String table) throws AppException {
		try {
			// A null where clause removes every row; the return value is the number of rows
			// deleted.
			return writeConn.delete(table, null, null);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8018, e);
		}
	}

	/**
	 * 更新行数据
	 * @param table
	 * @param values
	 * @param idColumn 键字段
	 * @param idValue  键值
	 * @return int 更新行的数量
	 */
	protected int update(String table, ContentValues values, String idColumn, String idValue) throws AppException {
		try {
			return writeConn.update(table, values, new StringBuilder(String.valueOf(idColumn)).append(" =? ").toString(), new String[] { idValue });
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8019, e);
		}
	}

	/**
	 * 更新行数据
	 * @param table
	 * @param values
	 * @param whereClause 无顺序的查询
	 * @param whereArgs
	 * @return int 更新行的数量
	 */
	protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws AppException {
		try {
			return writeConn.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8019, e);
		}
	}

	/**
	 * 更新行数据
	 * @param table
	 * @param values
	 * @param whereColumns
	 * @param whereValues
	 * @return int 更新行的数量
	 */
	protected int update(String table, ContentValues values, List<String> whereColumns, List<String> whereValues) throws AppException {
		StringBuilder where = new StringBuilder();
		for (int index = 0; index < whereColumns.size(); index++) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(whereColumns.get(index)).append(" = ? ");
		}
		String[] whereArgs = new String[whereValues.size()];
		whereArgs = whereValues.toArray(whereArgs);
		return this.update(table, values, where.toString(), whereArgs);
	}

	/**
	 * 更新行数据
	 * @param table
	 * @param params 值
	 * @param whereColumns 条件字段
	 * @param whereValues 顺序结果的条件值
	 * @return int 更新行的数量
	 */
	protected int update(String table, Map<String, String> params, List<String> whereColumns, List<String> whereValues) throws AppException {
		StringBuilder where = new StringBuilder();
		for (int index = 0; index < whereColumns.size(); index++) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(whereColumns.get(index)).append(" = ? ");
		}
		String[] whereArgs = new String[whereValues.size()];
		whereArgs = whereValues.toArray(whereArgs);
		return this.update(table, DBUtil.getValues(params), where.toString(), whereArgs);
	}

	/**
	 * 更新行数据
	 * @param table
	 * @param params
	 * @param wheres
	 * @return int 更新行的数量
	 */
	protected int update(String table, Map<String, String> params, Map<String, String> wheres) throws AppException {
		StringBuilder where = new StringBuilder();
		int index = 0;
		String[] whereArgs = new String[wheres.size()];
		// Placeholders and arguments are filled in one pass over the map, so they always stay
		// paired whatever the map's iteration order is.
		for (Map.Entry<String, String> entry : wheres.entrySet()) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(entry.getKey()).append(" = ? ");
			whereArgs[index++] = entry.getValue();
		}
		return this.update(table, DBUtil.getValues(params), where.toString(), whereArgs);
	}

	/**
	 * 更新行数据
	 * @param table
	 * @param values
	 * @param wheres
	 * @return int
	 */
	protected int update(String table, ContentValues values, Map<String, String> wheres) throws AppException {
		StringBuilder where = new StringBuilder();
		int index = 0;
		String[] whereArgs = new String[wheres.size()];
		for (Map.Entry<String, String> entry : wheres.entrySet()) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(entry.getKey()).append(" = ? ");
			whereArgs[index++] = entry.getValue();
		}
		return this.update(table, values, where.toString(), whereArgs);
	}

	/**
	 * @see SQLiteDatabase Query the given table, returning a Cursor over the
	 *      result set.
	 */
	protected List<Map<String, Object>> query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) throws AppException {
		try {
			// The cursor is handed to DBUtil.parseCursor and never closed here.
			Cursor cursor = readConn.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			return DBUtil.parseCursor(cursor);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8016, e);
		}
	}

	/**
	 * 简化查询
	 * @param table
	 * @param whereClause 要顺序，不空格
	 * @param whereValues
	 * @param orderBy
	 * @return List<Map<String, Object>>
	 */
	protected List<Map<String, Object>> query(String table, String whereClause, String[] whereValues, String orderBy) throws AppException {
		// A null limit means no limit. A null whereClause returns every row of the table.
		return this.query(false, table, null, whereClause, whereValues, null, null, orderBy, null);
	}

	/**
	 * 简化查询
	 * @param table
	 * @param whereClause 查询where表达式,不带where关键字
	 * @param whereValues
	 * @param orderBy          排序
	 * @param limit       限定查询分页
	 * @return List<Map<String, Object>>
	 */
	protected List<Map<String, Object>> query(String table, String whereClause, String[] whereValues, String orderBy, String limit) throws AppException {
		return this.query(false, table, null, whereClause, whereValues, null, null, orderBy, limit);
	}

	/**
	 * 简化查询
	 * @param table
	 * @param whereClause 查询where表达式,不带where关键字
	 * @param whereValues
	 * @param orderBy          排序
	 * @param limit       限定查询分页
	 * @return List<Map<String, Object>>
	 */
	protected List<Map<String, Object>> query(String table, String whereClause, List<String> whereValues, String orderBy, String limit) throws AppException {
		String[] whereArgs = new String[whereValues.size()];
		whereArgs = whereValues.toArray(whereArgs);
		return this.query(false, table, null, whereClause, whereArgs, null, null, orderBy, limit);
	}

	/**
	 * 简化查询
	 * @param table
	 * @param whereColumns 查询条件字段
	 * @param whereValues
	 * @param orderBy          排序
	 * @param limit       限定查询分页
	 * @return List<Map<String, Object>>
	 */
	protected List<Map<String, Object>> query(String table, List<String> whereColumns, List<String> whereValues, String orderBy, String limit) throws AppException {
		StringBuilder where = new StringBuilder();
		for (int index = 0; index < whereColumns.size(); index++) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(whereColumns.get(index)).append(" = ? ");
		}
		String[] whereArgs = new String[whereValues.size()];
		whereArgs = whereValues.toArray(whereArgs);
		return this.query(false, table, null, where.toString(), whereArgs, null, null, orderBy, limit);
	}

	/**
	 * 简化查询
	 * @param table
	 * @param whereColumns
	 * @param whereValues
	 * @param orderBy
	 * @param limit
	 * @return List<Map<String, Object>>
	 */
	protected List<Map<String, Object>> query(String table, List<String> whereColumns, String[] whereValues, String orderBy, String limit)
			throws AppException {
		StringBuilder where = new StringBuilder();
		for (int index = 0; index < whereColumns.size(); index++) {
			if (index > 0) {
				where.append(" and ");
			}
			where.append(whereColumns.get(index)).append(" = ? ");
		}
		return this.query(false, table, null, where.toString(), whereValues, null, null, orderBy, limit);
	}

	/**
	 * 大特殊查询
	 * @param sql
	 * @param whereValues
	 * @return List<Map<String, Object>>
	 */
	protected List<Map<String, Object>> queryBySql(String sql, String[] whereValues) throws AppException {
		try {
			Cursor cursor = readConn.rawQuery(sql, whereValues);
			return DBUtil.parseCursor(cursor);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8016, e);
		}
	}

	/**
	 * 根据主键查询
	 * @param table   表名
	 * @param idClumn 主键字段
	 * @param idValue 主键值
	 * @return Map<String, Object>
	 */
	protected Map<String, Object> findById(String table, String idClumn, String idValue) throws AppException {
		List<Map<String, Object>> lists = this.query(table, new StringBuilder(String.valueOf(idClumn)).append("=?").toString(), new String[] { idValue }, null, null);
		// Returns only the first match when several rows share the id; null when none match.
		return !StringUtil.isEmpty(lists) ? lists.get(0) : null;
	}

	/**
	 * 验证吗数据库是否含有这样的数据
	 * @param table
	 * @param clumnName
	 * @param clumnValue
	 * @return boolean
	 */
	protected boolean exist(String table, String clumnName, String clumnValue) throws AppException {
		return this.exist(table, new StringBuilder(String.valueOf(clumnName)).append("=?").toString(), new String[] { clumnValue });
	}

	/**
	 * 验证吗数据库是否含有这样的数据
	 * @param table 表
	 * @param whereColumns 查询条件字段
	 * @param whereValues
	 * @return boolean
	 */
	protected boolean exist(String table, List<String> whereColumns, List<String> whereValues) throws AppException {
		String where = null;
		// With null or empty columns the condition stays null, so the check counts the whole
		// table.
		if (StringUtil.isNotEmpty(whereColumns)) {
			StringBuilder whereSB = new StringBuilder();
			for (int index = 0; index < whereColumns.size(); index++) {
				if (index > 0) {
					whereSB.append(" and ");
				}
				whereSB.append(whereColumns.get(index)).append(" = ? ");
			}
			where = whereSB.toString();
		}
		return this.exist(table, where, whereValues);
	}

	/**
	 * 验证吗数据库是否含有这样的数据
	 * @param table
	 * @param whereClause 查询where表达式,不带where关键字
	 * @param whereValues
	 * @return boolean
	 */
	protected boolean exist(String table, String whereClause, List<String> whereValues) throws AppException {
		try {
			// whereValues must not be null; a NullPointerException here is wrapped as e8016.
			String[] whereArgs = new String[whereValues.size()];
			whereArgs = whereValues.toArray(whereArgs);
			return this.exist(table, whereClause, whereArgs);
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8016, e);
		}
	}

	/**
	 * 验证吗数据库是否含有这样的数据
	 * @param table
	 * @param whereClause 查询where表达式,不带where关键字
	 * @param whereArgs
	 * @return boolean
	 */
	protected boolean exist(String table, String whereClause, String[] whereArgs) throws AppException {
		Cursor cursor = null;
		try {
			// Runs count(*), so the cursor always has one row; true means at least one row
			// matched.
			cursor = readConn.query(table, new String[] { "count(*)" }, whereClause, whereArgs, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0) > 0 ? true : false;
			}
			return false;
		} catch (Exception e) {
			throw new AppException(ErrorCode.e8016, e);
		} finally {
			// Closed in finally so the cursor is released even when reading it throws.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Compares the stored row against dest for each column in the table's getMKColumn list, and
	 * reports each differing column under its description. A missing table, a null column list or
	 * a missing row gives an empty list. The comparison is by string value: stored 5 and dest "5"
	 * count as equal. A null stored value differs only when dest is not blank.
	 */
	public List<OperationColumn> findUpdateColumn(String tableName, String idColumn, String idvalue, Map<String, String> dest) {
		List<OperationColumn> cList = new ArrayList<OperationColumn>();
		Table table = Database.getTable(tableName);
		if (table == null || table.getMKColumn() == null) {
			return cList;
		}
		Map<String, Object> source = findById(tableName, idColumn, idvalue);
		// No stored row means nothing to compare, so the result stays empty.
		if(StringUtil.isNotEmpty(source)) {
			for(Column column : table.getMKColumn()) {
				String cName = column.getName();
				Object sourceValue = source.get(cName);
				String destValue = dest.get(cName);
				boolean changed = false;
				if(null != sourceValue ) {
					if(!sourceValue.toString().equals(destValue)) {
						changed = true;
					}
				} else if(StringUtil.isNotBlank(destValue)) {
					changed = true;
				}
				
				if(changed) {
					OperationColumn oc = new OperationColumn();
					oc.setColumnName(column.getDesc());
					oc.setSourceValue(sourceValue == null ? null : sourceValue.toString());
					oc.setDestValue(destValue);
					cList.add(oc);
				}
			}
		}
		return cList;
	}
	
	/**
	 * 将字段值转成查询条件的参数：Boolean为保存时的1或0，byte[]为hex()给出的大写十六进制
	 * @param value
	 *            字段值
	 * @return String
	 */
	protected String getWhereArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof byte[]) {
			StringBuilder hex = new StringBuilder();
			for (byte b : (byte[]) value) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		}
		return String.valueOf(value);
	}
}

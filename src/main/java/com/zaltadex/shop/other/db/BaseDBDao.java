/*
 * Base for data-access classes: it keeps the context and hands out the shared read and write
 * database handles held by the DatabaseManager singleton.
 */
package com.zaltadex.shop.other.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDBDao {

	protected Context mContext;

	private DatabaseManager databaseManager;

	public BaseDBDao(Context context) {
		mContext = context;
		databaseManager = DatabaseManager.getInstance(context);
	}

	public SQLiteDatabase getWritableDatabase() {
		return databaseManager.getWsd();
	}

	public SQLiteDatabase getReadableDatabase() {
		return databaseManager.getRsd();
	}

}

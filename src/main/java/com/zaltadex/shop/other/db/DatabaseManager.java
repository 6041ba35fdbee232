/*
 * Holds one process-wide pair of SQLite handles, one for writing and one for reading, opened
 * through DBHelper.
 */
package com.zaltadex.shop.other.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.mobile.android.framework.database.DBHelper;

public class DatabaseManager {

	private static DatabaseManager singleton = null;

	/**
	 * 用于写操作的SQLiteDatabase对象
	 */
	private SQLiteDatabase wsd = null;

	/**
	 * 用于读操作的SQLiteDatabase对象
	 */
	private SQLiteDatabase rsd = null;

	/**
	 * Only the first call opens the connections, using its context; later calls return the same
	 * instance and ignore their context. The setters swap the handles for every caller.
	 */
	public static DatabaseManager getInstance(Context context) {
		if (singleton == null) {
			SQLiteDatabase wsd = DBHelper.getWriteConn(context);
			SQLiteDatabase rsd = DBHelper.getReadConn(context);
			singleton = new DatabaseManager();
			singleton.wsd = wsd;
			singleton.rsd = rsd;
		}
		return singleton;
	}

	public SQLiteDatabase getWsd() {
		return wsd;
	}

	public void setWsd(SQLiteDatabase wsd) {
		this.wsd = wsd;
	}

	public SQLiteDatabase getRsd() {
		return rsd;
	}

	public void setRsd(SQLiteDatabase rsd) {
		this.rsd = rsd;
	}

}

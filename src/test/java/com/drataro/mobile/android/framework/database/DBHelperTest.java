/*
 * Checks that DBHelper, on a fresh install at database level 2, creates the first version's tables
 * and applies version 2's steps. It resets DBHelper's static fields and Database's table cache by
 * reflection, raises app.db.level in BaseConfiguration's loaded properties and deletes the
 * database file. It then opens a write connection and lists the tables. The finally block restores
 * level 1, closes the connection and resets again so later tests start as before.
 */
package com.drataro.mobile.android.framework.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.mobile.android.base.BaseConfiguration;
import com.drataro.mobile.android.framework.model.database.Database;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	/**
	 * Reads or writes private static fields; setAccessible lifts the access check.
	 */
	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** as at the app's first start: no helper, no connections, no tables read */
	private static void forgetHelper(int version) throws Exception {
		for (String name : new String[] { "database", "WriteConn", "ReadConn" }) {
			field(DBHelper.class, name).set(null, null);
		}
		field(DBHelper.class, "version").set(null, version);
		Database.tables = null;
		Database.tablesMap.clear();
	}

	@Test
	public void freshInstallAtVersionTwoHasTheFirstVersionsTablesAndVersionTwosSteps() throws Exception {
		// database.2.xml is the test's own, in src/test/resources/assets
		Properties config = (Properties) field(BaseConfiguration.class, "defaultProperty").get(null);
		Context context = RuntimeEnvironment.getApplication();
		try {
			config.setProperty("app.db.level", "2");
			forgetHelper(1);
			// With the file gone, getWriteConn must build the database from scratch rather than
			// upgrade it.
			context.deleteDatabase(BaseConfiguration.getAppDBName());
			StringBuilder tables = new StringBuilder();
			try (Cursor c = DBHelper.getWriteConn(context).rawQuery(
					"select name from sqlite_master where type = 'table' and name in ('car', 'note') order by name", null)) {
				while (c.moveToNext()) {
					tables.append(c.getString(0)).append(' ');
				}
			}
			// car comes from version 1 and note from version 2, listed in name order.
			assertEquals("car note ", tables.toString());
		} finally {
			config.setProperty("app.db.level", "1");
			// Read before forgetHelper clears the field, so the open connection can still be
			// closed.
			SQLiteDatabase db = (SQLiteDatabase) field(DBHelper.class, "WriteConn").get(null);
			if (db != null) {
				db.close();
			}
			forgetHelper(1);
			context.deleteDatabase(BaseConfiguration.getAppDBName());
		}
	}
}

package com.drataro.mobile.android.framework.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.mobile.android.base.BaseConfiguration;
import com.drataro.mobile.android.framework.model.database.Database;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private static final String VERSION_2 = "<database name=\"shop\"><insert><table name=\"note\"><columns>"
			+ "<column name=\"noteId\" type=\"TEXT\" isPK=\"true\"/><column name=\"text\" type=\"TEXT\"/></columns></table></insert>"
			+ "<update><sql type=\"sql\" subType=\"create\" order=\"1\" value=\"note\"/></update></database>";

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
		// database.2.xml, put beside database.xml for this test only
		File v2 = new File(new File(DBHelper.class.getResource("/assets/database.xml").toURI()).getParentFile(), "database.2.xml");
		Files.write(v2.toPath(), VERSION_2.getBytes(StandardCharsets.UTF_8));
		Properties config = (Properties) field(BaseConfiguration.class, "defaultProperty").get(null);
		Context context = RuntimeEnvironment.getApplication();
		try {
			config.setProperty("app.db.level", "2");
			forgetHelper(1);
			context.deleteDatabase(BaseConfiguration.getAppDBName());
			StringBuilder tables = new StringBuilder();
			try (Cursor c = DBHelper.getWriteConn(context).rawQuery(
					"select name from sqlite_master where type = 'table' and name in ('car', 'note') order by name", null)) {
				while (c.moveToNext()) {
					tables.append(c.getString(0)).append(' ');
				}
			}
			assertEquals("car note ", tables.toString());
		} finally {
			config.setProperty("app.db.level", "1");
			SQLiteDatabase db = (SQLiteDatabase) field(DBHelper.class, "WriteConn").get(null);
			if (db != null) {
				db.close();
			}
			forgetHelper(1);
			context.deleteDatabase(BaseConfiguration.getAppDBName());
			v2.delete();
		}
	}
}

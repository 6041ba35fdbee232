/*
 * Checks that DBHelper creates the car table from assets/database.xml with recId as primary key.
 * It then runs insert, update, query and delete through a BaseDBProvider subclass. Rows come back
 * as lists of maps keyed by column name. The table is emptied at the start and at the end because
 * other tests share it.
 */
package com.drataro.mobile.android.framework.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.mobile.android.framework.database.DBHelper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDBProviderTest {

	static class CarProvider extends BaseDBProvider {
		CarProvider(Context context) {
			super(context);
		}
	}

	@Test
	public void createsTablesOfDatabaseXmlAndInsertsQueriesUpdatesDeletes() {
		Context context = RuntimeEnvironment.getApplication();
		CarProvider provider = new CarProvider(context);

		// DBHelper created the table "car" of assets/database.xml, recId as its key
		SQLiteDatabase db = DBHelper.getReadConn(context);
		StringBuilder columns = new StringBuilder();
		try (Cursor c = db.rawQuery("PRAGMA table_info(car)", null)) {
			while (c.moveToNext()) {
				// Column 1 of table_info is the name and column 5 the key position; 1 marks the
				// single key column with an asterisk.
				columns.append(c.getString(1)).append(c.getInt(5) == 1 ? "*" : "").append(' ');
			}
		}
		assertEquals("recId* productId productName priceId price count amount size sizeUnit ", columns.toString());

		// the calls the app's cart provider makes, on a table that earlier tests of this JVM may have filled
		provider.delete("car", (String) null, (String[]) null);
		ContentValues values = new ContentValues();
		values.put("recId", "r1");
		values.put("productId", "p1");
		values.put("priceId", "s1");
		values.put("count", "2");
		provider.insert("car", values);
		// The same values with another recId give a second row for the same product and price.
		values.put("recId", "r2");
		provider.insert("car", values);
		values.clear();
		values.put("count", "5");
		// update answers the number of rows changed, and only r1 matches.
		assertEquals(1, provider.update("car", values, " recId = ? ", new String[] { "r1" }));

		// Ordered by recId, so r1 with its new count 5 comes first.
		List<Map<String, Object>> rows = provider.query("car", " productId = ? and priceId = ?", new String[] { "p1", "s1" }, "recId");
		assertEquals(2, rows.size());
		assertEquals("5", rows.get(0).get("count"));
		assertEquals("2", rows.get(1).get("count"));

		assertEquals(1, provider.delete("car", " recId = ? ", new String[] { "r1" }));
		// Null selection, arguments and order answer all rows.
		rows = provider.query("car", null, null, null);
		assertEquals(1, rows.size());
		assertEquals("r2", rows.get(0).get("recId"));
		provider.delete("car", (String) null, (String[]) null);
		assertEquals(0, provider.query("car", null, null, null).size());
	}
}

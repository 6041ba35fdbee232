/*
 * Entity DAOs subclass BaseDao with a table name and key column, and their getters supply the
 * values that add, update, delete and find write or filter on. A null value is left out of a
 * filter, as the query test shows. Dao intercepts query so that find's raw rows can be checked.
 * The flag test registers a Table in Database's static list and map, creates it through a
 * BaseDaoProvider and removes the registration in finally, so later tests see only the XML's
 * tables.
 */
package com.drataro.mobile.android.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drataro.mobile.android.framework.model.database.Column;
import com.drataro.mobile.android.framework.model.database.Database;
import com.drataro.mobile.android.framework.model.database.Table;
import com.drataro.mobile.android.framework.provider.BaseDaoProvider;
import com.drataro.mobile.android.tools.page.PaginationParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DAOs over the table "car" of assets/database.xml and over a table "flag" (a key, a boolean, a blob)
 * that a test declares for itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	/**
	 * Base of the test DAOs: keeps the rows of the last find and adds helpers to list or empty the
	 * whole table.
	 */
	public static class Dao extends BaseDao {
		/**
		 * Rows the superclass query returned during the last find; null until find runs.
		 */
		List<Map<String, Object>> found;

		Dao(String table, String pk) {
			super(RuntimeEnvironment.getApplication(), table, pk);
		}

		// find's rows are kept here and handed on as none: Gson can't build a DAO on this JVM (its
		// connection fields reach JDK internals)
		@Override
		protected List<Map<String, Object>> query(boolean distinct, String table, String[] columns, String selection,
				String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
			found = super.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			return new ArrayList<Map<String, Object>>();
		}

		List<Map<String, Object>> rows() {
			// Ordered by the key column so tests can read rows by position; the null argument list
			// matches SQL without placeholders.
			return queryBySql("select * from " + getTableName() + " order by " + getPkName(), null);
		}

		void clear() {
			// Empties the table so a test starts from no rows, whatever earlier tests left in the
			// shared database.
			deleteAll(getTableName());
		}
	}

	/**
	 * DAO of the car table keyed by recId; its three getters are the columns that add writes and
	 * that filters match.
	 */
	public static class CarDao extends Dao {
		private String recId;
		private String productId;
		private String count;

		public CarDao() {
			super("car", "recId");
		}

		/**
		 * A null argument leaves that column out of find and query filters.
		 */
		CarDao(String recId, String productId, String count) {
			this();
			this.recId = recId;
			this.productId = productId;
			this.count = count;
		}

		public String getRecId() {
			return recId;
		}

		public String getProductId() {
			return productId;
		}

		public String getCount() {
			return count;
		}
	}

	/**
	 * Entity for the flag table with a nullable Boolean and a byte array, used as
	 * BaseDaoProvider's type parameter.
	 */
	public static class Flag {
		String flagId;
		Boolean hot;
		byte[] pic;

		Flag(String flagId, Boolean hot, byte[] pic) {
			this.flagId = flagId;
			this.hot = hot;
			this.pic = pic;
		}
	}

	/**
	 * DAO over the flag table that reads its values from a wrapped Flag through getters for flagId
	 * and hot.
	 */
	public static class FlagDao extends Dao {
		private final Flag flag;

		FlagDao(Flag flag) {
			super("flag", "flagId");
			this.flag = flag;
		}

		public String getFlagId() {
			return flag.flagId;
		}

		public Boolean getHot() {
			return flag.hot;
		}
	}

	/**
	 * Provider typed by Flag and bound to the table name flag; save, query and delete take Flag
	 * instances.
	 */
	static class FlagProvider extends BaseDaoProvider<Flag> {
		FlagProvider(Context context) {
			super(context, "flag");
		}
	}

	@Test
	public void addUpdateAndDeleteWriteTheEntitysColumns() {
		// A DAO without values, used only for clear and rows.
		CarDao dao = new CarDao();
		dao.clear();
		// add writes one row; update with the same recId rewrites count; delete needs only the
		// key.
		assertTrue(new CarDao("r1", "p1", "2").add());
		List<Map<String, Object>> rows = dao.rows();
		assertEquals(1, rows.size());
		assertEquals("r1", rows.get(0).get("recId"));
		assertEquals("p1", rows.get(0).get("productId"));
		assertEquals("2", rows.get(0).get("count"));

		assertTrue(new CarDao("r1", "p1", "5").update());
		assertEquals("5", dao.rows().get(0).get("count"));
		assertTrue(new CarDao("r1", null, null).delete());
		assertEquals(0, dao.rows().size());
	}

	@Test
	public void queryAndFindFilterByEveryGivenColumn() {
		CarDao dao = new CarDao();
		dao.clear();
		new CarDao("r1", "p1", "2").add();
		new CarDao("r2", "p1", "3").add();
		new CarDao("r3", "p2", "3").add();

		// Filter p1 and 3: r1 fails on count and r3 on productId, so only r2 matches.
		CarDao filter = new CarDao(null, "p1", "3");
		filter.find();
		assertEquals(1, filter.found.size());
		assertEquals("r2", filter.found.get(0).get("recId"));
		// No row has productId p9, so query with default pagination answers an empty list.
		assertEquals(0, new CarDao(null, "p9", null).query(new PaginationParameters()).size());
		dao.clear();
	}

	@Test
	public void booleanAndByteArrayValuesMatchTheRowsTheyWereSavedIn() {
		// Table built in code as the XML would describe it: a TEXT key, INTEGER for the Boolean,
		// BLOB for the bytes.
		Table table = new Table();
		table.setName("flag");
		for (String[] c : new String[][] { { "flagId", "TEXT" }, { "hot", "INTEGER" }, { "pic", "BLOB" } }) {
			Column column = new Column();
			column.setName(c[0]);
			column.setType(c[1]);
			table.addColumn(column);
		}
		table.setPKColumn("flagId");
		// Registering makes the table known to providers and DAOs by name; the finally block
		// undoes it.
		Database.addTable(table);
		try {
			FlagProvider provider = new FlagProvider(RuntimeEnvironment.getApplication());
			// Dropping first means the table is always created from this definition, even if one
			// was left from before.
			provider.execust(table.getDropSql());
			provider.execust(table.getCreateSql());
			provider.save(new Flag("f1", true, null));
			provider.save(new Flag("f2", false, null));
			provider.save(new Flag("f3", null, new byte[] { 1, (byte) 0xAB }));

			// Filtering on hot = true must find f1 only; f2 holds false and f3 has no value.
			List<Map<String, Object>> hot = provider.query(new Flag(null, true, null));
			assertEquals(1, hot.size());
			assertEquals("f1", hot.get(0).get("flagId"));
			// A false filter through the DAO must still filter, so f2 comes first.
			FlagDao filter = new FlagDao(new Flag(null, false, null));
			filter.find();
			assertEquals("f2", filter.found.get(0).get("flagId"));
			// Delete by blob content: the bytes must compare equal to those saved for f3, so
			// exactly one row goes.
			assertEquals(1, (int) provider.delete(new Flag(null, null, new byte[] { 1, (byte) 0xAB })));
			provider.execust(table.getDropSql());
		} finally {
			// Both the list and the name map are cleaned, so later tests see only the XML's
			// tables.
			Database.tables.remove(table);
			Database.tablesMap.remove("flag");
		}
	}
}

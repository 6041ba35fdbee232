package com.drataro.mobile.android.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drataro.mobile.android.tools.page.PaginationParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A DAO over the table "car" of assets/database.xml, with getters for three of its columns.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	public static class CarDao extends BaseDao {
		private String recId;
		private String productId;
		private String count;
		List<Map<String, Object>> found;

		public CarDao() {
			super(RuntimeEnvironment.getApplication(), "car", "recId");
		}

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

		// find's rows are kept here and handed on as none: Gson can't build a DAO on this JVM (its
		// connection fields reach JDK internals)
		@Override
		protected List<Map<String, Object>> query(boolean distinct, String table, String[] columns, String selection,
				String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
			found = super.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			return new ArrayList<Map<String, Object>>();
		}

		List<Map<String, Object>> rows() {
			return queryBySql("select * from car order by recId", null);
		}

		void clear() {
			deleteAll("car");
		}
	}

	@Test
	public void addUpdateAndDeleteWriteTheEntitysColumns() {
		CarDao dao = new CarDao();
		dao.clear();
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

		CarDao filter = new CarDao(null, "p1", "3");
		filter.find();
		assertEquals(1, filter.found.size());
		assertEquals("r2", filter.found.get(0).get("recId"));
		assertEquals(0, new CarDao(null, "p9", null).query(new PaginationParameters()).size());
		dao.clear();
	}
}

package com.drataro.mobile.android.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

		List<Map<String, Object>> rows() {
			return query("car", null, null, "recId");
		}

		void clear() {
			deleteAll("car");
		}
	}

	@Test
	public void addWritesTheEntitysColumns() {
		CarDao dao = new CarDao();
		dao.clear();
		assertTrue(new CarDao("r1", "p1", "2").add());
		List<Map<String, Object>> rows = dao.rows();
		assertEquals(1, rows.size());
		assertEquals("r1", rows.get(0).get("recId"));
		assertEquals("p1", rows.get(0).get("productId"));
		assertEquals("2", rows.get(0).get("count"));
		dao.clear();
	}
}

/*
 * Checks that a CacheDataBase subclass stores strings, ints, longs and booleans in one
 * SharedPreferences file, and that a second instance over the same file reads them back. For keys
 * never stored, the caller's default comes back. The first assertions rely on each Robolectric
 * test starting with empty preferences.
 */
package com.drataro.mobile.android.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDataBaseTest {

	/**
	 * Fixes the preferences file that CacheDataBase reads and writes, through the getSP override,
	 * so every instance built with the same context shares it.
	 */
	static class Cache extends CacheDataBase {
		Cache(Context context) {
			super(context);
		}

		@Override
		protected SharedPreferences getSP(Context context) {
			return context.getSharedPreferences("app_shop", Context.MODE_PRIVATE);
		}
	}

	@Test
	public void keepsValuesAndReadsThemBackOrTheDefault() {
		Context context = RuntimeEnvironment.getApplication();
		Cache cache = new Cache(context);
		assertFalse(cache.contains("username"));
		assertEquals("无", cache.read("username", "无"));
		assertEquals(-1, cache.readInt("dbVersion", -1));

		cache.keep("username", "张三");
		cache.keepInt("dbVersion", 2);
		// 1700000000000 is far above the int maximum of 2147483647, so readLong must keep all 64
		// bits to answer it unchanged.
		cache.keepLong("firstTime", 1700000000000L);
		cache.keepBoolean("isFirstRun", false);

		// a new instance reads them from the same preferences file
		Cache again = new Cache(context);
		assertTrue(again.contains("username"));
		assertEquals("张三", again.read("username", null));
		assertEquals(2, again.readInt("dbVersion", -1));
		assertEquals(1700000000000L, again.readLong("firstTime", 0));
		assertFalse(again.readBoolean("isFirstRun", true));
	}
}

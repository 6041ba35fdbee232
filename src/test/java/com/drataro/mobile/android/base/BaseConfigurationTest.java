package com.drataro.mobile.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigurationTest {

	/**
	 * Lookup order: the assets file, then {name} expansion from the same file, then System
	 * properties, then the caller's default.
	 */
	@Test
	public void looksUpFileThenExpandsThenFallsBackToSystem() {
		// from assets/configfile.properties
		assertEquals("http://localhost:18360/shop", BaseConfiguration.getProperty("mobile.host"));
		assertEquals("shop.db", BaseConfiguration.getAppDBName());
		assertEquals(1, BaseConfiguration.getAppDBLevel());
		assertFalse(BaseConfiguration.getLogOpen());
		// {web.host} expanded from the same file
		assertEquals("http://localhost:18360/web/productdetail?productId=",
				BaseConfiguration.getProperty(null, "product.detail.share.url"));
		// a key the file lacks comes from the System properties, else the default
		System.setProperty("fw.test.only", "42");
		assertEquals(42, BaseConfiguration.getInt("fw.test.only"));
		// Cleared before the default case, so the key is absent from both sources and no later
		// test of this JVM sees it.
		System.clearProperty("fw.test.only");
		assertEquals(7, BaseConfiguration.getInt("fw.test.only", 7));
	}
}

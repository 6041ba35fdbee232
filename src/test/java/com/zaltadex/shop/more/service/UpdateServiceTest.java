/*
 * Checks UpdateService.checkVersion against ShopServer: it answers the server's latest version,
 * code 1 before any change, and after setLatestVersion(2, "1.1") code 2, name 1.1 and a download
 * URL ending in the apk named for that version name.
 */
package com.zaltadex.shop.more.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.more.model.Version;

import org.junit.Test;

import shopserver.ShopServer;

public class UpdateServiceTest extends ShopTestCase {

	@Test
	public void versionCheckAnswersTheLatestVersionToCompareWith() {
		UpdateService service = ServiceFactory.getUpdateService(mContext);
		Version current = ok(h -> service.checkVersion(1, h));
		assertEquals(1, current.getVersionCode());

		ShopServer.setLatestVersion(2, "1.1");
		Version latest = ok(h -> service.checkVersion(1, h));
		assertEquals(2, latest.getVersionCode());
		assertEquals("1.1", latest.getVersionName());
		assertTrue(latest.getDownloadUrl().endsWith("/download/shop-1.1.apk"));
	}
}

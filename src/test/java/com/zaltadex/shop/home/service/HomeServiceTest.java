/*
 * Calls each home screen service against the server data and checks the fields the home tab reads:
 * banner targets, the paged activity list, the brand grid, and the taste and scene categories. The
 * activity pages show the paging rule the list relies on. Page 1 has 4 entries with more to come,
 * and page 2 has the last 2, with curpage no longer below totalPage.
 */
package com.zaltadex.shop.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryListModel;
import com.zaltadex.shop.home.model.HomeViewPager;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;

import java.util.List;

import org.junit.Test;

public class HomeServiceTest extends ShopTestCase {

	@Test
	public void homeLoadsBannersPagedActivitiesBrandsAndCategories() {
		HomeService service = ServiceFactory.getHomeService(mContext);
		List<HomeViewPager> banners = ok(h -> service.getHomeViewPager(h));
		// Each banner points at one kind of target, so each check reads only the field that banner
		// uses.
		assertEquals("4919798760000001C6698B8841F0FC34", banners.get(0).getTYPEID());
		assertEquals("ORG03", banners.get(1).getBRAND());
		assertEquals("P03", banners.get(3).getPRODUCTID());

		// the list loads page 1, then the next pages while curpage < totalPage
		PageObject<ActivityModel> first = ok(h -> service.getHomeActivity(1, h));
		assertTrue(first.getCurpage() < first.getTotalPage());
		assertEquals(4, first.getContent().size());
		ActivityModel act = first.getContent().get(0);
		assertEquals("ACT01", act.getActId());
		assertTrue(act.getActFlag());
		assertEquals("2025-03-01 00:00:00", act.getStartTime());
		PageObject<ActivityModel> second = ok(h -> service.getHomeActivity(2, h));
		assertEquals(2, second.getCurpage());
		assertFalse(second.getCurpage() < second.getTotalPage());
		assertEquals(2, second.getContent().size());

		// the brand grid asks for 8 and shows "more" when 8 come back; "more" asks for all
		PageObject<BrandModel> brands = ok(h -> service.getBrandList("querypage", 1, 8, h));
		assertEquals(8, brands.getContent().size());
		brands = ok(h -> service.getBrandList("queryall", 0, 0, h));
		assertEquals(10, brands.getContent().size());
		assertEquals("ORG01", brands.getContent().get(0).getOwnorg());

		CategoryListModel categories = call(h -> service.getCategoryList(h));
		assertEquals("巧克力", categories.getTasteCategory().get(0).getStdname());
		assertEquals("生日", categories.getSceneCategory().get(0).getStdname());
	}
}

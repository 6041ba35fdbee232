/*
 * Checks the product service against the server data, in the order the list and detail screens use
 * it. The filter menu is read first, and a taste taken from it drives a product list of 11 items
 * paged as 10 then 1. The detail of P03 is read without a member id and then with one. That
 * member's favourites are added, listed and deleted by record id, and the detail's favourite flag
 * follows them.
 */
package com.zaltadex.shop.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.model.FilterModel;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import shopserver.ShopServer;

public class ProductServiceTest extends ShopTestCase {

	@Test
	public void productListFiltersByATasteOfTheFilterMenuAndPages() {
		ProductService service = ServiceFactory.getProductService(mContext);
		List<FilterModel> filters = call(h -> service.queryFilter(h));
		assertEquals(4, filters.size());
		assertEquals(11, filters.get(0).getChilds().size()); // "全部" and 10 brands
		// Group 2's parent has type 3, and child 5 of that group is the cream taste whose recid
		// filters the list.
		assertEquals(Integer.valueOf(3), filters.get(2).getParent().getType());
		CategoryModel cream = (CategoryModel) filters.get(2).getChilds().get(5);
		assertEquals("奶油", cream.getStdname());

		ProductListRequest request = new ProductListRequest();
		request.setTaste(cream.getRecid());
		request.setQuerypage("1");
		request.setPagecount("10");
		// With a page size of 10, the 11 matching products give 2 pages, 10 on the first and 1 on
		// the second.
		PageObject<Product> page = ok(h -> service.getProductList(request, h));
		assertEquals(10, page.getContent().size());
		assertEquals(2, page.getTotalPage());
		assertEquals("P02", page.getContent().get(0).getRecid());
		request.setQuerypage("2");
		page = ok(h -> service.getProductList(request, h));
		assertEquals(2, page.getCurpage());
		assertEquals(1, page.getContent().size());
		Product last = page.getContent().get(0);
		assertEquals("缤纷节日蛋糕", last.getName());
		assertEquals("158.00", last.getPrice());
	}

	@Test
	public void detailShowsSizesAndWhetherTheMemberKeepsItAsFavourite() {
		String member = ShopServer.addMember("13800005555", "pw");
		ProductService service = ServiceFactory.getProductService(mContext);
		// A null member id reads the detail as a guest, so the favourite flag is false.
		ProductDetail detail = ok(h -> service.getProductDetail("P03", null, h));
		assertEquals("重芝士蛋糕", detail.getName());
		assertEquals("磅", detail.getMeasure());
		assertEquals(3, detail.getLstprice().size());
		assertEquals("P03-1", detail.getLstprice().get(0).getRecid());
		assertFalse(detail.getIscollect());

		// the detail screen's favourite button: product first, then the member
		ok(h -> service.insertCollect("P03", member, h));
		ok(h -> service.insertCollect("P05", member, h));
		detail = ok(h -> service.getProductDetail("P03", member, h));
		assertTrue(detail.getIscollect());
		List<FavouriteModel> favourites = ok(h -> service.queryCollect(member, h));
		assertEquals(2, favourites.size());
		assertEquals("重芝士蛋糕", favourites.get(0).getProductName());

		// the favourites screen deletes the checked record ids
		List<String> recIds = new ArrayList<String>();
		// Favourites are deleted by the favourite's record id, not the product id. Removing the
		// first one, P03, leaves only P05.
		recIds.add(favourites.get(0).getRecId());
		ok(h -> service.deleteCollect(member, recIds, h));
		favourites = ok(h -> service.queryCollect(member, h));
		assertEquals(1, favourites.size());
		assertEquals("P05", favourites.get(0).getProductId());
	}
}

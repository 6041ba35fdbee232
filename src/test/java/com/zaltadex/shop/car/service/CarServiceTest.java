/*
 * Checks the cart service's two stores. A signed-in member's lines live on the test server, where
 * a repeated size merges into one line and a cover call replaces the whole list. A guest's lines
 * live in the local SQLite table, where a repeated size adds to the stored count.
 */
package com.zaltadex.shop.car.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.car.provider.CarDBProvider;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.main.service.ServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import shopserver.ShopServer;

public class CarServiceTest extends ShopTestCase {

	@Test
	public void memberCartAddsListsAndIsCoveredByTheEditedList() {
		String member = ShopServer.addMember("13800002222", "pw");
		CarService service = ServiceFactory.getCarService(mContext);
		ok(h -> service.insertProduct(member, cartLine("P02", "P02-2", 2), h));
		ok(h -> service.insertProduct(member, cartLine("P02", "P02-2", 1), h));
		ok(h -> service.insertProduct(member, cartLine("P04", "P04-1", 1), h));

		CarModel cart = ok(h -> service.queryProduct(member, h));
		assertTrue(cart.getCartId().length() > 0);
		// The two P02-2 inserts (2, then 1) merged into one line of count 3, so with P04 the cart
		// has two lines; 690 is three units at 230 each.
		assertEquals(2, cart.getList().size());
		CarProductModel line = cart.getList().get(0);
		assertEquals("P02-2", line.getPriceId());
		assertEquals("3", line.getCount());
		assertEquals(690f, Float.parseFloat(line.getAmount()), 0.001f);
		assertEquals("ORG02", line.getOrgId());

		// leaving edit mode: the screen sends what is left, here the second line with a new count
		ok(h -> service.coverProduct(member, Arrays.asList(cartLine("P04", "P04-1", 4)), h));
		// The cover replaced the list instead of merging into it: the P02 line is gone, and P04
		// holds the sent count 4 rather than 1 + 4.
		cart = ok(h -> service.queryProduct(member, h));
		assertEquals(1, cart.getList().size());
		assertEquals("P04", cart.getList().get(0).getProductId());
		assertEquals("4", cart.getList().get(0).getCount());

		// every line deleted: an empty cover empties the cart
		ok(h -> service.coverProduct(member, new ArrayList<CarRequestModel>(), h));
		cart = ok(h -> service.queryProduct(member, h));
		assertEquals(0, cart.getList().size());
	}

	@Test
	public void guestCartAddsUpTheCountsOfARepeatedSize() {
		CarDBProvider db = ProviderFactory.getCarDbProvider(mContext);
		// Clearing first makes the counts below depend only on the three inserts that follow.
		db.clear();
		CarService service = ServiceFactory.getCarService(mContext);
		// Without a member id the insert goes to the local table; the two P01-1 inserts land in
		// one row with 2 + 3 = 5.
		service.insertProduct(local("P01", "P01-1", "2"));
		service.insertProduct(local("P01", "P01-1", "3"));
		service.insertProduct(local("P03", "P03-1", "1"));

		List<CarProductModel> rows = db.queryProduct();
		assertEquals(2, rows.size());
		assertEquals("5", db.queryProductByProductID("P01", "P01-1").getCount());
		assertEquals("1", db.queryProductByProductID("P03", "P03-1").getCount());
	}

	/**
	 * A guest line here carries only product, size and count, which is all the local merge is
	 * checked on.
	 */
	private static CarProductModel local(String productId, String priceId, String count) {
		CarProductModel model = new CarProductModel();
		model.setProductId(productId);
		model.setPriceId(priceId);
		model.setCount(count);
		return model;
	}
}

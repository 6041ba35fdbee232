/*
 * Checks the favourites screen reached from the Me tab. Two products favourited through
 * ProductService are listed, and tapping one opens its product detail. Edit mode removes the
 * ticked item after a forced server failure first leaves the list unchanged.
 */
package com.zaltadex.shop.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.service.ProductService;
import com.zaltadex.shop.home.ui.ProductDetailActivity;
import com.zaltadex.shop.main.service.ServiceFactory;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** My favourites: the list, opening one, removing the ticked ones. */
public class FavouriteTest extends AccountTestCase {

	@Test
	public void listsOpensAndRemovesTheTickedFavourites() {
		String memberId = member(PHONE);
		ProductService products = ServiceFactory.getProductService(mContext);
		ok(h -> products.insertCollect("P01", memberId, h));
		ok(h -> products.insertCollect("P02", memberId, h));
		click(meTab(), R.id.favourite_tv);
		ActivityController<FavouriteActivity> favourites = follow(mMain, FavouriteActivity.class);
		ListView list = (ListView) view(favourites, R.id.car_lv);
		// populateItems makes the rows readable as child views; it is called again before ticking
		// a row.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		View first = list.getChildAt(0);
		assertEquals("黑森林蛋糕", text(first, R.id.product_name));
		// The first row is the first product favourited, P01, with its price and weight text.
		assertEquals("104.00/2磅", text(first, R.id.product_price));

		first.performClick();
		Intent detail = shadowOf(favourites.get()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("P01", detail.getStringExtra("recid"));

		click(favourites, R.id.topbar_right);
		assertEquals(View.VISIBLE, view(favourites, R.id.bottom_rl).getVisibility());
		click(favourites, R.id.button_delete);
		assertToast("请选择要取消收藏的产品");
		shadowOf(list).populateItems();
		click(list.getChildAt(0), R.id.buycar_select);
		// Makes the next server call fail with that message, so the first delete shows it and
		// keeps both rows.
		ShopServer.failNext("服务器忙");
		click(favourites, R.id.button_delete);
		assertToast("服务器忙");
		assertEquals(2, list.getCount());
		click(favourites, R.id.button_delete);
		assertEquals(1, list.getCount());
		// A successful delete also leaves edit mode and hides the bottom bar.
		assertEquals(View.GONE, view(favourites, R.id.bottom_rl).getVisibility());
		List<FavouriteModel> left = ok(h -> products.queryCollect(memberId, h));
		assertEquals(1, left.size());
		// The ticked first item, P01, is the one gone from the server.
		assertEquals("P02", left.get(0).getProductId());
	}
}

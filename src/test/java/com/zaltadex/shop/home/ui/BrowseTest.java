/*
 * Walks the home tab and the screens it leads to in the running app, against ShopServer data. It
 * covers the banner pager and its dots, the paged activity list, each banner's target, the brand
 * and category grids, and the product list with its filter menu, paging and price sort. The
 * private helpers build and click rows through the lists' adapters and the pager's adapter.
 * products flattens the product list's rows, each holding a list of products, into one list in
 * screen order, and recids maps it to ids.
 */
package com.zaltadex.shop.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.common.webview.ui.WebActivity;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.main.ui.MainActivity;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** Home tab, banner and activity targets, brands, categories, product list. */
public class BrowseTest extends ShopTestCase {

	@Test
	public void homeShowsBannersTilesAndActivitiesAndLoadsTheNextPage() throws Exception {
		// The controller is kept so the app can be paused, stopped and destroyed at the end.
		ActivityController<MainActivity> app = startApp();
		MainActivity main = app.get();
		ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
		// Six banners give six pager pages and one dot each.
		assertEquals(6, vp.getAdapter().getCount());
		assertEquals(6, ((ViewGroup) main.findViewById(R.id.dot_ll)).getChildCount());
		assertEquals("品牌专场", ((TextView) main.findViewById(R.id.brand_rl)).getText().toString());
		assertEquals("蛋糕分类", ((TextView) main.findViewById(R.id.type_rl)).getText().toString());

		ListView list = (ListView) main.findViewById(R.id.app_list);
		ListAdapter activities = wrapped(list);
		assertEquals(4, activities.getCount());
		View row = activities.getView(0, null, list);
		// days left from today to the end of ACT01
		long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 3, 31));
		assertEquals("剩" + left + "天", ((TextView) row.findViewById(R.id.remain_day)).getText().toString());
		// a page the server failed to send comes on the next pull
		ShopServer.failNext("服务器忙");
		scrollToEnd(list);
		assertToast("服务器忙");
		// The failed load shows the server's message as a toast and leaves only the 4 rows of page
		// 1.
		assertEquals(4, activities.getCount());
		// A one-pixel scroll fires the list's scroll handling again, so the failed page is asked
		// for once more and 4 + 2 = 6 rows show.
		list.scrollListBy(-1);
		idle();
		assertEquals(6, activities.getCount());
		// the last page reached, the footer no longer loads
		scrollToEnd(list);
		assertEquals(6, activities.getCount());

		// leaving the home screen stops the banner's timer
		Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.toString());
		app.pause().stop().destroy();
		// java.util.Timer throws IllegalStateException from schedule once it has been cancelled.
		// If scheduling succeeds and fail is reached, the timer was not cancelled when the screen
		// went away.
		Field timer = HomeFragment.class.getDeclaredField("timer");
		timer.setAccessible(true);
		try {
			((Timer) timer.get(home)).schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 1);
			fail("the banner timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void bannersAndActivityRowsOpenTheirTargets() {
		MainActivity main = startApp().get();
		// Each banner index leads to a different target. 0 opens a web page, 1 a brand's products,
		// 2 and 4 an activity's products, and 3 a product detail. 5 is a kind that starts nothing
		// and shows a toast.
		banner(main, 0).performClick();
		assertTrue(started(main, WebActivity.class).getStringExtra("web_url").endsWith("/web/spring"));
		banner(main, 1).performClick();
		assertEquals("ORG03", started(main, ProductListActivity.class).getStringExtra("orgid"));
		banner(main, 2).performClick();
		assertActivityList(started(main, ProductListActivity.class), "ACT01");
		banner(main, 3).performClick();
		assertEquals("P03", started(main, ProductDetailActivity.class).getStringExtra("recid"));
		banner(main, 4).performClick();
		assertActivityList(started(main, ProductListActivity.class), "ACT03");
		banner(main, 5).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertToast("该内容暂不支持查看，请升级版本");

		ListView list = (ListView) main.findViewById(R.id.app_list);
		wrapped(list).getView(0, null, list).performClick();
		// peekNextStartedActivity reads the intent without taking it off the queue, so it stays
		// there for open to use.
		Intent activityList = shadowOf(main).peekNextStartedActivity();
		assertActivityList(activityList, "ACT01");
		// the activity's list holds its products only
		assertEquals(Arrays.asList("P01", "P02", "P05", "P11"), recids(open(main, ProductListActivity.class)));
		scrollToEnd(list);
		// Row 4 only exists once the second page has loaded, and its click opens a product detail
		// rather than a product list.
		wrapped(list).getView(4, null, list).performClick();
		assertEquals("P01", started(main, ProductDetailActivity.class).getStringExtra("recid"));
	}

	@Test
	public void brandsShowEightWithMoreThenAllAndOpenTheirProducts() {
		MainActivity main = startApp().get();
		main.findViewById(R.id.brand_rl).performClick();
		BrandActivity brands = open(main, BrandActivity.class);
		ListView list = (ListView) brands.findViewById(R.id.brand_list);
		ListAdapter adapter = wrapped(list);
		// The 8 brands sit three to a row as 3, 3 and 2, so the last row's third cell holds the
		// more button. After more, the 10 brands make rows of 3, 3, 3 and 1, and the last row
		// shows only its first cell.
		assertEquals(3, adapter.getCount());
		ViewGroup last = (ViewGroup) adapter.getView(2, null, list);
		assertEquals(View.VISIBLE, last.getChildAt(1).findViewById(R.id.imageView).getVisibility());
		View more = last.getChildAt(2).findViewById(R.id.more_ll);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		idle();
		assertEquals(4, adapter.getCount());
		last = (ViewGroup) adapter.getView(3, null, list);
		assertEquals(View.VISIBLE, last.getChildAt(0).getVisibility());
		assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());

		((ViewGroup) adapter.getView(0, null, list)).getChildAt(2).performClick();
		// The third cell of row 0 is a brand whose products are P03, P13 and P23.
		assertEquals(Arrays.asList("P03", "P13", "P23"), recids(open(brands, ProductListActivity.class)));
	}

	@Test
	public void categoriesShowTasteAndSceneAndOpenTheirProducts() {
		MainActivity main = startApp().get();
		main.findViewById(R.id.type_rl).performClick();
		CategoryActivity categories = open(main, CategoryActivity.class);
		ListView list = (ListView) categories.findViewById(R.id.category_list);
		ListAdapter adapter = wrapped(list);
		// a header and three pairs for each of six tastes and six scenes
		assertEquals(8, adapter.getCount());
		assertEquals("口味", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv)).getText().toString());
		assertEquals("场景", ((TextView) adapter.getView(4, null, list).findViewById(R.id.tv)).getText().toString());

		// Row 1 holds the first taste cells after the 口味 header, and its first cell is 巧克力, whose
		// id travels as the taste extra.
		View taste = ((ViewGroup) adapter.getView(1, null, list).findViewById(R.id.category_ll)).getChildAt(0);
		assertEquals("巧克力", ((TextView) taste.findViewById(R.id.category_name)).getText().toString());
		taste.performClick();
		assertEquals("T01", started(categories, ProductListActivity.class).getStringExtra("taste"));

		((ViewGroup) adapter.getView(5, null, list).findViewById(R.id.category_ll)).getChildAt(0).performClick();
		// Row 5 is the first scene row after the 场景 header at row 4, and tapping its first cell
		// lists these ten products.
		assertEquals(Arrays.asList("P01", "P02", "P06", "P07", "P08", "P12", "P13", "P14", "P18", "P20"),
				recids(open(categories, ProductListActivity.class)));
	}

	@Test
	public void productListPagesFiltersAndSorts() {
		MainActivity main = startApp().get();
		// Banner 1 opens the product list for brand ORG03.
		banner(main, 1).performClick();
		ProductListActivity products = open(main, ProductListActivity.class);
		assertEquals(Arrays.asList("P03", "P13", "P23"), recids(products));

		View listView = products.getProductListFragment().getView();
		View menu = products.findViewById(R.id.product_list_menu);
		// The filter menu stays hidden until the top bar's right button opens it, and confirming
		// hides it again.
		assertEquals(View.GONE, menu.getVisibility());
		listView.findViewById(R.id.topbar_right).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		ExpandableListView filters = (ExpandableListView) menu.findViewById(R.id.filter_list);
		assertEquals(4, filters.getExpandableListAdapter().getGroupCount());
		// brand: 全部, price: 100元至200元
		choose(filters, 0, 0);
		choose(filters, 3, 2);
		menu.findViewById(R.id.button_confirm).performClick();
		idle();
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(Arrays.asList("P01", "P02", "P03", "P07", "P09", "P10", "P12", "P13", "P14", "P15", "P21", "P22", "P24"),
				recids(products));

		// cleared, all 24 products come in pages of 20
		listView.findViewById(R.id.topbar_right).performClick();
		menu.findViewById(R.id.button_clear).performClick();
		menu.findViewById(R.id.button_confirm).performClick();
		idle();
		// A page holds 20 products, and scrolling to the end fetches the remaining 4.
		assertEquals(20, recids(products).size());
		scrollToEnd((ListView) listView.findViewById(R.id.product_list_view));
		assertEquals(24, recids(products).size());

		listView.findViewById(R.id.sort_price_desc).performClick();
		idle();
		List<Product> sorted = products(products);
		assertEquals("P19", sorted.get(0).getRecid());
		// After the descending price sort, no price may be lower than the one after it, comparing
		// the price strings as floats.
		for (int i = 1; i < sorted.size(); i++) {
			assertTrue(Float.parseFloat(sorted.get(i - 1).getPrice()) >= Float.parseFloat(sorted.get(i).getPrice()));
		}
	}

	/**
	 * An activity's product list is a ProductListActivity with category extra 1 and the activity's
	 * id. The default 0 is passed so that a missing category extra fails the check.
	 */
	private static void assertActivityList(Intent intent, String activityId) {
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("category", 0));
		assertEquals(activityId, intent.getStringExtra("activityID"));
	}

	/** A banner page, made by the home pager's own adapter. */
	private static View banner(MainActivity main, int position) {
		ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
		return (View) vp.getAdapter().instantiateItem(vp, position);
	}

	/**
	 * Scrolls by half the list's height until the last row is visible, at most 50 times, so a list
	 * of height 0 stops instead of looping forever. idle then runs any load the scrolling started.
	 */
	private static void scrollToEnd(ListView list) {
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		idle();
	}

	/**
	 * The group is expanded first so its children have flat positions. getFlatListPosition then
	 * turns the packed group and child into the row index the click needs.
	 */
	private static void choose(ExpandableListView filters, int group, int child) {
		filters.expandGroup(group);
		int flat = filters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		filters.performItemClick(filters, flat, 0);
	}

	@SuppressWarnings("unchecked")
	private static List<Product> products(ProductListActivity activity) {
		ListView list = (ListView) activity.getProductListFragment().getView().findViewById(R.id.product_list_view);
		ListAdapter rows = wrapped(list);
		List<Product> products = new ArrayList<Product>();
		for (int i = 0; i < rows.getCount(); i++) {
			products.addAll((List<Product>) rows.getItem(i));
		}
		return products;
	}

	private static List<String> recids(ProductListActivity activity) {
		List<String> recids = new ArrayList<String>();
		for (Product product : products(activity)) {
			recids.add(product.getRecid());
		}
		return recids;
	}
}

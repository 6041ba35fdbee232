/*
 * Drives the cart tab of the main screen under Robolectric. A guest's rows come from the local
 * SQLite table and a member's from the test server, and logging in moves the guest rows into the
 * member cart. The helpers look views up afresh on each call: tabs by the plain view ids 1 and 2,
 * the cart fragment by its class-name tag, and rows by asking the list adapter for a new view.
 * Clicks on those rows change the totals read back from the bottom bar. openCart must run before
 * any helper that reads mCart.
 */
package com.zaltadex.shop.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.service.CarService;
import com.zaltadex.shop.login.ui.LoginActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.ui.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;

/** The cart tab: its rows, editing them and checking out. */
public class CarFragmentTest extends ShopTestCase {

	private static final String PHONE = "13800003333";

	/**
	 * Both are set by openCart; mCart is the cart fragment's root view.
	 */
	private ActivityController<MainActivity> mMain;
	private View mCart;

	@Test
	public void guestRowsComeFromSqliteAndGoToTheMemberCartAfterLogin() {
		String memberId = ShopServer.addMember(PHONE, "cake123");
		CarService carService = ServiceFactory.getCarService(mContext);
		ok(h -> carService.insertProduct(memberId, Arrays.asList(cartLine("P05", "P05-1", 1)), h));
		openCart();
		// The member's server cart already holds a P05 line, but before login the tab shows only
		// the blank view and no bottom bar.
		assertEquals(View.VISIBLE, mCart.findViewById(R.id.blankView).getVisibility());
		assertEquals(View.GONE, mCart.findViewById(R.id.bottom_rl).getVisibility());

		carService.insertProduct(line("P02", "P02-1", "128.00", 2));
		carService.insertProduct(line("P01", "P01-1", "104.00", 1));
		// Coming back to the cart tab reloads it, so the two rows just written to SQLite appear;
		// the badge counts units, 2 + 1 = 3, not rows.
		tab(2);
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("数量： 2", rowText(0, R.id.product_num));
		assertEquals("3", badge());

		row(0).findViewById(R.id.buycar_select).performClick();
		// A guest's checkout is refused with a toast, and the login screen is started for a result
		// instead.
		bottom(R.id.button_count).performClick();
		assertToast("请先登录");
		ShadowActivity.IntentForResult request = shadowOf(mMain.get()).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		((EditText) login.findViewById(R.id.user_name)).setText(PHONE);
		((EditText) login.findViewById(R.id.user_password)).setText("cake123");
		login.findViewById(R.id.login).performClick();
		idle();
		assertTrue(login.isFinishing());

		// After pause and resume the local rows have moved up: SQLite is empty and the member cart
		// has three lines (P05 plus the two guest lines), with a badge of 1 + 2 + 1 = 4.
		mMain.pause().resume();
		idle();
		assertTrue(ProviderFactory.getCarDbProvider(mContext).queryProduct().isEmpty());
		assertEquals(memberId, CacheUserData.readMemberID(mContext));
		CarModel cart = ok(h -> carService.queryProduct(memberId, h));
		assertEquals(3, cart.getList().size());
		assertEquals(3, list().getAdapter().getCount());
		assertEquals("草莓奶油蛋糕", rowText(1, R.id.product_name));
		assertEquals("4", badge());
	}

	@Test
	public void aMembersLocalRowsGoUpOnceWhenTheCartOpens() {
		String memberId = member(PHONE);
		CarService carService = ServiceFactory.getCarService(mContext);
		carService.insertProduct(line("P01", "P01-1", "104.00", 1));
		openCart();
		CarModel cart = ok(h -> carService.queryProduct(memberId, h));
		// The local row went up a single time: the server count stays 1 rather than doubling.
		assertEquals("1", cart.getList().get(0).getCount());
		assertEquals("数量： 1", rowText(0, R.id.product_num));
	}

	@Test
	public void guestEditsTicksDeletesAndSavesToSqlite() {
		CarService carService = ServiceFactory.getCarService(mContext);
		carService.insertProduct(line("P02", "P02-1", "128.00", 1));
		carService.insertProduct(line("P02", "P02-1", "128.00", 1)); // the same size again adds up
		carService.insertProduct(line("P01", "P01-1", "104.00", 1));
		openCart();
		row(0).findViewById(R.id.buycar_select).performClick();
		// Row 0 is P02-1 at 128 with count 2, so ticking it gives 256; ticking all adds P01-1 at
		// 104, for 360.
		assertEquals("￥256.0", total());
		bottom(R.id.buycar_select).performClick();
		assertEquals("￥360.0", total());

		mCart.findViewById(R.id.topbar_right).performClick();
		assertEquals(View.VISIBLE, bottom(R.id.button_delete).getVisibility());
		View first = row(0);
		// In edit mode + raises row 0 to 3 (3 × 128 = 384, plus 104 = 488), and − then takes row 1
		// from 1 to 0, leaving 384.
		first.findViewById(R.id.icon_add).performClick();
		assertEquals("3", ((TextView) first.findViewById(R.id.buy_num)).getText().toString());
		assertEquals("￥488.0", total());
		row(1).findViewById(R.id.icon_sub).performClick();
		assertEquals("￥384.0", total());
		// Select-all had ticked both rows, so this click unticks row 0 and delete removes only the
		// P01 row; the remaining row is unticked, hence a total of 0.
		first.findViewById(R.id.buycar_select).performClick();
		bottom(R.id.button_delete).performClick();
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("￥0.0", total());
		mCart.findViewById(R.id.topbar_right).performClick();
		// Leaving edit mode and switching tabs reloads the list, which now holds the single P02-1
		// row at count 3.
		tab(1);
		tab(2);
		row(0).findViewById(R.id.buycar_select).performClick();
		assertEquals("￥384.0", total());

		List<CarProductModel> rows = ProviderFactory.getCarDbProvider(mContext).queryProduct();
		assertEquals(1, rows.size());
		assertEquals("P02-1", rows.get(0).getPriceId());
		assertEquals("3", rows.get(0).getCount());
	}

	@Test
	public void memberSavesTheCartAndChecksOutTheTickedRows() {
		String memberId = member(PHONE);
		CarService carService = ServiceFactory.getCarService(mContext);
		ok(h -> carService.insertProduct(memberId,
				Arrays.asList(cartLine("P02", "P02-1", 2), cartLine("P01", "P01-1", 1)), h));
		openCart();
		bottom(R.id.button_count).performClick();
		assertToast("未选择商品");

		mCart.findViewById(R.id.topbar_right).performClick();
		row(1).findViewById(R.id.icon_add).performClick();
		row(0).findViewById(R.id.icon_sub).performClick();
		row(0).findViewById(R.id.icon_sub).performClick();
		// Leaving edit mode saves to the server: P01 goes from 1 to 2, P02 from 2 to 0, and the
		// line taken to 0 is dropped.
		mCart.findViewById(R.id.topbar_right).performClick();
		idle();
		assertToast("更新成功");
		CarModel cart = ok(h -> carService.queryProduct(memberId, h));
		assertEquals(1, cart.getList().size()); // the row taken to 0 left the cart
		assertEquals("2", cart.getList().get(0).getCount());

		// The list still shows the P01 line at position 1; only that ticked line goes to the
		// confirm screen, together with the cart id.
		row(1).findViewById(R.id.buycar_select).performClick();
		bottom(R.id.button_count).performClick();
		ShadowActivity.IntentForResult confirm = shadowOf(mMain.get()).getNextStartedActivityForResult();
		Intent intent = confirm.intent;
		assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(cart.getCartId(), intent.getStringExtra("cardID"));
		@SuppressWarnings("unchecked")
		List<CarProductModel> ticked = (List<CarProductModel>) intent.getSerializableExtra("productList");
		assertEquals(1, ticked.size());
		assertEquals("P01-1", ticked.get(0).getPriceId());
	}

	private void openCart() {
		mMain = startApp();
		tab(2);
		// The fragment is looked up under its class's toString, so the tag must match that string
		// exactly.
		mCart = mMain.get().getSupportFragmentManager().findFragmentByTag(CarFragment.class.toString()).getView();
	}

	private void tab(int id) {
		mMain.get().getWindow().getDecorView().findViewById(id).performClick();
		idle();
	}

	private String badge() {
		View tab = mMain.get().getWindow().getDecorView().findViewById(2);
		return ((TextView) tab.findViewById(R.id.unread_notification)).getText().toString();
	}

	private ListView list() {
		return (ListView) mCart.findViewById(R.id.car_lv);
	}

	private View row(int position) {
		// Each call builds a new row view from the adapter, with null as the recycled view, so it
		// shows the adapter's current data.
		return list().getAdapter().getView(position, null, list());
	}

	private String rowText(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}

	private View bottom(int id) {
		return mCart.findViewById(R.id.bottom_rl).findViewById(id);
	}

	private String total() {
		return ((TextView) bottom(R.id.product_price)).getText().toString();
	}

	/**
	 * Builds a guest line with price and amount as float strings: 128.00 with count 2 gives price
	 * 128.0 and amount 256.0.
	 */
	private static CarProductModel line(String productId, String priceId, String price, int count) {
		CarProductModel line = new CarProductModel();
		line.setProductId(productId);
		line.setPriceId(priceId);
		line.setProductName("P02".equals(productId) ? "草莓奶油蛋糕" : "黑森林蛋糕");
		line.setPrice(String.valueOf(Float.parseFloat(price)));
		line.setCount(String.valueOf(count));
		line.setAmount(String.valueOf(Float.parseFloat(price) * count));
		line.setSize("1");
		line.setSizeUnit("磅");
		return line;
	}
}

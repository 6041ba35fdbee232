package com.zaltadex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.Suborder;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.ui.MainActivity;
import com.zaltadex.shop.main.ui.SplashActivity;
import com.zaltadex.shop.main.util.MD5Util;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.widget.wheel.WheelView;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Shared base of the shop's tests: the back-end stand-in runs (emptied before each test), AsyncTask
 * work runs at once, and {@link #call} runs a service call and answers what its handler received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

	protected static final String PASSWORD = "cake123";

	protected Context mContext;

	@Before
	public void startShop() {
		// Running for every test and emptied by reset, so no test sees another's members or
		// orders.
		ShopServer.start();
		ShopServer.reset();
		// AsyncTask work runs on the calling thread, so call() only has to idle the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		mContext = RuntimeEnvironment.getApplication();
		// Before any app code runs, so the singletons are made again for this test's Application.
		forgetStaticCaches();
		WXApiImpl.setInstalled(true);
		WeiboShareAPIImpl.setInstalled(true);
	}

	/**
	 * The app keeps singletons in static fields (member id, preferences, database, toasts) bound
	 * to the Application they were made with; Robolectric keeps the classes between tests, so
	 * every test starts without them, as a new process would.
	 */
	private static void forgetStaticCaches() {
		// Each row: a class name, then its static fields to set to null; a renamed field fails
		// every test with IllegalStateException.
		String[][] caches = {
				{ "com.zaltadex.shop.main.base.CacheUserData", "sp", "cache", "user", "v_pid" },
				{ "com.zaltadex.shop.main.base.CacheAppData", "sp", "cache" },
				{ "com.zaltadex.shop.other.libs.push.PushCacheManager", "cacheManger" },
				{ "com.drataro.mobile.android.framework.database.DBHelper", "database", "WriteConn", "ReadConn", "context" },
				{ "com.drataro.mobile.android.framework.model.database.Database", "tables" },
				{ "com.drataro.mobile.android.tools.ToastUtil", "toast", "imageToast" },
				{ "com.zaltadex.shop.other.util.ToastUtil", "toast", "imageToast" } };
		try {
			for (String[] cache : caches) {
				Class<?> type = Class.forName(cache[0]);
				for (int i = 1; i < cache.length; i++) {
					java.lang.reflect.Field field = type.getDeclaredField(cache[i]);
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the service call with a handler, delivers onPostExecute and answers the result. */
	@SuppressWarnings("unchecked")
	protected <T> T call(Consumer<DataCallbackHandler<Void, Void, T>> serviceCall) {
		// Arrays, so the anonymous handler can write them.
		final Object[] result = new Object[1];
		final boolean[] done = new boolean[1];
		serviceCall.accept(new DataCallbackHandler<Void, Void, T>() {
			@Override
			public void onSuccess(T r) {
				result[0] = r;
				done[0] = true;
			}

			@Override
			public void onError(AppException e) {
				// Any error fails the test at once, with the exception in the message.
				fail("service call failed: " + e);
			}
		});
		// onPostExecute is posted to the main looper; idling delivers it before done is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("handler not called back", done[0]);
		return (T) result[0];
	}

	/** Like {@link #call} for a BaseResponse, which must be a success; answers its data. */
	protected <T> T ok(Consumer<DataCallbackHandler<Void, Void, BaseResponse<T>>> serviceCall) {
		BaseResponse<T> response = call(serviceCall);
		// The server's error message serves as the assertion message.
		assertEquals(response.getErrormsg(), Boolean.TRUE, response.getSuccess());
		return response.getData();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app as the launcher does: SplashActivity, the update check, then MainActivity. */
	protected ActivityController<MainActivity> startApp() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Runs the update check's reply, after which the splash has started MainActivity.
		idle();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		// the finished splash goes away, as on a device
		splash.pause().stop().destroy();
		idle();
		return main;
	}

	/** The phone registered on the stand-in with PASSWORD and logged in, as LoginActivity leaves it; answers the member id. */
	protected String member(String phone) {
		ShopServer.addMember(phone, PASSWORD);
		// The password is sent as its Md516, as the login screen sends it.
		Member member = ok(h -> ServiceFactory.getLoginService(mContext).login(phone, MD5Util.Md516(PASSWORD), h));
		// Kept as the logged-in user, so screens opened later see a member.
		CacheUserData.keepUser(mContext, member);
		return member.getMemberid();
	}

	/** The intent `from` started last, which must be for `target`. */
	protected static Intent started(Activity from, Class<?> target) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen `from` started last, built from its intent. */
	protected static <T extends Activity> T open(Activity from, Class<T> target) {
		T activity = Robolectric.buildActivity(target, started(from, target)).setup().get();
		idle();
		return activity;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	protected static void giveBack(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		// The original intent, result code and data go to onActivityResult of `to`.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	protected static String text(Object screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	/** A view of a screen: an ActivityController, an Activity, a Fragment or a View. */
	protected static View view(Object screen, int id) {
		if (screen instanceof ActivityController) {
			screen = ((ActivityController<?>) screen).get();
		}
		View view = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView().findViewById(id)
				: screen instanceof Fragment ? ((Fragment) screen).getView().findViewById(id) : ((View) screen).findViewById(id);
		assertNotNull(view);
		return view;
	}

	/** Drags the wheel that many rows on (back when negative), drawn before and after each move as on a screen. */
	protected static void drag(WheelView wheel, int rows) {
		// At least 1×1: createBitmap rejects a zero size, which a wheel not yet laid out would
		// have.
		Canvas screen = new Canvas(Bitmap.createBitmap(Math.max(1, wheel.getWidth()), Math.max(1, wheel.getHeight()),
				Bitmap.Config.ARGB_8888));
		wheel.draw(screen);
		int item = wheel.getCurrentItem() + rows;
		long down = SystemClock.uptimeMillis();
		long t = down;
		// Starts at the bottom edge; each move goes 1 px up to scroll on, or down to scroll back.
		float y = wheel.getHeight();
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Stops at the target row or after 1000 moves, each 100 ms after the last.
		for (int i = 0; i < 1000 && wheel.getCurrentItem() != item; i++) {
			y += rows > 0 ? -1 : 1;
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, t += 100, MotionEvent.ACTION_MOVE, 10, y, 0));
			wheel.draw(screen);
		}
		// Lifted 100 ms after the last move, at the last position.
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
		idle();
	}

	/** The adapter of a list's own rows, under its header and footer rows. */
	protected static ListAdapter wrapped(ListView list) {
		// Only a list with header or footer rows has this wrapper; any other list fails the cast.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Lets the app's own threads (toasts, image loading) and the main looper run until done, at most tries × 10 ms. */
	protected static void waitFor(int tries, BooleanSupplier done) {
		// Stops once done holds; after the last try it returns without failing, so the caller must
		// assert.
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/** Waits for a toast of the app's ToastUtil, which posts from a thread of its own. */
	protected static void assertToast(String text) {
		// Up to 200 tries, about 2 s plus looper time.
		waitFor(200, () -> ShadowToast.showedToast(text));
		assertTrue("no toast " + text, ShadowToast.showedToast(text));
	}

	/** A cart line of that size and count, as the product screens send it. */
	protected static CarRequestModel cartLine(String productId, String priceId, int count) {
		CarRequestModel line = new CarRequestModel();
		line.setProductId(productId);
		line.setPriceId(priceId);
		line.setCount(count);
		return line;
	}

	/** An address in the delivery city (北京市), filled as the address screen fills it. */
	protected static AddressRequestModel newAddress(String memberid, String consignee, String phone, String areaId,
			String street, boolean isDefault) {
		AddressRequestModel address = new AddressRequestModel();
		address.setUserId(memberid);
		address.setContacts(consignee);
		address.setPhone(phone);
		// The city is always ARREAID_BJ; only the area varies.
		address.setCityId(Constants.ARREAID_BJ);
		address.setAreaId(areaId);
		address.setAdress(street);
		address.setDefaultFlag(isDefault);
		return address;
	}

	/** An online-paid order of one size for delivery, filled as the checkout screen fills it. */
	protected static OrderModel newOrder(String memberid, String consignee, String address, String phone,
			String productId, String priceId, String count) {
		OrderModel order = new OrderModel();
		order.setPurchaser(memberid);
		order.setConsignee(consignee);
		order.setAddress(address);
		order.setPhone(phone);
		order.setOrderdesc("");
		order.setPickuptime("2025/05/02  9:00-10:00");
		order.setFreight("0");
		order.setPayway(Constants.PAYWAY_ONLINE);
		Suborder line = new Suborder();
		line.setProductid(productId);
		line.setPriceid(priceId);
		line.setCount(count);
		// One sub-order only.
		order.setListsuborder(Arrays.asList(line));
		return order;
	}
}

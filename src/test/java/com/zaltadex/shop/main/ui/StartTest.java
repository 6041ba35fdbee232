/*
 * Starts the app under Robolectric against ShopServer. The splash version check must reach the
 * main screen with or without an answer. A newer version is offered and can be declined, or
 * downloaded and installed. The main screen's five tabs and cart badge, double back to exit and
 * the Activities page are checked on the started MainActivity.
 */
package com.zaltadex.shop.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drataro.mobile.android.tools.file.FilePathUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.active.ui.ActiveFragment;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.ui.CarFragment;
import com.zaltadex.shop.home.ui.HomeFragment;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.main.util.FragmentIndex;
import com.zaltadex.shop.me.ui.PersonFragment;
import com.zaltadex.shop.more.ui.MoreFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import shopserver.ShopServer;

/** The start, the five tabs, leaving with back and the Activities tab. */
public class StartTest extends ShopTestCase {

	/**
	 * Sets up a splash screen and idles so the version check has answered before dialogs or
	 * started intents are read.
	 */
	private SplashActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle();
		return splash;
	}

	@Test
	public void startChecksTheVersionAndOpensTheMainScreenEvenWithoutAnAnswer() {
		startApp();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With the server stopped the app must still reach the main screen; finally restarts the
		// server so that later tests have it.
		ShopServer.stop();
		try {
			startApp();
		} finally {
			ShopServer.start();
		}
	}

	@Test
	public void newerVersionIsOfferedDeclinedOrDownloadedAndInstalled() {
		ShopServer.setLatestVersion(2, "2.0");
		// Reports external storage as mounted before the download, whose file is later found in
		// FilePathUtil's update folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashActivity splash = launch();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("2.0"));
		// While the dialog is open nothing has been started; declining then opens the main screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		// A second launch accepts instead. The install intent must point through the app's file
		// provider at a non-empty downloaded file, and the splash screen finishes.
		splash = launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("com.zaltadex.shop.fileprovider", install.getData().getAuthority());
		assertTrue(new File(FilePathUtil.getUpdateFolder(), install.getData().getLastPathSegment()).length() > 0);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachTabShowsItsFragmentAndTheCartBadgeCountsTheGuestCart() {
		ProviderFactory.getCarDbProvider(mContext).insertProduct(line("P01-1", "2"));
		ProviderFactory.getCarDbProvider(mContext).insertProduct(line("P02-1", "3"));
		MainActivity main = startApp().get();
		View window = main.getWindow().getDecorView();
		TextView badge = (TextView) window.findViewById(FragmentIndex.FRAGMENT_CAR).findViewById(R.id.unread_notification);
		// The badge sums the counts of the cart lines, 2 + 3 = 5, not the number of lines.
		assertEquals("5", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		Class<?>[] fragments = { HomeFragment.class, CarFragment.class, ActiveFragment.class, PersonFragment.class,
				MoreFragment.class };
		// Tab views use ids 1 to 5, and fragments[other - 1] maps an id to its fragment class,
		// whose toString is the fragment's tag. They are walked from last to first, so each click
		// switches away from the tab clicked before.
		for (int tab = 5; tab >= 1; tab--) {
			window.findViewById(tab).performClick();
			idle();
			for (int other = 1; other <= 5; other++) {
				Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(fragments[other - 1].toString());
				// The clicked tab's fragment is the one visible; each other one is absent or
				// hidden, and its title keeps the normal colour.
				assertEquals(other == tab, fragment != null && fragment.isVisible());
				TextView title = (TextView) window.findViewById(other).findViewById(R.id.title);
				int color = main.getResources().getColor(other == tab ? R.color.tab_icon_selected : R.color.tab_icon_normal);
				assertEquals(color, title.getCurrentTextColor());
			}
		}
	}

	/**
	 * Builds a cart line whose product id is the first three characters of the price id, so P01-1
	 * belongs to P01.
	 */
	private static CarProductModel line(String priceId, String count) {
		CarProductModel line = new CarProductModel();
		line.setRecId(priceId);
		line.setProductId(priceId.substring(0, 3));
		line.setPriceId(priceId);
		line.setCount(count);
		return line;
	}

	@Test
	public void backTwiceLeavesTheApp() {
		MainActivity main = startApp().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		// The first back only warns; the second finishes the main activity.
		assertToast("再按一次退出程序");
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void activitiesTabShowsItsPage() {
		MainActivity main = startApp().get();
		main.getWindow().getDecorView().findViewById(FragmentIndex.FRAGMENT_ACTIVE).performClick();
		idle();
		Fragment active = main.getSupportFragmentManager().findFragmentByTag(ActiveFragment.class.toString());
		assertTrue(active.isVisible());
		assertEquals("活动", ((TextView) active.getView().findViewById(R.id.topTitleTV)).getText().toString());
	}
}

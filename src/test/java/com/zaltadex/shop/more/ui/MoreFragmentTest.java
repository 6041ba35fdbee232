/*
 * Opens the More tab of a freshly started main activity and taps its rows: clearing the image
 * loader's disk cache, whose outcome depends on the external storage state, the manual version
 * check against ShopServer, and About. Dialogs are answered through Robolectric's latest alert
 * dialog, and idle() runs queued work before results are checked.
 */
package com.zaltadex.shop.more.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.main.ui.MainActivity;
import com.zaltadex.shop.main.util.FragmentIndex;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import shopserver.ShopServer;

/** The More tab: clearing the image cache, the manual update check and About. */
public class MoreFragmentTest extends ShopTestCase {

	/**
	 * Set by openMore, so a test reads it only after opening the tab.
	 */
	private MainActivity mMain;

	private View openMore() {
		mMain = startApp().get();
		// The tab bar's views use the FragmentIndex values as ids; idle() lets the fragment
		// transaction run before the fragment is looked up by its class's toString() tag.
		mMain.getWindow().getDecorView().findViewById(FragmentIndex.FRAGMENT_MORE).performClick();
		idle();
		return mMain.getSupportFragmentManager().findFragmentByTag(MoreFragment.class.toString()).getView();
	}

	private File cachedImage() throws Exception {
		// 2048 zero bytes in the disk cache directory give the cache a size, so its label is not
		// empty; both cache tests write the file before opening the tab.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached");
		Files.write(cached.toPath(), new byte[2048]);
		return cached;
	}

	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void clearingTheImageCacheAsksThenEmptiesItAndItsLabel() throws Exception {
		// The storage state is set before the tab opens; mounted lets the clear go through.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cached = cachedImage();
		View more = openMore();
		TextView size = (TextView) more.findViewById(R.id.cache_tv);
		assertFalse(size.getText().toString().isEmpty());
		more.findViewById(R.id.cache_rl).performClick();
		confirm("你确定要清空缓存吗？");
		assertToast("清除成功");
		assertEquals("", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void withoutStorageTheCacheStays() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		File cached = cachedImage();
		View more = openMore();
		more.findViewById(R.id.cache_rl).performClick();
		confirm("你确定要清空缓存吗？");
		assertToast("请检查内存卡");
		assertTrue(cached.exists());
	}

	@Test
	public void manualUpdateCheckSaysLatestOrOffersTheNewerVersion() {
		View more = openMore();
		// ShopServer's default latest version is code 1, the same as the app's 1.0, so only a
		// toast follows.
		more.findViewById(R.id.new_version_rl).performClick();
		idle();
		assertToast("当前已是最新版本");

		ShopServer.setLatestVersion(2, "2.0");
		more.findViewById(R.id.new_version_rl).performClick();
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("2.0"));
		// Declining the newer version must leave the activity running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(mMain.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() {
		View more = openMore();
		assertEquals("V 1.0", ((TextView) more.findViewById(R.id.version_tv)).getText().toString());
		more.findViewById(R.id.about_rl).performClick();
		// The About screen is built from the intent the row started, so it gets whatever extras
		// that intent carries.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(mMain).getNextStartedActivity())
				.setup().get();
		assertEquals("面包快跑1.0", ((TextView) about.findViewById(R.id.app_name)).getText().toString());
	}
}

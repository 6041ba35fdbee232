/*
 * Drives WebActivity the way a shopper reaches it, by tapping the home tab's link banner, and
 * checks its WebView handling: the URL it loads, the top bar title taken from the page, and the
 * back button walking the WebView history before it closes the screen. The file chooser hands the
 * chosen file back to the page's callback. openLinkBanner builds the web screen from the intent
 * the main screen started, so the first two tests begin on the same page. The last test calls
 * DefaultWebViewClient directly and checks that a link away from the start URL goes to the
 * listener as a new tab.
 */
package com.zaltadex.shop.common.webview.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.common.webview.util.DefaultWebViewClient;
import com.zaltadex.shop.main.ui.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** A web page in WebActivity, opened from the home tab's link banner. */
public class WebActivityTest extends ShopTestCase {

	/**
	 * Clicking the view the pager's adapter makes for page 0 runs the banner's tap handler. That
	 * handler only records a started intent, so buildActivity creates WebActivity from it with
	 * setup, and idle lets the posted page load run before the WebView is read.
	 */
	private WebActivity openLinkBanner() {
		MainActivity main = startApp().get();
		ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
		((View) vp.getAdapter().instantiateItem(vp, 0)).performClick();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		return web;
	}

	@Test
	public void pageLoadsItsTitleFollowsAndBackGoesThroughHistory() throws Exception {
		WebActivity web = openLinkBanner();
		WebView wv = (WebView) web.findViewById(R.id.web_wv);
		ShadowWebView shadow = shadowOf(wv);
		String url = shadow.getLastLoadedUrl();
		assertEquals(shopserver.ShopServer.origin() + "/web/spring", url);

		String html;
		// The HTML is fetched from the server itself, so the title fed to the chrome client is the
		// one the page really carries.
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Adding 7, the length of the opening tag, starts the substring right after it, and the
		// substring ends at the closing tag.
		String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
		// The shadow WebView does not run the page, so the title callback is invoked by hand, as a
		// real WebView would after loading.
		shadow.getWebChromeClient().onReceivedTitle(wv, title);
		View window = web.getWindow().getDecorView();
		assertEquals("春季新品上市", ((TextView) window.findViewById(R.id.topTitleTV)).getText().toString());

		// the page's link followed, back goes to the first page, then out
		shadow.pushEntryToHistory(url);
		shadow.pushEntryToHistory(url + "/next");
		// The first click finds an earlier history entry and goes back in the WebView without
		// finishing. The second finds none left and finishes the activity.
		window.findViewById(R.id.topbar_left).performClick();
		assertEquals(url, wv.getUrl());
		assertFalse(web.isFinishing());
		window.findViewById(R.id.topbar_left).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void fileInputOpensTheChooserAndGetsTheChosenFile() {
		WebActivity web = openLinkBanner();
		WebView wv = (WebView) web.findViewById(R.id.web_wv);
		// A one-slot array lets the anonymous callback store what the page receives, since it can
		// only capture final locals.
		final Uri[][] chosen = new Uri[1][];
		ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				chosen[0] = value;
			}
		};
		// These params ask for a single image file with capture off, as an image file input on a
		// page would.
		shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, page, new WebChromeClient.FileChooserParams() {
			@Override
			public Intent createIntent() {
				return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
			}

			@Override
			public int getMode() {
				return MODE_OPEN;
			}

			@Override
			public String[] getAcceptTypes() {
				return new String[] { "image/*" };
			}

			@Override
			public boolean isCaptureEnabled() {
				return false;
			}

			@Override
			public CharSequence getTitle() {
				return null;
			}

			@Override
			public String getFilenameHint() {
				return null;
			}
		});
		// The chrome client answers by starting a chooser for a result with request code 2, and
		// receiveResult routes the reply back through that same request.
		ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(2, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Uri file = Uri.parse("content://media/external/images/1");
		// RESULT_OK with the file as the intent data must reach the page's callback as a
		// one-element array holding that file.
		shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
		assertArrayEquals(new Uri[] { file }, chosen[0]);
	}

	@Test
	public void aClientMadeWithoutItsWebViewOpensAnotherPageInANewTab() {
		final String[] opened = new String[1];
		// The client is built from a start URL, a flag and a listener, but without a WebView of
		// its own. A different URL must be taken over, returning true, and passed to
		// onOpenUrlWithNewTab.
		DefaultWebViewClient client = new DefaultWebViewClient("http://localhost/a", true,
				new DefaultWebViewClient.IWebClientListener() {
					@Override
					public void onPageStarted(String url) {
					}

					@Override
					public void onPageFinished() {
					}

					@Override
					public void onOpenUrlWithNewTab(String url) {
						opened[0] = url;
					}
				}, mContext);
		assertTrue(client.shouldOverrideUrlLoading(new WebView(mContext), "http://localhost/b"));
		assertEquals("http://localhost/b", opened[0]);
	}
}

/*
 * Page client that decides whether a followed link opens in a new tab through the listener or
 * loads in place. It also relays page start and finish to an IWebClientListener and toggles an
 * optional error view and the web view. webUrl begins as the given URL and is updated on each
 * finished page. onClick works as a retry action that hides both views and reloads; error and
 * finish make the web view visible again.
 */
package com.zaltadex.shop.common.webview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drataro.mobile.android.tools.net.NetUtil;

/** 针对webviewclient */
public class DefaultWebViewClient extends WebViewClient implements View.OnClickListener {
	private String webUrl;// webview当前的url
	private boolean needNewTab;// 是否在新的tab中显示
	/**
	 * True until shouldOverrideUrlLoading first runs; after that onPageStarted no longer
	 * intercepts links.
	 */
	private boolean isNotOverride = true;
	private WebView webview;
	private IWebClientListener listener;
	private Context context;
	private View webError;

	public DefaultWebViewClient() {
	}

	public DefaultWebViewClient(WebView webview, String webUrl, View webError, Context context) {
		this(webview, webUrl, false, null, webError, context);
	}

	public DefaultWebViewClient(WebView webview, IWebClientListener listener, View webError, Context context) {
		this(webview, null, false, listener, webError, context);
	}

	public DefaultWebViewClient(String webUrl, boolean needNewTab, IWebClientListener listener, Context context) {
		this(null, webUrl, needNewTab, listener, null, context);
	}

	/**
	 * Resolves to the four-argument constructor with a null web view, so error, finish and onClick
	 * leave its visibility alone.
	 */
	public DefaultWebViewClient(String webUrl, View webError, Context context) {
		this(null, webUrl, webError, context);
	}

	public DefaultWebViewClient(WebView webview, String webUrl, boolean needNewTab, IWebClientListener listener,
			View webError, Context context) {
		this.webview = webview;
		this.webUrl = webUrl;
		this.needNewTab = needNewTab;
		this.listener = listener;
		this.webError = webError;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		isNotOverride = false;
		// Same page means equal to webUrl or webUrl plus a slash: with webUrl "shop", both "shop"
		// and "shop/" load in place.
		if (webUrl != null && !webUrl.equals(url) && !(webUrl + "/").equals(url) && view.getHitTestResult() != null) { // 同一页面不拦截
			// With needNewTab set, the URL goes to the listener, which must then be non-null, and
			// loading is cancelled. On model "MI 3", a link of unknown hit type loads in place
			// instead.
			if (needNewTab && !("MI 3".equals(Build.MODEL) && view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE)) { // 新开
				listener.onOpenUrlWithNewTab(url);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The error view appears only when NetUtil.checkNet reports no network; the web view is
		// shown either way, undoing the hide from onClick.
		if (!NetUtil.checkNet(context)) {
			if (webError != null) {
				webError.setVisibility(View.VISIBLE);
			}
		}
		if (webview != null) {
			webview.setVisibility(View.VISIBLE);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onClick(View v) {
		if (webview != null) {
			if (webError != null) {
				webError.setVisibility(View.GONE);
			}
			webview.setVisibility(View.GONE);
			webview.reload();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// 仅在 Android 2.3.3 上，未经 shouldOverrideUrlLoading 的跳转在此拦截
		if (isNotOverride && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (webUrl != null && !webUrl.equals(url) && !(webUrl + "/").equals(url) && view.getHitTestResult() != null) { // 同一页面不拦截
				if (needNewTab) { // 新开
					listener.onOpenUrlWithNewTab(url);
					view.stopLoading();
					return;
				}
			}
		}
		if (listener != null) {
			listener.onPageStarted(url);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (webview != null) {
			webview.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			listener.onPageFinished();
		}
		// Later same-page checks compare against the last finished URL, not the starting one.
		webUrl = url;
		super.onPageFinished(view, url);
	}

	public interface IWebClientListener {
		void onPageStarted(String url);

		void onPageFinished();

		void onOpenUrlWithNewTab(String url);
	}
}

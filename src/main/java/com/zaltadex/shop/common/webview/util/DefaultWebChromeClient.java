package com.zaltadex.shop.common.webview.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 针对webchromeclient：网页的文件选择交给chooseFile，选中的文件经uploadMsg交回网页 */
public class DefaultWebChromeClient extends WebChromeClient {

	/**
	 * Android 3.0 - 4.0: the page's file input asks for a file of the given type.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		chooseFile(uploadMsg, i);
	}

	/**
	 * Android 4.1 - 4.4.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// capture is ignored; these versions take the same path as 3.0.
		openFileChooser(uploadMsg, acceptType);
	}

	/**
	 * Android 5.0 and later: the page's callback takes an array, so the one chosen file (or null
	 * when nothing was chosen) is handed on wrapped.
	 */
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		chooseFile(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, fileChooserParams.createIntent());
		// Returning true promises WebView an answer; the callback must then be called exactly
		// once, or the page's file input stops opening.
		return true;
	}

	/**
	 * 选择文件：启动i，并把结果（未选时为null）交给uploadMsg，且只交一次
	 */
	public void chooseFile(ValueCallback<Uri> uploadMsg, Intent i) {
		// Here the page is answered with null at once, as if nothing was chosen; an override must
		// likewise answer exactly once.
		uploadMsg.onReceiveValue(null);
	}
}

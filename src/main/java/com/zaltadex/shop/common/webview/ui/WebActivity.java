/*
 * Shows a web page in its own activity. It reads a category, URL and title from the launching
 * intent, configures the WebView, then loads the URL. The page client hides the right topbar
 * button and shows the progress bar while a page loads, and reverses both when it finishes. The
 * chrome client replaces the title and starts file choosers, whose results come back through
 * onActivityResult. The back key and the left button walk back through web history before closing,
 * downloads go to external apps, and the web view is torn down on destroy.
 */
package com.zaltadex.shop.common.webview.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.webview.util.DefaultWebChromeClient;
import com.zaltadex.shop.common.webview.util.DefaultWebViewClient;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.other.util.Constants;

/**
 * 网页显示activity
 */
public class WebActivity extends BaseTopActivity {
    private WebView web_wv;
    private ProgressBar web_pb;
    /**
     * Page kind from the intent; only Constants.WEB_NORMAL changes the topbar.
     */
    private int category;
    private String webUrl;
    private String mTitle;
    /**
     * Pending file chooser callback, set in chooseFile and answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void findView() {
        topbarView.setLeftImage(R.drawable.button_back);
        web_wv = (WebView) findViewById(R.id.web_wv);
        web_pb = (ProgressBar) findViewById(R.id.web_pb);
    }

    /** 隐藏webview的放大缩小控件 */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hiddenZoomControls(WebSettings webSettings) {
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * JavaScript, DOM storage, databases and geolocation are on; caching is off, so each load
     * comes from the network.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void settingWebView() {
        WebSettings webSettings = web_wv.getSettings();
        webSettings.setSupportMultipleWindows(false);
        // Zoom support plus built-in controls enable pinch zoom; the on-screen buttons are hidden
        // below on API 11 and later, where setDisplayZoomControls exists.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  // 隐藏webview的放大缩小控件
            hiddenZoomControls(webSettings); // 隐藏放大缩小控件
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        // Downloads are not handled in the web view. The URL goes to any app that can view it, and
        // the web view then steps back from the page that started it, even when no app was found.
        web_wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String uri, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri mUri = Uri.parse(uri);
                Intent intent = new Intent("android.intent.action.VIEW", mUri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app opens this link: the download is not started
                }
                web_wv.goBack();
            }
        });
        // needNewTab is false, so links always load in place and onOpenUrlWithNewTab stays empty.
        // No error view is passed, so on errors only the web view's own visibility is handled.
        web_wv.setWebViewClient(new DefaultWebViewClient(web_wv, webUrl, false,
                new DefaultWebViewClient.IWebClientListener() {
                    @Override
                    public void onPageStarted(String url) {
                        topbarView.setRightClickEnable(false);
                        web_pb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished() {
                        topbarView.setRightClickEnable(true);
                        web_pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onOpenUrlWithNewTab(String url) {
                    }
                }, null, mContext));
        web_wv.setWebChromeClient(new DefaultWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the one passed in the intent.
                topbarView.setTitle(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void chooseFile(ValueCallback<Uri> uploadMsg, Intent i) {
                // Request code 2 identifies the file chooser result; onActivityResult hands it to
                // uploadMsg.
                mUploadMessage = uploadMsg;
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 2);
            }
        });
    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        // Only the left topbar button is handled; any other id, including the right button, does
        // nothing here.
        switch (view.getId()) {
            case R.id.topbar_left:// 左
                if (web_wv.canGoBack()) {
                    web_wv.goBack();
                } else {// 直接关闭页面
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void processLogic() {
        Intent mIntent = getIntent();
        // Missing extras give WEB_NORMAL for category and null for the URL and title.
        category = mIntent.getIntExtra("category", Constants.WEB_NORMAL);
        webUrl = mIntent.getStringExtra("web_url");
        mTitle = mIntent.getStringExtra("title");
        switch (category) {
            case Constants.WEB_NORMAL:
                topbarView.setRightImageVisibility(View.VISIBLE);
                topbarView.setRightClickListener(this);
                break;
        }
        topbarView.setTitle(mTitle);
        // Configure after reading webUrl: the page client receives the starting URL at
        // construction for its same-page check.
        settingWebView();
        web_wv.loadUrl(webUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null value is delivered when the chooser is cancelled or returns no data, so the
        // page's pending upload is answered either way; clearing the field stops a later result
        // from reusing it.
        if (requestCode == 2 && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onResume() {
        // Lets the web view pause and resume its processing along with the activity.
        web_wv.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        web_wv.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the left button and returns true so the key is consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (web_wv.canGoBack()) {
                    web_wv.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy; System.gc only requests a collection.
        if (web_wv != null) {
            destroyWebView(web_wv);
            System.gc();
        }
        super.onDestroy();
    }

    /**
     * Stops loading and clears history, form data and drawing state before destroy; any exception
     * is printed and skips the remaining steps.
     */
    private void destroyWebView(WebView wv) {
        try {
            wv.stopLoading();
            wv.clearFormData();
            wv.clearAnimation();
            wv.clearDisappearingChildren();
            wv.clearView();
            wv.clearHistory();
            wv.destroyDrawingCache();
            wv.freeMemory();
            wv.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

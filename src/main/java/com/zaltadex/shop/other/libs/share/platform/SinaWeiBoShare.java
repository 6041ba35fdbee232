/*
 * Shares a ShareMessage to Weibo, either through the installed Weibo app or, without the app, by
 * uploading a status over HTTP with an OAuth token. init must run first: it creates
 * mWeiboShareAPI, then registers the app if Weibo is installed or otherwise loads the saved token.
 * With no app and no valid token, share only starts authorization, and AuthListener stores the new
 * token, so the user must share again. With the app, share sends a multi-message whose result
 * returns through handleWeiboResponse into onResponse; otherwise sendMessageByHttp uploads on a
 * worker thread and reports through a Handler.
 */
package com.zaltadex.shop.other.libs.share.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.other.libs.share.BaseShare;
import com.zaltadex.shop.other.libs.share.IShareListener;
import com.zaltadex.shop.other.libs.share.ShareManager;
import com.zaltadex.shop.other.libs.share.model.ShareMessage;
import com.zaltadex.shop.other.libs.share.sina.StatusesAPI;
import com.zaltadex.shop.other.libs.share.tools.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;

/**
 * description :新浪微博分享
 **/
public class SinaWeiBoShare extends BaseShare implements IWeiboHandler.Response {

    String appKey;
    String redirectUrl;
    public static final String SCOPE = // 应用申请的高级权限
            "all";
    private IWeiboShareAPI mWeiboShareAPI = null;

    // 微博授权认证对象
    private WeiboAuth mWeiboAuth;

    // 该类封装了 oauth2 返回的 access token.
    // 他是我们发起各种微博 sdk 请求的令牌，用于验证第三方应用是否有权限进行特定操作。
    private Oauth2AccessToken mAccessToken;

    public SinaWeiBoShare(Context context) {
        super(context);
        // Only string resources are read here; the Weibo API object is not created until init
        // runs.
        appKey = mContext.getString(R.string.sina_key);
        redirectUrl = mContext.getString(R.string.sina_host);
    }


    @Override
    public void init() {
        // mWeiboShareAPI stays null until this runs, and share, handleWeiboResponse and
        // sendMultiMessage all dereference it.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, appKey);
        // SDK注册
        if (mWeiboShareAPI.isWeiboAppInstalled()) {
            mWeiboShareAPI.registerApp();
        } else {
            // 读取已保存的 Token
            mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
        }
        // The platform code returned by getType is set only here, so it is null before init.
        type = "XINLANGWEIBO";
    }

    @Override
    public void share(ShareMessage shareMessage, IShareListener shareListener) {
        this.shareListener = shareListener;
        // Authorization runs only when there is no app and the token is missing or expired; this
        // branch sends nothing, so this message is not shared.
        if (!mWeiboShareAPI.isWeiboAppInstalled()
                && (mAccessToken == null || !mAccessToken.isSessionValid())) {
            mWeiboAuth = new WeiboAuth(mContext, appKey, redirectUrl, SCOPE);
            mWeiboAuth.anthorize(new AuthListener());
        } else {
            // Reaching this point means the app is installed or the token is valid; the app path
            // wins even when a valid token exists.
            if (mWeiboShareAPI.isWeiboAppInstalled()) {
                sendMultiMessage(shareMessage);
            } else {
                sendMessageByHttp(shareMessage);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 map to success, cancel and failure; any other code reaches no listener.
        switch (baseResp.errCode) {
            case 0:
                if (shareListener != null)
                    shareListener.onSuccess();
                break;
            case 1:
                if (shareListener != null)
                    shareListener.onCancle();
                break;
            case 2:
                if (shareListener != null)
                    shareListener.onFail(baseResp.errMsg);
                break;
        }
    }

    /**
     * Weibo answers the screen that shared with an intent; that screen hands it here, and the
     * answer reaches onResponse.
     */
    public void handleWeiboResponse(Intent intent) {
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    private void sendMessageByHttp(final ShareMessage shareMessage) {
        // The no-argument Handler binds to the looper of the thread that called share, which needs
        // one; handleMessage, and therefore the listener callbacks, run on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // The upload listener below posts 0 for failure (no message text) and 1 for
                // success.
                switch (msg.what) {
                    case 0: {
                        // 上传失败
                        if (shareListener != null)
                            shareListener.onFail(null);
                        break;
                    }
                    case 1: {
                        // 上传成功
                        if (shareListener != null)
                            shareListener.onSuccess();
                        break;
                    }
                }
                super.handleMessage(msg);
            }
        };

        new Thread() {
            public void run() {
                // mAccessToken is non-null and valid here, because share only takes this path when
                // the app is missing and the token passed its check.
                StatusesAPI api = new StatusesAPI(mAccessToken);
                Bitmap bm = null;
                // Uses the shared ShareManager bitmap if set, else falls back to decoding
                // app_logo.
                if (ShareManager.bitmap != null) {
                    bm = ShareManager.bitmap;
                } else {
                    bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo);
                }

                // 网络请求需要放在子线程,否则android.os.NetworkOnMainThreadException
                api.upload(getText(shareMessage), bm, null, null, new RequestListener() {
                    @Override
                    public void onWeiboException(WeiboException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete(String response) {
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        }.start();

    }

    private void sendMultiMessage(final ShareMessage shareMessage) {
        // 1. 初始化微博的分享消息

        // 用户可以添加文本、图片、视频或音乐等其中的任何一种，除了基本的文本和图片，其他的都是可选的
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj(shareMessage);
        // An image is attached only when ShareManager.bitmap is set; unlike the HTTP path, there
        // is no logo fallback.
        if (ShareManager.bitmap != null)
            weiboMessage.imageObject = getImageObj(shareMessage);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());

        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj(ShareMessage shareMessage) {
        TextObject textObject = new TextObject();
        textObject.text = getText(shareMessage);
        return textObject;
    }

    private String getText(ShareMessage shareMessage) {
        // Builds title, then "-description" if the description is non-empty, then a space and the
        // URL; for example title "Sale", empty description and URL "u" give "Sale u".
        StringBuffer sb = new StringBuffer(shareMessage.getTitle());
        if (StringUtil.isNotEmpty(shareMessage.getDescription())) {
            sb.append("-" + shareMessage.getDescription());
        }
        sb.append(" " + shareMessage.getUrl());
        return sb.toString();
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(ShareMessage shareMessage) {
        ImageObject imageObject = new ImageObject();
        // Reads the shared bitmap, not anything from shareMessage.
        imageObject.setImageObject(ShareManager.bitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(ShareMessage shareMessage) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareMessage.getTitle();
        String content = shareMessage.getTitle() + "-" + shareMessage.getDescription();
        mediaObject.description = content + shareMessage.getUrl();

        mediaObject.defaultText = content;


        if (ShareManager.bitmap != null) {
            mediaObject.setThumbImage(ShareManager.bitmap);
        }
        mediaObject.actionUrl = shareMessage.getUrl();

        return mediaObject;
    }

    /**
     * Receives the OAuth result started in share; it saves a valid token for later shares but does
     * not resume the pending share.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // If the token is invalid, that invalid token still stays in mAccessToken, so the next
            // share starts authorization again.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();

            } else {
                // 以下几种情况，您会收到 Code：
                // 1. 当您未在平台上注册的应用程序的包名与签名时；
                // 2. 当您注册的应用程序包名与签名不正确时；
                // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

            }
        }

        /**
         * Cancelling authorization calls no listener.
         */
        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Authorization errors only show a toast; shareListener is not told.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Always true because share falls back to web authorization and HTTP upload when the Weibo app
     * is missing.
     */
    @Override
    public boolean isInstalled() {
        return true;
    }
}

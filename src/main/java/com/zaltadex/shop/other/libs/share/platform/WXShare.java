/*
 * Shares a ShareMessage to WeChat as a webpage card, sent to a chat or to the timeline depending
 * on sendTarget. init registers the app id from Configuration, while share and isInstalled each
 * create their own IWXAPI per call rather than keeping one. Results are not received here; share
 * hands the listener to WXEntryActivity through that class's static field.
 */
package com.zaltadex.shop.other.libs.share.platform;

import android.content.Context;

import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.libs.share.BaseShare;
import com.zaltadex.shop.other.libs.share.IShareListener;
import com.zaltadex.shop.other.libs.share.ShareManager;
import com.zaltadex.shop.other.libs.share.model.ShareMessage;
import com.zaltadex.shop.other.util.ImageUtil;
import com.zaltadex.shop.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.drataro.mobile.android.tools.ToastUtil;

/**
 * description :微信分享
 **/
public class WXShare extends BaseShare {

    /**
     * Matches PlatForm types: ShareFactory passes 1 or 2, which equal TO_SESSION and TO_TIMELINE.
     */
    public int sendTarget = TO_SESSION;

    public static final int TO_SESSION = 1;   //好友
    public static final int TO_TIMELINE = 2;  //朋友圈

    public WXShare(Context context, int sendTarget) {
        super(context);
        this.sendTarget = sendTarget;
    }

    @Override
    public void init() {
        String appid = Configuration.getWeChat(mContext);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid, true);
        api.registerApp(appid);
    }


    @Override
    public void share(ShareMessage shareMessage, IShareListener shareListener) {
        // Set before the install check, so the static listener is replaced even when nothing gets
        // sent.
        WXEntryActivity.shareListener = shareListener;
        String appid = Configuration.getWeChat(mContext);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid, true);

        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            sendWebpage(shareMessage, api);
        } else {
            // No listener callback fires on this branch, only the toast.
            ToastUtil.showMessage(mContext, "您的手机未安装微信，或者你的版本不支持");
        }
    }

    private void sendWebpage(final ShareMessage shareMessage, IWXAPI api) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareMessage.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareMessage.getTitle();
        msg.description = shareMessage.getDescription();

        if (ShareManager.bitmap != null) {
            // The thumbnail comes only from the shared bitmap; there is no logo fallback.
            msg.thumbData = ImageUtil.bmpToByteArray(ShareManager.bitmap, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The transaction is the wxType prefix plus the current millis, or just the millis when
        // the prefix is null; for example "webpage" at 1000 gives "webpage1000".
        req.transaction = buildTransaction(shareMessage.getWxType());
        req.message = msg;
        // Any other sendTarget leaves scene unset.
        if (TO_SESSION == sendTarget) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (TO_TIMELINE == sendTarget) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }


    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : (type + System.currentTimeMillis());
    }

    @Override
    public boolean isInstalled() {
        String appid = Configuration.getWeChat(mContext);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appid, true);
        // This is the same test share runs before sending.
        if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        // Only TO_TIMELINE yields WEIXINPENGYOUQUAN; every other target, including unexpected
        // values, reports WEIXINPENGYOU.
        if (TO_TIMELINE == sendTarget) {
            return "WEIXINPENGYOUQUAN";
        } else {
            return "WEIXINPENGYOU";
        }
    }

}

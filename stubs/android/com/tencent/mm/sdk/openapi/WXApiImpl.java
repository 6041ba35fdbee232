/*
 * Stand-in for the old WeChat SDK's IWXAPI implementation (com.tencent.mm.sdk; the SDK is served
 * by no registry). It acts as an installed WeChat: sendReq takes the request (kept in SENT, as
 * WeChat would show it) and answers as WeChat does, by starting the app's wxapi.WXEntryActivity
 * with a successful response; handleIntent turns that intent back into onResp. It is installed
 * unless a test's own call says not.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXApiImpl implements IWXAPI {

	/** The requests WeChat has received, oldest first. */
	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	private static boolean sInstalled = true;

	private final Context mContext;

	WXApiImpl(Context context) {
		mContext = context;
	}

	/** For tests: whether WeChat is on the device (it is, unless a test says not). */
	public static void setInstalled(boolean installed) {
		sInstalled = installed;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return sInstalled;
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return sInstalled;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		SENT.add(req);
		String pkg = mContext.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		mContext.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
			return false;
		}
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}

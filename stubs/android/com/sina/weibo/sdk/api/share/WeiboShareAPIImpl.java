/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI implementation (com.sina.weibo.sdk; the SDK is
 * served by no registry). It acts as an installed Weibo app that takes the request: sendRequest
 * keeps it in SENT (where Weibo's share screen would show it) and answers as Weibo does, by
 * starting the screen that sent it again with the result code; handleWeiboResponse turns that
 * intent back into onResponse. The answer is success unless a test's own call says otherwise.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareAPIImpl implements IWeiboShareAPI {

	/** The requests the Weibo app has received, oldest first. */
	public static final List<SendMultiMessageToWeiboRequest> SENT = new ArrayList<SendMultiMessageToWeiboRequest>();

	private static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
	private static final String EXTRA_ERRMSG = "_weibo_resp_errstr";

	private static boolean sInstalled = true;
	private static int sNextCode = 0;
	private static String sNextMessage;

	private final Context mContext;

	WeiboShareAPIImpl(Context context) {
		mContext = context;
	}

	/** For tests: whether the Weibo app is on the device (it is, unless a test says not). */
	public static void setInstalled(boolean installed) {
		sInstalled = installed;
	}

	/** For tests: the next request is answered with this code (0 success, 1 cancel, 2 failure). */
	public static void answerNext(int errCode, String errMsg) {
		sNextCode = errCode;
		sNextMessage = errMsg;
	}

	@Override
	public boolean isWeiboAppInstalled() {
		return sInstalled;
	}

	@Override
	public boolean registerApp() {
		return sInstalled;
	}

	@Override
	public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
		SENT.add(request);
		Intent answer = new Intent(mContext, mContext.getClass());
		answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		answer.putExtra(EXTRA_ERRCODE, sNextCode);
		answer.putExtra(EXTRA_ERRMSG, sNextMessage);
		answerNext(0, null);
		mContext.startActivity(answer);
		return true;
	}

	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
			return false;
		}
		BaseResponse resp = new BaseResponse();
		resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
		resp.errMsg = intent.getStringExtra(EXTRA_ERRMSG);
		handler.onResponse(resp);
		return true;
	}
}

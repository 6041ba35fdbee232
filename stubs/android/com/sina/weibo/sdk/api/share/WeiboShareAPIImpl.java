/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI implementation (com.sina.weibo.sdk; the SDK is
 * served by no registry). It acts as an installed Weibo app that takes the request: sendRequest
 * keeps it in SENT (where Weibo's share screen would show it) and returns true.
 */
package com.sina.weibo.sdk.api.share;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareAPIImpl implements IWeiboShareAPI {

	/** The requests the Weibo app has received, oldest first. */
	public static final List<SendMultiMessageToWeiboRequest> SENT = new ArrayList<SendMultiMessageToWeiboRequest>();

	@Override
	public boolean isWeiboAppInstalled() {
		return true;
	}

	@Override
	public boolean registerApp() {
		return true;
	}

	@Override
	public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
		SENT.add(request);
		return true;
	}
}

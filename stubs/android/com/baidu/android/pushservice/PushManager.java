/*
 * Stand-in for the Baidu push SDK's PushManager (Baidu push is served by no registry). startWork
 * binds this device as the push service does: the device's appid, user id and channel id are made
 * once, and the bind result (error 0) goes by broadcast to the app's manifest-registered receiver.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class PushManager {

	private static final Random RANDOM = new Random();
	private static String sAppId, sUserId, sChannelId;

	public static void startWork(Context context, int loginType, String apiKey) {
		if (sUserId == null) {
			sAppId = String.valueOf(1000000 + RANDOM.nextInt(9000000));
			sUserId = String.valueOf(Math.abs(RANDOM.nextLong()));
			sChannelId = String.valueOf(Math.abs(RANDOM.nextLong()));
		}
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_APP_ID, sAppId);
		intent.putExtra(PushConstants.EXTRA_USER_ID, sUserId);
		intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, sChannelId);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)));
		context.sendBroadcast(intent);
	}
}

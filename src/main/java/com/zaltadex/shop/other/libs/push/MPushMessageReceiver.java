/*
 * Handles callbacks from the Frontia push client. A successful bind stores the app, channel and
 * user ids in PushCacheManager, and then registPushService sends the stored user id with the
 * member id to the push service once, remembering success in the PUSH_CREATE flag. Pass-through
 * messages become system notifications that open SplashActivity, and notification clicks start
 * SplashActivity with the title and description as extras. The tag and unbind callbacks only log.
 */
package com.zaltadex.shop.other.libs.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.cydetia.android.base.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.drataro.mobile.android.tools.net.NetUtil;
import com.zaltadex.shop.main.base.CacheAppData;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.ui.SplashActivity;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.log.Logger;

import java.util.List;
import java.util.Map;

public class MPushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    private static final String TAG = MPushMessageReceiver.class.getSimpleName();

    /**
     * @param context
     *            Context
     * @param errorCode
     *            错误码。0表示成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     * @return none
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId;
        Log.e(TAG, responseString);

        // On a failed bind nothing is stored, but registration below still runs with whatever user
        // id an earlier successful bind saved.
        if (errorCode == 0) {
        	PushCacheManager.getInstance(context).putBDAppID(appid);
			PushCacheManager.getInstance(context).putBDChannelID(channelId);
			PushCacheManager.getInstance(context).putBDUserID(userId);
        }
        
        registPushService(context);
    }
    
    /**
     * This can also be called on its own, because it reads the stored user id rather than a bind
     * argument.
     */
    public void registPushService(final Context context){
		String pushID = PushCacheManager.getInstance(context).getBDUserID();
    	// Stops when no user id has been stored or the network check fails; neither case sets
    	// PUSH_CREATE, so a later bind tries again.
    	if (StringUtil.isEmpty(pushID) || !NetUtil.checkNet(context)) {
    		return;
		}
    	// PUSH_CREATE persists in user data, so once a registration has succeeded no further
    	// insertPush calls are made.
    	Boolean db_pushed = CacheUserData.readBoolean(context, "PUSH_CREATE", false);
    	if (!db_pushed && !StringUtil.isEmpty(pushID)) {
    		ServiceFactory.getPushService(context).insertPush(CacheUserData.readMemberID(context), pushID, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(){
    			@Override
    			public void onSuccess(BaseResponse<Object> result) {
    				Logger.E("Push", "注册离线推送成功");
    				// The flag is written only in onSuccess, so a failed request leaves it false
    				// and registration is retried on the next bind.
    				CacheUserData.keepBoolean(context, "PUSH_CREATE", true);
    				super.onSuccess(result);
    			}
    		});
		}
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {

        String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
        Logger.D(TAG, notifyString);
		Intent aIntent = new Intent();
		// A broadcast receiver context has no activity task, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aIntent.setClass(context, SplashActivity.class);
		
		// SplashActivity receives the clicked notification's title and description under these
		// extra keys; customContentString is only logged.
		aIntent.putExtra("notification_title", title);
		aIntent.putExtra("notification_content", description);

		context.startActivity(aIntent);
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
        Logger.D(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
        Logger.D(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Logger.D(TAG, responseString);
    }

    /**
     * PushManager.stopWork() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Logger.D(TAG, responseString);
    }

    // request code / notification id counter; ids cycle through 0..4
    private static int count = 0;

    /**
     * 透传消息的处理函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
        Logger.D(TAG, messageString);
        
        // While the cached activeActivity value is positive, the message is dropped without a
        // notification.
        int active = CacheAppData.readInt(context, "activeActivity", 0);
		if (active > 0) {
			return;
		}
        Gson gson = new Gson();
        
        try {
			// The message must be a JSON object of strings, from which title, description and
			// context are read; a missing key gives null. A non-object message throws, and an
			// empty one yields a null map whose lookup throws, so both end in the catch below with
			// no notification.
			Map<String, String> map = gson.fromJson(message,
					new TypeToken<Map<String, String>>() {
					}.getType());
			Intent intent = new Intent(context, SplashActivity.class);
			// CLEAR_TOP closes any activities above an existing splash activity instance in its
			// task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// The request code is the raw counter, so each notification gets its own
			// PendingIntent; FLAG_UPDATE_CURRENT refreshes one that already matches.
			Notification notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.app_logo)
					.setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(map.get("title"))
					.setContentText(map.get("description"))
					.setContentIntent(PendingIntent.getActivity(context, count,intent, PendingIntent.FLAG_UPDATE_CURRENT))
					.setStyle(new NotificationCompat.BigTextStyle().bigText(map.get("context")).setBigContentTitle(map.get("title")).setSummaryText(map.get("description")))
					.build();

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The id repeats every five messages, so the sixth message (count 5, id 0) replaces
			// the first notification. Once count passes Integer.MAX_VALUE it wraps negative, and
			// the remainder then gives ids from 0 down to -4.
			mNotificationManager.notify((count++)%5, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}

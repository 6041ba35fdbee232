/*
 * Sends the push service's broadcasts to the app through Robolectric and checks what follows: at
 * startup the bind result is cached on the device and the push user is registered on ShopServer, a
 * message becomes a notification only while the app is in the background and the message parses,
 * and a tap opens the splash screen. deliver() sends one message, idles and returns the
 * notifications shown.
 */
package com.zaltadex.shop.other.libs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.main.ui.MainActivity;
import com.zaltadex.shop.main.ui.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** Push: the bind and the device's registration, messages and notifications. */
public class MPushMessageReceiverTest extends ShopTestCase {

	/**
	 * The title, description and context keys end up as the notification's title, text and big
	 * text.
	 */
	private static final String MESSAGE = "{\"title\":\"新品上市\",\"description\":\"黑森林蛋糕\",\"context\":\"今天起全场八折\"}";

	private List<Notification> deliver(String message) {
		mContext.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(mContext.getPackageName())
				.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message));
		idle();
		// The list holds every notification shown so far, so a size of 0 after several calls means
		// none was shown.
		return shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void mainScreenBindsPushAndRegistersTheDeviceOnce() {
		startApp();
		String userId = PushCacheManager.getInstance(mContext).getBDUserID();
		assertNotNull(userId);
		assertNotNull(PushCacheManager.getInstance(mContext).getBDAppID());
		assertNotNull(PushCacheManager.getInstance(mContext).getBDChannelID());
		assertTrue(ShopServer.pushBindings().containsKey(userId));
		// Before any login the server holds the push user id with no member.
		assertNull(ShopServer.pushBindings().get(userId));
		assertEquals(1, ShopServer.pushInsertCount());

		// Starting a second main screen must leave the insert count at 1.
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertEquals(1, ShopServer.pushInsertCount());
	}

	@Test
	public void messagesInFrontOrMalformedAreDropped() {
		ActivityController<MainActivity> main = startApp();
		assertEquals(0, deliver(MESSAGE).size());
		// Stopping the activity puts the app in the background, where only valid JSON becomes a
		// notification.
		main.pause().stop();
		assertEquals(0, deliver("不是JSON").size());
		assertEquals(0, deliver("null").size());
	}

	@Test
	public void messageInBackgroundBecomesANotificationThatOpensTheApp() {
		startApp().pause().stop();
		List<Notification> shown = deliver(MESSAGE);
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals("新品上市", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("黑森林蛋糕", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("今天起全场八折", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

		// a notification of the push service itself, tapped
		mContext.sendBroadcast(new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK)
				.setPackage(mContext.getPackageName()).putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "新品上市"));
		idle();
		// The push service's own notification tap is seen on the application, which starts the
		// splash screen with the title as its notification_title extra.
		Intent opened = shadowOf((Application) mContext).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("新品上市", opened.getStringExtra("notification_title"));
	}
}

/*
 * Drives the Me and More tabs of a running main activity and checks each result in three places:
 * the widgets, the member data cached on the device and ShopServer's records. Taps and dialog
 * choices go through Robolectric shadows, idle() lets queued work finish before the checks, and
 * started() reads each launched activity in turn.
 */
package com.zaltadex.shop.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.util.FragmentIndex;
import com.zaltadex.shop.more.ui.MoreFragment;
import com.zaltadex.shop.other.libs.push.PushCacheManager;
import com.zaltadex.shop.other.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

/** The Me tab, the profile and logging out from the More tab. */
public class PersonFragmentTest extends AccountTestCase {

	/**
	 * Robolectric returns started intents in order and removes each one it hands out, so every
	 * click that opens a screen is followed by exactly one call here.
	 */
	private Intent started() {
		return shadowOf(mMain.get()).getNextStartedActivity();
	}

	@Test
	public void meTabShowsAGuestOrTheMemberWithTheirEntries() {
		PersonFragment me = meTab();
		assertShows(me, null);
		// logged in meanwhile: choosing the tab again shows the member
		member(PHONE);
		tab(FragmentIndex.FRAGMENT_HOME, com.zaltadex.shop.home.ui.HomeFragment.class);
		assertShows(tab(FragmentIndex.FRAGMENT_PERSON, PersonFragment.class), "用户2222");

		click(me, R.id.order_tv);
		assertEquals(MOrderActivity.class.getName(), started().getComponent().getClassName());
		click(me, R.id.favourite_tv);
		assertEquals(FavouriteActivity.class.getName(), started().getComponent().getClassName());
		click(me, R.id.address_tv);
		Intent addresses = started();
		assertEquals(MAddressActivity.class.getName(), addresses.getComponent().getClassName());
		// Opened from the Me tab, the address list must get no Constants.CATEGORY extra.
		assertFalse(addresses.hasExtra(Constants.CATEGORY));
	}

	@Test
	public void avatarAndUserTypeAreSavedOnTheServerAndShown() {
		member(PHONE);
		PersonFragment me = meTab();
		assertEquals("选择会员类型", text(me, R.id.usertype_tv));
		click(me, R.id.avatar_iv);
		// The chooser's camera row is picked by its index constant, and the launch it causes is
		// read as a request for a result, whose intent later routes the reply back.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Constants.CHOOSER_CAMERA);
		IntentForResult capture = shadowOf(mMain.get()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// A capture without an output URI returns its picture as a bitmap in the data extra, so an
		// 8x8 bitmap is enough.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(mMain.get()).receiveResult(capture.intent, Activity.RESULT_OK, photo);
		idle();
		String face = ShopServer.member(PHONE).get("face").getAsString();
		// The upload is stored under an upload/ path, and the cached member must hold the same
		// path.
		assertTrue(face, face.startsWith("upload/"));
		assertEquals(face, CacheUserData.readMember(mContext).getFace());
		// the uploaded picture comes back from the stand-in into the avatar
		ImageView avatar = (ImageView) view(me, R.id.avatar_iv);
		// waitFor polls the condition with a bound of 500; the assertion after it is the check
		// that fails.
		waitFor(500, () -> avatar.getDrawable() instanceof BitmapDrawable);
		assertTrue(avatar.getDrawable() instanceof BitmapDrawable);

		// or a picture from the album
		click(me, R.id.avatar_iv);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Constants.CHOOSER_PICTURE);
		IntentForResult pick = shadowOf(mMain.get()).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Registering the PNG bytes for this URI lets the content resolver open the picked
		// picture.
		shadowOf(mMain.get().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(mMain.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		idle();
		String album = ShopServer.member(PHONE).get("face").getAsString();
		// The second upload gets a path of its own, so the faces differ.
		assertNotEquals(face, album);
		assertEquals(album, CacheUserData.readMember(mContext).getFace());

		click(me, R.id.usertype_tv);
		// Item 2 is the third entry of the list, the one saved as VIP会员; saving it must leave the
		// album face in the cache.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		assertEquals("VIP会员", ShopServer.member(PHONE).get("usertype").getAsString());
		assertEquals("VIP会员", text(me, R.id.usertype_tv));
		assertEquals(album, CacheUserData.readMember(mContext).getFace());
	}

	@Test
	public void logsOutFromTheMoreTabAfterConfirming() {
		String memberId = member(PHONE);
		// The app starts only after the login, so the push user id bound at startup is tied to
		// this member, as the next check requires.
		mMain = startApp();
		String pushId = PushCacheManager.getInstance(mContext).getBDUserID();
		assertEquals(memberId, ShopServer.pushBindings().get(pushId));
		MoreFragment more = tab(FragmentIndex.FRAGMENT_MORE, MoreFragment.class);
		View logout = view(more, R.id.logout_bt);
		assertEquals(View.VISIBLE, logout.getVisibility());

		logout.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出登录吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(memberId, CacheUserData.readMemberID(mContext));

		logout.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming unbinds the push user id on the server and clears the cached id and member;
		// the button then hides and the Me tab falls back to the guest view.
		assertFalse(ShopServer.pushBindings().containsKey(pushId));
		assertNull(CacheUserData.readMemberID(mContext));
		assertNull(CacheUserData.readMember(mContext));
		assertEquals(View.GONE, logout.getVisibility());
		assertShows(tab(FragmentIndex.FRAGMENT_PERSON, PersonFragment.class), null);
	}
}

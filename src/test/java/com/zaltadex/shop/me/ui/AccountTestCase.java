package com.zaltadex.shop.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.ui.MainActivity;
import com.zaltadex.shop.main.util.FragmentIndex;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Base of the account tests: the app's screens are followed as they start one another, and a
 * finished screen hands its result back to its caller as Android does.
 */
public abstract class AccountTestCase extends ShopTestCase {

	/**
	 * Registered in these tests; its last four digits give the nickname 用户2222.
	 */
	protected static final String PHONE = "13900002222";

	protected ActivityController<MainActivity> mMain;
	/**
	 * Each started screen maps to its caller's controller and the IntentForResult that started it;
	 * back() removes the entry.
	 */
	private final Map<Activity, Object[]> mCallers = new HashMap<Activity, Object[]>();

	/** The member cache is static: no member is left over from, or for, another test. */
	@Before
	@After
	public void forgetMember() {
		CacheUserData.getInstance(mContext);
		CacheUserData.clear(mContext);
	}

	/** Starts the app and chooses the Me tab. */
	protected PersonFragment meTab() {
		// Kept in mMain so that tests can follow screens started by the main screen.
		mMain = startApp();
		return tab(FragmentIndex.FRAGMENT_PERSON, PersonFragment.class);
	}

	/**
	 * Clicks the tab view with that id and returns its fragment, found by the tag
	 * Class.toString().
	 */
	protected <T extends Fragment> T tab(int id, Class<T> type) {
		mMain.get().getWindow().getDecorView().findViewById(id).performClick();
		idle();
		return type.cast(mMain.get().getSupportFragmentManager().findFragmentByTag(type.toString()));
	}

	/** The screen that `from` started last, built from its intent; `from` goes to the background. */
	protected <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> type) {
		IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
		assertNotNull(type.getSimpleName() + " not started", started);
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		// The caller is paused and stopped as Android does when a new screen covers it.
		from.pause().stop();
		ActivityController<T> to = Robolectric.buildActivity(type, started.intent).setup();
		idle();
		mCallers.put(to.get(), new Object[] { from, started });
		return to;
	}

	/** `screen` has finished: its caller comes back, receiving the result if it asked for one. */
	protected void back(ActivityController<?> screen) {
		// The screen must have finished itself; back() never finishes it.
		assertTrue(screen.get().getClass().getSimpleName() + " still open", screen.get().isFinishing());
		Object[] caller = mCallers.remove(screen.get());
		ActivityController<?> from = (ActivityController<?>) caller[0];
		IntentForResult started = (IntentForResult) caller[1];
		// Android's order: the finished screen pauses, the caller restarts, the result arrives
		// before the caller resumes, and only then is the finished screen stopped and destroyed.
		screen.pause();
		from.restart();
		// A request code of -1 marks a plain startActivity, which gets no result.
		if (started.requestCode >= 0) {
			shadowOf(from.get()).receiveResult(started.intent, shadowOf(screen.get()).getResultCode(),
					shadowOf(screen.get()).getResultIntent());
		}
		from.resume();
		screen.stop().destroy();
		idle();
	}

	/**
	 * Queued work runs after the click, so server answers are handled before the next assertion.
	 */
	protected static void click(Object screen, int id) {
		view(screen, id).performClick();
		idle();
	}

	/**
	 * setText replaces earlier text, so typing into a field again overwrites it.
	 */
	protected static void type(Object screen, int id, String text) {
		((TextView) view(screen, id)).setText(text);
	}

	/**
	 * A null nickname expects the guest view and a hidden member view.
	 */
	protected static void assertShows(PersonFragment me, String nickname) {
		boolean member = nickname != null;
		assertEquals(member ? View.GONE : View.VISIBLE, view(me, R.id.guest_ll).getVisibility());
		assertEquals(member ? View.VISIBLE : View.GONE, view(me, R.id.member_ll).getVisibility());
		if (member) {
			assertEquals(nickname, text(me, R.id.nickname_tv));
		}
	}
}

/*
 * Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves: a small working replacement with the members the app calls. The activity's content is
 * moved into this view; the menu lies over it on the chosen side, leaving the behind offset of the
 * content uncovered, and showMenu/showContent show and hide it at once (no sliding animation).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int SLIDING_CONTENT = 1;

	private int mMode = LEFT;
	private int mBehindOffset;
	private View mMenu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
	}

	public void setMenu(int res) {
		mMenu = LayoutInflater.from(getContext()).inflate(res, this, false);
		// Taps on the open menu's empty parts must not reach the content beneath it.
		mMenu.setClickable(true);
		mMenu.setVisibility(View.GONE);
	}

	/**
	 * Moves the activity's content view into this view, with the menu above it, and puts this view
	 * in its place; mode, offset and menu are set before.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutParams menuParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
		if (mMode == RIGHT) {
			menuParams.leftMargin = mBehindOffset;
		} else {
			menuParams.rightMargin = mBehindOffset;
		}
		addView(mMenu, menuParams);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		mMenu.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		mMenu.setVisibility(View.GONE);
	}
}

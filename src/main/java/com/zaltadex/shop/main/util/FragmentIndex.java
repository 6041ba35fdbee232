/*
 * Maps integer IDs 1 to 7 to newly created fragments. getFragment builds a fresh fragment on each
 * call and writes the ID back into it with setFragmentIndex, so the fragment knows its own ID. IDs
 * 1 to 5 are the tabs that MainActivity adds. IDs 6 and 7 are the product list content and menu.
 */
package com.zaltadex.shop.main.util;

import com.zaltadex.shop.active.ui.ActiveFragment;
import com.zaltadex.shop.car.ui.CarFragment;
import com.zaltadex.shop.home.ui.HomeFragment;
import com.zaltadex.shop.home.ui.ProductListFragment;
import com.zaltadex.shop.home.ui.ProductListMenuFragment;
import com.zaltadex.shop.main.base.BaseFragment;
import com.zaltadex.shop.me.ui.PersonFragment;
import com.zaltadex.shop.more.ui.MoreFragment;

/**
 * FragmentIndex.java
 * 	the fragment's names and ids
 */
public class FragmentIndex {

	/**
	 * Every ID must stay distinct, because getFragment switches on these values and each fragment
	 * carries its value back.
	 */
	public static final int FRAGMENT_HOME = 1; 

	public static final int FRAGMENT_CAR = 2;
	
	public static final int FRAGMENT_ACTIVE = 3;
	
	public static final int FRAGMENT_PERSON = 4;
	
	public static final int FRAGMENT_MORE = 5;
	
	public static final int FRAGMENT_PRODUCT_LIST_CONTENT = 6;
	
	public static final int FRAGMENT_PRODUCT_LIST_MENU = 7;

	/**
	 * Example: getFragment(2) returns a new CarFragment whose index is 2. getFragment(0) or
	 * getFragment(8) hits the default case and returns null.
	 */
	public static BaseFragment getFragment(int fragmentId) {
		BaseFragment fragment = null;
		switch (fragmentId) {
		case FragmentIndex.FRAGMENT_HOME:
			fragment = new HomeFragment();
			break;
		case FragmentIndex.FRAGMENT_CAR:
			fragment = new CarFragment();
			break;
		case FragmentIndex.FRAGMENT_ACTIVE:
			fragment = new ActiveFragment();
			break;
		case FragmentIndex.FRAGMENT_PERSON:
			fragment = new PersonFragment();
			break;
		case FragmentIndex.FRAGMENT_MORE:
			fragment = new MoreFragment();
			break;
		case FragmentIndex.FRAGMENT_PRODUCT_LIST_CONTENT:
			fragment = new ProductListFragment();
			break;
		case FragmentIndex.FRAGMENT_PRODUCT_LIST_MENU:
			fragment = new ProductListMenuFragment();
			break;
		default:
			break;
		}
		// The ID is only stamped onto a real fragment. For an unknown ID nothing is set, and the
		// caller receives null.
		if (fragment != null) {
			fragment.setFragmentIndex(fragmentId);
		}
		return fragment;
	}
}

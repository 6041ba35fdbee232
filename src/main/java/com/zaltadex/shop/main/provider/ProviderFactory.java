/*
 * Static factory for provider objects: each getter builds a new implementation bound to the
 * caller's Context and returns it as its interface type. Nothing is cached or pooled, so every
 * call yields a separate object. Callers depend only on the interfaces, and the concrete classes
 * are chosen here in one place. The getters have no required call order and share no state. Unlike
 * the getters in ServiceFactory, none of them calls an onStart hook before constructing.
 */
package com.zaltadex.shop.main.provider;

import android.content.Context;

import com.zaltadex.shop.car.provider.CarDBProvider;
import com.zaltadex.shop.car.provider.CarProvider;
import com.zaltadex.shop.car.provider.OrderProvider;
import com.zaltadex.shop.car.provider.impl.CarDBProviderImpl;
import com.zaltadex.shop.car.provider.impl.CarProviderImpl;
import com.zaltadex.shop.car.provider.impl.OrderProviderImpl;
import com.zaltadex.shop.home.provider.AdvisoryProvider;
import com.zaltadex.shop.home.provider.CommentProvider;
import com.zaltadex.shop.home.provider.HomeProvider;
import com.zaltadex.shop.home.provider.ProductProvider;
import com.zaltadex.shop.home.provider.impl.AdvisoryProviderImpl;
import com.zaltadex.shop.home.provider.impl.CommentProviderImpl;
import com.zaltadex.shop.home.provider.impl.HomeProviderImpl;
import com.zaltadex.shop.home.provider.impl.ProductProviderImpl;
import com.zaltadex.shop.login.provider.LoginProvider;
import com.zaltadex.shop.login.provider.impl.LoginProviderImpl;
import com.zaltadex.shop.me.provider.AddressProvider;
import com.zaltadex.shop.me.provider.impl.AddressProviderImpl;
import com.zaltadex.shop.more.provider.UpdateProvider;
import com.zaltadex.shop.more.provider.impl.UpdateProviderImpl;
import com.zaltadex.shop.other.libs.push.provider.PushProvider;
import com.zaltadex.shop.other.libs.push.provider.impl.PushProviderImpl;
import com.drataro.mobile.android.framework.provider.BaseProviderFactory;

/**
 * The factory that produce all instance of provider
 * 
 */
public class ProviderFactory extends BaseProviderFactory {

	/**
	 * get an instance of HomeProvider
	 */
	public static HomeProvider getHomeProvider(Context mContext) {
		// A new instance is made on each call. The Context goes straight to the constructor with
		// no null check here, so any check is left to the implementation.
		HomeProvider mProvider = new HomeProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of ProductProvider
	 */
	public static ProductProvider getProductProvider(Context mContext) {
		// A fresh object on every call. Two callers asking for a ProductProvider never share one
		// through this factory.
		ProductProvider mProvider = new ProductProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of LoginProvider
	 */
	public static LoginProvider getLoginProvider(Context mContext) {
		LoginProvider mProvider = new LoginProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of CommentProvider
	 */
	public static CommentProvider getCommentProvider(Context mContext) {
		CommentProvider mProvider = new CommentProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of CarProvider
	 */
	public static CarProvider getCarProvider(Context mContext) {
		CarProvider mProvider = new CarProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of CarDBProvider
	 */
	public static CarDBProvider getCarDbProvider(Context mContext) {
		// MainActivity.onStart calls this to read the locally stored cart when no member ID is
		// cached. It gets a new provider each time the activity starts.
		CarDBProvider mProvider = new CarDBProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of AddressProvider
	 */
	public static AddressProvider getAddressProvider(Context mContext) {
		AddressProvider mProvider = new AddressProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of OrderProvider
	 */
	public static OrderProvider getOrderProvider(Context mContext) {
		// To swap an implementation, change only the class constructed here. Callers keep working
		// as long as the new class implements the same interface.
		OrderProvider mProvider = new OrderProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of UpdateProvider
	 */
	public static UpdateProvider getUpdateProvider(Context mContext) {
		UpdateProvider mProvider = new UpdateProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of PushProvider
	 */
	public static PushProvider getPushProvider(Context mContext) {
		// This getter does no setup before construction, the same as every other getter in this
		// class.
		PushProvider mProvider = new PushProviderImpl(mContext);
		return mProvider;
	}

	/**
	 * get an instance of AdvisoryProvider
	 */
	public static AdvisoryProvider getAdvisoryProvider(Context mContext) {
		AdvisoryProvider mProvider = new AdvisoryProviderImpl(mContext);
		return mProvider;
	}
}

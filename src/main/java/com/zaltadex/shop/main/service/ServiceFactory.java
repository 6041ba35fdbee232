/*
 * Static factory for service objects: each getter builds a new implementation bound to the
 * caller's Context. Most getters first call the inherited onStart(mContext) hook and only then
 * construct the service, so that hook always runs before the service exists. The home and product
 * getters skip onStart entirely. Nothing is cached, and every call returns a separate instance.
 */
package com.zaltadex.shop.main.service;

import android.content.Context;

import com.zaltadex.shop.car.service.CarService;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.car.service.impl.CarServiceImpl;
import com.zaltadex.shop.car.service.impl.OrderServiceImpl;
import com.zaltadex.shop.home.service.AdvisoryService;
import com.zaltadex.shop.home.service.CommentService;
import com.zaltadex.shop.home.service.HomeService;
import com.zaltadex.shop.home.service.ProductService;
import com.zaltadex.shop.home.service.impl.AdvisoryServiceImpl;
import com.zaltadex.shop.home.service.impl.CommentServiceImpl;
import com.zaltadex.shop.home.service.impl.HomeServiceImpl;
import com.zaltadex.shop.home.service.impl.ProductServiceImpl;
import com.zaltadex.shop.login.service.LoginService;
import com.zaltadex.shop.login.service.impl.LoginServiceImpl;
import com.zaltadex.shop.me.service.AddressService;
import com.zaltadex.shop.me.service.PersonService;
import com.zaltadex.shop.me.service.impl.AddressServiceImpl;
import com.zaltadex.shop.me.service.impl.PersonServiceImpl;
import com.zaltadex.shop.more.service.UpdateService;
import com.zaltadex.shop.more.service.impl.UpdateServiceImpl;
import com.zaltadex.shop.other.libs.push.service.PushService;
import com.zaltadex.shop.other.libs.push.service.impl.PushServiceImpl;
import com.drataro.mobile.android.framework.service.BaseServiceFactory;

/**
 * The factory that produce all instance of service
 * 
 */
public class ServiceFactory extends BaseServiceFactory {

	/**
	 * get an instance of HomeService
	 */
	public static HomeService getHomeService(Context mContext) {
		// Home and product services are built without calling onStart first. Any setup that
		// onStart performs is therefore not triggered by these two getters.
		HomeService mService = new HomeServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of ProductService
	 */
	public static ProductService getProductService(Context mContext) {
		ProductService mService = new ProductServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of LoginService
	 */
	public static LoginService getLoginService(Context mContext) {
		// onStart runs before the constructor. A new getter that needs the same preparation must
		// keep this order: call the hook first, then create the service.
		onStart(mContext);
		LoginService mService = new LoginServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of PersonService
	 */
	public static PersonService getPersonService(Context mContext) {
		// Each call repeats onStart, even if a service was already obtained earlier with the same
		// Context.
		onStart(mContext);
		PersonService mService = new PersonServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of CommentService
	 */
	public static CommentService getCommentService(Context mContext) {
		onStart(mContext);
		CommentService mService = new CommentServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of CarService
	 */
	public static CarService getCarService(Context mContext) {
		onStart(mContext);
		CarService mService = new CarServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of AddressService
	 */
	public static AddressService getAddressService(Context mContext) {
		onStart(mContext);
		AddressService mService = new AddressServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of OrderService
	 */
	public static OrderService getOrderService(Context mContext) {
		onStart(mContext);
		OrderService mService = new OrderServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of UpdateService
	 */
	public static UpdateService getUpdateService(Context mContext) {
		onStart(mContext);
		UpdateService mService = new UpdateServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of PushService
	 */
	public static PushService getPushService(Context mContext) {
		// The push service follows the same hook-then-construct order as the other services here,
		// apart from home and product.
		onStart(mContext);
		PushService mService = new PushServiceImpl(mContext);
		return mService;
	}

	/**
	 * get an instance of AdvisoryService
	 */
	public static AdvisoryService getAdvisoryService(Context mContext) {
		onStart(mContext);
		AdvisoryService mService = new AdvisoryServiceImpl(mContext);
		return mService;
	}

}

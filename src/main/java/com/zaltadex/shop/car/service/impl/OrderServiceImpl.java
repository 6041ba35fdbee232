/*
 * Implements the order service by running each operation in an MAsyncTask whose doBackground gets
 * an OrderProvider from ProviderFactory and returns that provider's BaseResponse unchanged, with
 * the caller's handler given to the task. Each public method returns right after execute(), so
 * created orders, order lists, status lists and page data reach callers only through the handler.
 * Arguments are forwarded as given without checks, so null or empty IDs go straight to the
 * provider. No state is kept between calls; each task looks up its own provider.
 */
package com.zaltadex.shop.car.service.impl;

import android.content.Context;

import com.zaltadex.shop.car.model.OrderInitPage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.car.model.Pay;
import com.zaltadex.shop.car.provider.OrderProvider;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.List;

public class OrderServiceImpl extends BaseService implements OrderService{
	public OrderServiceImpl(Context mContext) {
		super(mContext);
	}
	/**
	 * The reply type is BaseResponse<OrderModel>, so the provider hands back an order object, not
	 * only a status.
	 */
	@Override
	public void addOrder(final OrderModel order,
			DataCallbackHandler<Void, Void, BaseResponse<OrderModel>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<OrderModel>>(handler,mContext) {

			@Override
			protected BaseResponse<OrderModel> doBackground(Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.addOrder(order);

			}

		}.execute();

	}

	/**
	 * The whole order list for one member comes back wrapped in a single BaseResponse.
	 */
	@Override
	public void queryAllOrder(final String memberid,
			DataCallbackHandler<Void, Void, BaseResponse<List<OrderModel>>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<List<OrderModel>>>(handler,mContext) {

			@Override
			protected BaseResponse<List<OrderModel>> doBackground(Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.queryAllOrder(memberid);

			}

		}.execute();
	}

	/**
	 * Both the order ID and the member ID go to the provider here, unlike the status, cancel and
	 * confirm calls, which pass only the order ID.
	 */
	@Override
	public void queryOrder(final String recid, final String memberid,
			DataCallbackHandler<Void, Void, BaseResponse<OrderModel>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<OrderModel>>(handler,mContext) {

			@Override
			protected BaseResponse<OrderModel> doBackground(Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.queryOrder(recid, memberid);

			}

		}.execute();
	}
	/**
	 * The response holds a list of OrderStatus entries for the one order rather than a single
	 * status.
	 */
	@Override
	public void queryOrderStatus(final String recid,
			DataCallbackHandler<Void, Void, BaseResponse<List<OrderStatus>>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<List<OrderStatus>>>(handler,mContext) {

			@Override
			protected BaseResponse<List<OrderStatus>> doBackground(final Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.queryOrderStatus(recid);

			}

		}.execute();
	}
	/**
	 * All payment entries, each a payment method with an amount, are sent in one provider call
	 * inside one task.
	 */
	@Override
	public void payOrder(final String recid, final List<Pay> lstpay,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.payOrder(recid,lstpay);

			}

		}.execute();
	}
	/**
	 * askdesc is forwarded unchanged with the order and member IDs; no length or empty check is
	 * made here.
	 */
	@Override
	public void sayOrder(final String recid,final String memberid,final String askdesc,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(final Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.sayOrder(recid,memberid,askdesc);

			}

		}.execute();
		
	}
	/**
	 * Cancel and confirm share this shape and differ only in the provider method called, so
	 * swapping those calls would confirm an order instead of cancelling it.
	 */
	@Override
	public void cancelOrder(final String recid,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(final Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.cancelOrder(recid);

			}

		}.execute();
	}
	@Override
	public void confirmOrder(final String recid,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(final Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.confirmOrder(recid);

			}

		}.execute();
	}
	/**
	 * The member ID and shop owner ID together select the page data, returned as an OrderInitPage.
	 */
	@Override
	public void initOrder(final String memberid, final String shopownerid,
			DataCallbackHandler<Void, Void, BaseResponse<OrderInitPage>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<OrderInitPage>>(handler,mContext) {

			@Override
			protected BaseResponse<OrderInitPage> doBackground(final Void... params) {
				OrderProvider orderProvider = ProviderFactory
						.getOrderProvider(mContext);
				return orderProvider.initOrder(memberid,shopownerid);

			}

		}.execute();
		
	}

	

}

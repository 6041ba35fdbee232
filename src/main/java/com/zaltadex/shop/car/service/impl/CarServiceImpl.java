/*
 * Implements the cart service: each remote cart operation runs inside an MAsyncTask whose
 * doBackground gets a CarProvider from ProviderFactory and returns its BaseResponse. The caller's
 * handler is given to that task, so the public methods return void and results travel only through
 * the handler. The local-database insert is the exception: it runs on the calling thread and
 * merges into an existing row when the same product and price are already stored.
 */
package com.zaltadex.shop.car.service.impl;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.car.provider.CarDBProvider;
import com.zaltadex.shop.car.provider.CarProvider;
import com.zaltadex.shop.car.service.CarService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class CarServiceImpl extends BaseService implements CarService{
	public CarServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void insertProduct(final String userid,
			final List<CarRequestModel> products,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		// Parameters are final so the anonymous task can capture them; execute() starts the task,
		// so this method returns before any response exists.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarProvider carProvider = ProviderFactory
						.getCarProvider(mContext);
				return carProvider.insertProduct(userid, products);

			}

		}.execute();
	}
	
	/**
	 * Same pattern as the list insert, but the provider's coverProduct is called with the whole
	 * list.
	 */
	@Override
	public void coverProduct(final String userid,
			final List<CarRequestModel> products,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarProvider carProvider = ProviderFactory
						.getCarProvider(mContext);
				return carProvider.coverProduct(userid, products);

			}

		}.execute();
	}

	@Override
	public void insertProduct(String userid, CarRequestModel product,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		// Wrapping the product in a one-element list lets the single-item call reuse the list
		// insert and its task.
		List<CarRequestModel> products=new ArrayList<CarRequestModel>();
		products.add(product);
		insertProduct(userid, products, handler);
	}

	@Override
	public void deleteProduct(final String userid, final List<String> recids,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarProvider carProvider = ProviderFactory
						.getCarProvider(mContext);
				return carProvider.deleteProduct(userid, recids);

			}

		}.execute();
	}

	@Override
	public void queryProduct(final String userid,
			DataCallbackHandler<Void, Void, BaseResponse<CarModel>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<CarModel>>(handler,mContext) {

			@Override
			protected BaseResponse<CarModel> doBackground(Void... params) {
				CarProvider carProvider = ProviderFactory
						.getCarProvider(mContext);
				return carProvider.queryProduct(userid);
			}

		}.execute();		
	}

	@Override
	public void modifyProduct(final String userid, final String recid,
			final Integer count,
			final DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler,mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarProvider carProvider = ProviderFactory
						.getCarProvider(mContext);
				return carProvider.modifyProduct(userid, recid,count);

			}

		}.execute();
	}

	/**
	 * Works on the local database directly, with no task and no handler, so it runs on whatever
	 * thread calls it.
	 */
	@Override
	public void insertProduct(CarProductModel carProductModel) {
		CarDBProvider carDbProvider=ProviderFactory.getCarDbProvider(mContext);
		// Rows are matched on product ID together with price ID, so one product at two prices
		// stays as two rows.
		CarProductModel tempProduct=carDbProvider.queryProductByProductID(carProductModel.getProductId(), carProductModel.getPriceId());
		if(tempProduct==null){
			// An existing recId is kept; only an empty one is replaced with a new UUID.
			if(StringUtil.isEmpty(carProductModel.getRecId())){
				carProductModel.setRecId(UUIDUtil.getUUID());
			}
			carDbProvider.insertProduct(carProductModel);
		}else{
			// Counts are stored as strings, so both are parsed, summed and written back. For
			// example, a stored "2" plus an incoming "3" writes "5" to the existing row, and the
			// incoming recId is ignored. A null or non-numeric count makes Integer.parseInt throw.
			carDbProvider.modifyProduct(tempProduct.getRecId(),String.valueOf(Integer.parseInt(tempProduct.getCount())+Integer.parseInt(carProductModel.getCount())));
		}
	}

     
}

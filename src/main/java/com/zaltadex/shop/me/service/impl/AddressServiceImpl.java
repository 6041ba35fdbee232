/*
 * Wraps each AddressProvider call in an MAsyncTask, so the request runs in doBackground and its
 * result goes to the caller's DataCallbackHandler. Every method has the same shape: it captures
 * the arguments as finals, creates an anonymous task bound to the handler and context, fetches a
 * provider from ProviderFactory inside doBackground, then calls the matching provider method and
 * returns its result. Each method returns as soon as execute() is called, so callers get the
 * result only through the handler.
 */
package com.zaltadex.shop.me.service.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.me.model.Area;
import com.zaltadex.shop.me.provider.AddressProvider;
import com.zaltadex.shop.me.service.AddressService;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.List;

public class AddressServiceImpl extends BaseService implements AddressService {

    public AddressServiceImpl(Context mContext) {
        super(mContext);
    }

	@Override
	public void querryAddress(final String userId,
			DataCallbackHandler<Void, Void, BaseResponse<PageObject<Address>>> dataCallbackHandler) {
		// The anonymous task reads userId from the enclosing method, which is why the parameter is
		// final.
		new MAsyncTask<Void, Void, BaseResponse<PageObject<Address>>>(dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<PageObject<Address>> doBackground(Void... params) {
		        // The provider is fetched inside doBackground on every run rather than held in a
		        // field. mContext comes from BaseService.
		        AddressProvider addressProvider = ProviderFactory.getAddressProvider(mContext);
				// An AppException from the provider is not caught here; it leaves doBackground for
				// MAsyncTask to handle.
				return addressProvider.querryAddress(userId);
			}
		}.execute();
	}

	@Override
	public void addAddress(final AddressRequestModel addressRequestModel,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler)
			throws AppException {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
		        AddressProvider addressProvider = ProviderFactory.getAddressProvider(mContext);
				return addressProvider.addAddress(addressRequestModel);
			}
		}.execute();

	}

	@Override
	public void deleteAddress(final String recId,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler)
			throws AppException {
		// Same pattern as the query, with the record id captured for the task.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
		        AddressProvider addressProvider = ProviderFactory.getAddressProvider(mContext);
				return addressProvider.deleteAddress(recId);
			}
		}.execute();

	}

	@Override
	public void modifyAddress(final AddressRequestModel addressRequestModel,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler)
			throws AppException {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
		        AddressProvider addressProvider = ProviderFactory.getAddressProvider(mContext);
				return addressProvider.modifyAddress(addressRequestModel);
			}
		}.execute();

	}

	@Override
	public void defaultAddress(final String userId,final String recId, 
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler) 
			throws AppException {
		// Both ids are captured as finals so the task can send them together.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
		        AddressProvider addressProvider = ProviderFactory.getAddressProvider(mContext);
				return addressProvider.defaultAddress(userId,recId);
			}
		}.execute();

	}

	@Override
	public void listArea(final String cityId, DataCallbackHandler<Void, Void, BaseResponse<List<Area>>> dataCallbackHandler) {
		// Same pattern, with the task typed to the list result so the handler receives the areas
		// directly.
		new MAsyncTask<Void, Void, BaseResponse<List<Area>>>(dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<List<Area>> doBackground(Void... params) {
		        AddressProvider addressProvider = ProviderFactory.getAddressProvider(mContext);
				return addressProvider.listArea(cityId);
			}
		}.execute();

	}
}

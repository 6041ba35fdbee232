/*
 * Asynchronous counterpart of AddressProvider: each method takes the same arguments plus a
 * DataCallbackHandler and returns at once, and the parsed BaseResponse goes to the handler instead
 * of being returned. The handler's third type argument matches the result type of the provider
 * call it wraps.
 */
package com.zaltadex.shop.me.service;

import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.me.model.Area;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;

public interface AddressService {
	public void querryAddress(String userId,DataCallbackHandler<Void, Void, BaseResponse<PageObject<Address>>> dataCallbackHandler);
	public void addAddress(AddressRequestModel addressRequestModel,DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);
	public void deleteAddress(String recId,DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);
	public void modifyAddress(AddressRequestModel addressRequestModel,DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);
	public void defaultAddress(String userId,String recId,DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);
	public void listArea(String cityId,DataCallbackHandler<Void, Void, BaseResponse<List<Area>>> dataCallbackHandler);
}

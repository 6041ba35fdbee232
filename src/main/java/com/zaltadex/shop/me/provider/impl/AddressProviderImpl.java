/*
 * Implements the address calls by posting to one shared endpoint, the URL resolved from the
 * shop_address string resource, and picking the action with an operationType parameter. Each
 * method builds its parameters, calls the inherited requestPost, then has JSONUtil parse the reply
 * into the BaseResponse type captured by a Gson TypeToken. requestPost returns the reply text
 * directly, so these calls wait on the network; AddressServiceImpl runs them inside background
 * tasks.
 */
package com.zaltadex.shop.me.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.me.model.Area;
import com.zaltadex.shop.me.provider.AddressProvider;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressProviderImpl extends BaseHttpProvider implements AddressProvider{

	public AddressProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<PageObject<Address>> querryAddress(String userId)
			throws AppException {
		 	// Query sends operationType "s" with only the user id. Every method posts to the same
		 	// URL, so this key is what separates the actions.
		 	Map<String, Object> param = new HashMap<String, Object>();
	        param.put("operationType", "s");
	        param.put("userId",userId);
	        String json = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_address), param);
	        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
	        // otherwise lose, so the parser can build Address objects inside the page.
	        Type typeToken = new TypeToken<BaseResponse<PageObject<Address>>>(){}.getType();
	        return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> addAddress(AddressRequestModel addressRequestModel)
			throws AppException {
		 	// Add flattens the whole request model into a string map and posts it as one JSON
		 	// string, unlike the id-only calls that post the map. operationType "i" is put last,
		 	// so it replaces any field of the same name.
		 	Map<String, String> param = JSONUtil.BeanToMap(addressRequestModel);
		 	param.put("operationType", "i");
	        String json = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_address), JSONUtil.toJSON(param));
	        Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
	        return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> deleteAddress(String recId) throws AppException {
		 	Map<String, Object> param = new HashMap<String, Object>();
	        param.put("operationType", "d");
	        param.put("recId",recId);
	        String json = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_address), param);
	        Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
	        return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> modifyAddress(
			AddressRequestModel addressRequestModel) throws AppException {
		 	// Modify sends the same flattened model as add and differs only in operationType "u".
		 	// The record to change is the recId the caller set on the model.
		 	Map<String, String> param = JSONUtil.BeanToMap(addressRequestModel);
		 	param.put("operationType", "u");
	        String json = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_address), JSONUtil.toJSON(param));
	        Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
	        return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> defaultAddress(String userId, String recId)
			throws AppException {
		 	Map<String, Object> param = new HashMap<String, Object>();
	        // Default sends operationType "ud" with both the user id and the record id.
	        param.put("operationType", "ud");
	        param.put("userId", userId);
	        param.put("recId", recId);
	        String json = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_address), param);
	        Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
	        return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<List<Area>> listArea(String cityId)
			throws AppException {
		 	Map<String, Object> param = new HashMap<String, Object>();
	        // Area listing sends "ca" with a city id and parses the data as a plain list rather
	        // than a page.
	        param.put("operationType", "ca");
	        param.put("cityId", cityId);
	        String json = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_address), param);
	        Type typeToken = new TypeToken<BaseResponse<List<Area>>>(){}.getType();
	        return JSONUtil.parseJSON(json, typeToken);
	}

}

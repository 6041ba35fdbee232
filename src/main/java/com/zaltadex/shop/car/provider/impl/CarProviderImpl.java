/*
 * Sends shopping-cart operations for a user to the remote cart endpoint and parses the JSON
 * replies into BaseResponse objects. Each method builds a parameter map that holds an
 * operationType value and the user id. It posts the map with the inherited requestPost to the URL
 * that Configuration resolves from R.string.shop_cart, then decodes the reply text with JSONUtil
 * and a Gson TypeToken. The methods differ only in the operationType value and the extra keys they
 * add. None keeps state between calls, and any AppException passes to the caller because none is
 * caught here.
 */
package com.zaltadex.shop.car.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.car.provider.CarProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarProviderImpl extends BaseHttpProvider implements CarProvider {

	public CarProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<Object> insertProduct(String memberid,
			List<CarRequestModel> products) throws AppException {

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "i");
		param.put("userId", memberid);
		param.put("products", products);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_cart);
		String json = requestPost(url, param);
		// The anonymous subclass keeps the generic argument at runtime, which Gson needs because
		// type erasure would otherwise leave only a raw BaseResponse.
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);
		return response;
	}

	@Override
	public BaseResponse<Object> coverProduct(String memberid,
			List<CarRequestModel> products) throws AppException {

		Map<String, Object> param = new HashMap<String, Object>();
		// This value is the only difference between this request and the one insertProduct sends.
		param.put("operationType", "ci");
		param.put("userId", memberid);
		param.put("products", products);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_cart);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);
		return response;
	}

	@Override
	public BaseResponse<Object> deleteProduct(String memberid, List<String> list)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "d");
		param.put("userId", memberid);
		// Products are identified here by their recId strings rather than by full request models.
		param.put("recIds", list);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_cart);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);
		return response;
	}

	@Override
	public BaseResponse<CarModel> queryProduct(String memberid)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "s");
		param.put("userId", memberid);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_cart);
		String json = requestPost(url, param);
		// Only the query decodes its data as CarModel; the other cart calls leave the payload
		// untyped as Object.
		Type type = new TypeToken<BaseResponse<CarModel>>() {
		}.getType();
		BaseResponse<CarModel> response = JSONUtil.parseJSON(json, type);
		return response;
	}

	@Override
	public BaseResponse<Object> modifyProduct(String memberid, String recId,
			Integer count) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "u");
		param.put("userId", memberid);
		param.put("recId", recId);
		// The count is sent as an Integer, unlike the String count kept in the local cart table.
		param.put("count", count);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_cart);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);
		return response;
	}
}

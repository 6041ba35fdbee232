/*
 * Sends order operations to the remote order endpoint and parses each JSON reply into a
 * BaseResponse of the type that call expects. Each method fills a parameter map with an
 * operationType value and the order or member identifiers it needs. It posts the map through the
 * inherited requestPost to the URL that Configuration resolves from R.string.shop_order, then
 * decodes the text with JSONUtil and a Gson TypeToken. No state is shared between calls, and any
 * AppException is passed on to the caller without being caught.
 */
package com.zaltadex.shop.car.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.OrderInitPage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.car.model.Pay;
import com.zaltadex.shop.car.provider.OrderProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProviderImpl extends BaseHttpProvider implements
		OrderProvider {

	public OrderProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<OrderModel> addOrder(OrderModel order)
			throws AppException {

		Map<String, Object> param = new HashMap<String, Object>();
		// The whole OrderModel goes into the map under one key, and the reply data is decoded back
		// into an OrderModel.
		param.put("order", order);
		param.put("operationType", "add");
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<OrderModel>>() {
		}.getType();
		BaseResponse<OrderModel> response = JSONUtil.parseJSON(json, type);
		return response;
	}

	@Override
	public BaseResponse<List<OrderModel>> queryAllOrder(String id)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// The keys here are lower-case memberid and recid, not the userId used by the cart
		// requests, so each key must stay exactly as written.
		param.put("memberid", id);
		param.put("operationType", "queryall");
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		// The reply data is decoded as a list of orders; the TypeToken keeps the nested
		// List<OrderModel> type visible to Gson at runtime.
		Type type = new TypeToken<BaseResponse<List<OrderModel>>>() {
		}.getType();
		BaseResponse<List<OrderModel>> response = JSONUtil.parseJSON(json, type);

		return response;
	}

	@Override
	public BaseResponse<OrderModel> queryOrder(String id, String memberId)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// Both the order's recid and the member id are sent, while the status, cancel and confirm
		// requests send the recid alone.
		param.put("recid", id);
		param.put("memberid", memberId);
		param.put("operationType", "orderdetail");
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<OrderModel>>() {
		}.getType();
		BaseResponse<OrderModel> response = JSONUtil.parseJSON(json, type);

		return response;
	}

	@Override
	public BaseResponse<List<OrderStatus>> queryOrderStatus(String id)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("recid", id);
	
		param.put("operationType", "orderstatus");
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		// Statuses come back as a list of OrderStatus entries for the one order named by recid.
		Type type = new TypeToken<BaseResponse<List<OrderStatus>>>() {
		}.getType();
		BaseResponse<List<OrderStatus>> response = JSONUtil.parseJSON(json,
				type);

		return response;
	}

	@Override
	public BaseResponse<Object> payOrder(String id,List<Pay> lstpay)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "pay");
		param.put("recid",id);
		// The payment entries travel as one list under lstpay, next to the order's recid, and the
		// reply data stays untyped.
		param.put("lstpay", lstpay);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);

		return response;
	}
	@Override
	public BaseResponse<Object> sayOrder(String id, String memberid,
			String askdesc) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "message");
		param.put("recid", id);
		param.put("memberid", memberid);
		// The member's text goes under askdesc, together with both the order and member
		// identifiers.
		param.put("askdesc", askdesc);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);

		return response;
	}
	@Override
	public BaseResponse<Object> cancelOrder(String id) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "cancel");
		param.put("recid", id);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);

		return response;
	}

	@Override
	public BaseResponse<Object> confirmOrder(String id) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// The operationType value confirmshiped is kept exactly as spelled, since any other
		// spelling would be a different request value.
		param.put("operationType", "confirmshiped");
		param.put("recid", id);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(json, type);

		return response;
	}

	@Override
	public BaseResponse<OrderInitPage> initOrder(String id,String shopownerid) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "init");
		param.put("memberid", id);
		// The shop owner id goes under the key shopownnerid, spelled as it stands, and the reply
		// is decoded as an OrderInitPage.
		param.put("shopownnerid", shopownerid);
		String url = Configuration.getMobileUrl(mContext, R.string.shop_order);
		String json = requestPost(url, param);
		Type type = new TypeToken<BaseResponse<OrderInitPage>>() {
		}.getType();
		BaseResponse<OrderInitPage> response = JSONUtil.parseJSON(json, type);

		return response;
	}
	
}

/*
 * Sends push registration changes to the shop's member-push endpoint as an HTTP POST and parses
 * the JSON reply into a BaseResponse. Both methods build the same four-field form and differ only
 * in operationType: "i" to insert, "d" to delete. Each posts the form through the inherited
 * requestPost to the URL that Configuration resolves from the shop_memberpush resource.
 * requestPost returns the body as a String, so the calls block; PushServiceImpl invokes them from
 * MAsyncTask.doBackground.
 */
package com.zaltadex.shop.other.libs.push.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.libs.push.provider.PushProvider;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PushProviderImpl extends BaseHttpProvider implements PushProvider {

	public PushProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<Object> insertPush(String memberid,String clientId) throws AppException {
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("operationType", "i");
		param.put("appType", "android");
		param.put("memberId", memberid);
		param.put("pushUserId", clientId);
		String result = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_memberpush), param);
		// The anonymous TypeToken subclass keeps the generic argument, so parsing targets
		// BaseResponse<Object> instead of a raw BaseResponse.
		Type type = new TypeToken<BaseResponse<Object>>(){}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(result, type);
		return response;
	}

	@Override
	public BaseResponse<Object> deletePush(String memberid,String clientId) throws AppException {
		Map<String,Object> param = new HashMap<String, Object>();
		// "d" is the only difference from insertPush; the endpoint, the other fields and the
		// parsing are identical.
		param.put("operationType", "d");
		param.put("appType", "android");
		param.put("memberId", memberid);
		param.put("pushUserId", clientId);
		String result = requestPost(Configuration.getMobileUrl(mContext, R.string.shop_memberpush), param);
		Type type = new TypeToken<BaseResponse<Object>>(){}.getType();
		BaseResponse<Object> response = JSONUtil.parseJSON(result, type);
		return response;
	}

	
	
}

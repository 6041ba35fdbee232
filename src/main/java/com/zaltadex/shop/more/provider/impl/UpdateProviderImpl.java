/*
 * Sends a version query as a POST carrying the given version code and parses the JSON reply into a
 * BaseResponse wrapping a Version. requestPost returns the body synchronously, so the call blocks;
 * UpdateServiceImpl reaches it from a background task through ProviderFactory.
 */
package com.zaltadex.shop.more.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.more.model.Version;
import com.zaltadex.shop.more.provider.UpdateProvider;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 检测更新实现类<br>
 */
public class UpdateProviderImpl extends BaseHttpProvider implements
		UpdateProvider {

	public UpdateProviderImpl(Context context) {
		super(context);
	}

	@Override
	public BaseResponse<Version> checkVersion(int code) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("flag", "QueryVersion");
		param.put("type", 1);
		param.put("code", code);
		// The endpoint is built by Configuration.getMobileUrl from the shop_version string
		// resource.
		String json = requestPost(Configuration.getMobileUrl(
				mContext, R.string.shop_version), param);
		// An anonymous TypeToken subclass keeps the generic argument Version at runtime, so the
		// parser can build the nested type.
		Type type = new TypeToken<BaseResponse<Version>>(){}.getType();
		return JSONUtil.parseJSON(json, type);
	}
}

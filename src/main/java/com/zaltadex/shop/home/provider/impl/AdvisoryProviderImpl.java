/*
 * Implements the advisory calls by posting a parameter map to one advisory endpoint resolved
 * through Configuration.getMobileUrl, then parsing the returned text into a BaseResponse. Both
 * methods share that endpoint and differ only by the operationType value: "i" to add and "s" to
 * list. Each method returns only after the inherited requestPost has produced the reply string, so
 * callers get the parsed object directly.
 */
package com.zaltadex.shop.home.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.home.provider.AdvisoryProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvisoryProviderImpl extends BaseHttpProvider implements AdvisoryProvider {

	public AdvisoryProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<Object> addAdvisory(String userId, String productId,
									 String advisoryContent) throws AppException {
		// The keys userId, productId and content are the names the request carries, independent of
		// the Java parameter names.
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("operationType","i");
		param.put("userId",userId);
		param.put("productId",productId);
		param.put("content",advisoryContent);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_advisory),param);
		// The anonymous TypeToken subclass keeps the full generic type at runtime, which a class
		// literal loses to erasure. Here the parse target is the comment response type, and the
		// result is handed back as BaseResponse<Object>.
		Type type = new TypeToken<BaseResponse<CommentResponse>>() {}.getType();
		BaseResponse<Object> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<List<AdvisoryModel>> listAdvisory(String productId)
			throws AppException {
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("operationType","s");
		// Only the product id and the operation code are sent, so listing needs no user.
		param.put("productId",productId);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_advisory),param);
		Type type = new TypeToken<BaseResponse<List<AdvisoryModel>>>() {}.getType();
		BaseResponse<List<AdvisoryModel>> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}
}

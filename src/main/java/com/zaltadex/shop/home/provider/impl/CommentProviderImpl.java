/*
 * Implements the comment calls against a single comment endpoint and picks the action with the
 * operationType field: "s", "so", "i" or "d". Listing and order lookup post a parameter map.
 * Creation and deletion post a JSON string built by JSONUtil.toJSON. Creation builds its map from
 * the CommentModel bean through JSONUtil.BeanToMap and adds the operation code to it. Each reply
 * is parsed with a Gson TypeToken into the matching BaseResponse type.
 */
package com.zaltadex.shop.home.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.home.provider.CommentProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CommentProviderImpl extends BaseHttpProvider implements CommentProvider {

	public CommentProviderImpl(Context mContext) {
		super(mContext);
	}
	
	@Override
	public BaseResponse<CommentResponse> listComment(String productId,String commentUserId,String orderItemId,
			String queryPage)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "s");
		param.put("productId", productId);
		// HashMap accepts null values, so every filter is put as a key even when the caller passes
		// null for it.
		param.put("commentUserId", commentUserId);
		param.put("orderItemId", orderItemId);
		// queryPage is forwarded as the caller's string, unchanged; HomeProviderImpl takes its
		// page number as an int instead.
		param.put("queryPage", queryPage);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_comment),param);
		Type type = new TypeToken<BaseResponse<CommentResponse>>() {}.getType();
		BaseResponse<CommentResponse> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<CommentModel> listCommentByOrderID(String orderItemId)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// Same endpoint as listComment; only this operation code and the single orderItemId key
		// set the two calls apart.
		param.put("operationType", "so");
		param.put("orderItemId", orderItemId);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_comment),param);
		Type type = new TypeToken<BaseResponse<CommentModel>>() {}.getType();
		BaseResponse<CommentModel> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<Object> createComment(CommentModel comment) throws AppException {
		// The bean's fields become string entries. Because operationType is put afterwards, a bean
		// field of that name would be overwritten by "i".
		Map<String, String> param = JSONUtil.BeanToMap(comment);
		param.put("operationType", "i");
		// Unlike listComment, the map is turned into a JSON string before posting.
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_comment),JSONUtil.toJSON(param));
		Type type = new TypeToken<BaseResponse<Object>>() {}.getType();
		BaseResponse<Object> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<Object> deleteComment(String commentID)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "d");
		// The request key is commentId, whatever casing the Java parameter uses.
		param.put("commentId", commentID);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_comment),JSONUtil.toJSON(param));
		Type type = new TypeToken<BaseResponse<Object>>() {}.getType();
		BaseResponse<Object> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

}

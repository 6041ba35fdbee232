/*
 * Implements product listing, product detail and the three collect calls. The list call serializes
 * the whole ProductListRequest to JSON with a new Gson instance, so its field names become the
 * request keys. The detail call posts a fixed flag plus recid and memberid. The collect calls
 * share one endpoint, differ by operationType "i", "d" or "s", and all send the user as
 * collectUserId. Replies are parsed with Gson TypeTokens into BaseResponse types.
 */
package com.zaltadex.shop.home.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.home.provider.ProductProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductProviderImpl extends BaseHttpProvider implements ProductProvider {

	public ProductProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<PageObject<Product>> getProductList(
			ProductListRequest mRequest) throws AppException {
		// Posting the serialized request means a field added to ProductListRequest is sent without
		// changing this method. A default Gson leaves out null fields, so unset filters do not
		// appear in the JSON.
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_productlist),new Gson().toJson(mRequest));
		
		Type type = new TypeToken<BaseResponse<PageObject<Product>>>() {}.getType();
		
		BaseResponse<PageObject<Product>> returnObject = JSONUtil.parseJSON(result,type);
		
		return returnObject;
	}

	@Override
	public BaseResponse<ProductDetail> getProduct(String productID,String userID)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// The detail endpoint receives this constant flag value along with the ids; the product id
		// goes under recid, not productId.
		param.put("flag", "queryproductbyid");
		param.put("recid", productID);
		// A null user becomes an empty string, so memberid is always sent with a string value. For
		// example, getProduct("42", null) sends recid "42" and memberid "".
		param.put("memberid", userID==null?"":userID);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_productdetail),param);
		
		Type type = new TypeToken<BaseResponse<ProductDetail>>() {}.getType();
		BaseResponse<ProductDetail> returnObject = JSONUtil.parseJSON(result,type);
		
		return returnObject;
	}

	@Override
	public BaseResponse<Object> insertCollect(String userId, String productId)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// Unlike getProduct, no null check is made here, so a null userId is put into the map as
		// null.
		param.put("operationType", "i");
		param.put("collectUserId", userId);
		param.put("productId", productId);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_collect),param);
		Type type = new TypeToken<BaseResponse<Object>>() {}.getType();
		BaseResponse<Object> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<Object> deleteCollect(String userId, String recIds)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("operationType", "d");
		param.put("collectUserId", userId);
		// recIds is passed through as one string, so joining several ids into it is left to the
		// caller.
		param.put("recIds", recIds);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_collect),param);
		Type type = new TypeToken<BaseResponse<Object>>() {}.getType();
		BaseResponse<Object> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<List<FavouriteModel>> queryCollect(String userId)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// Listing sends only the user and the operation code, so it returns that user's collected
		// items, parsed as a plain list without paging.
		param.put("operationType", "s");
		param.put("collectUserId", userId);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_collect),param);
		Type type = new TypeToken<BaseResponse<List<FavouriteModel>>>() {}.getType();
		BaseResponse<List<FavouriteModel>> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

}

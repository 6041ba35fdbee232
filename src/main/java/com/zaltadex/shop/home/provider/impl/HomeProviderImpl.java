/*
 * Implements the home-screen calls. Each one posts to its own endpoint, resolved by
 * Configuration.getMobileUrl, and parses the reply with a Gson TypeToken into BaseResponse. The
 * pager call posts no parameters; the others post a small map. Paging values are sent in two
 * styles: getHomeActivity puts queryPage as an int, while getBrandList turns querypage and
 * pagecount into strings under lower-case keys.
 */
package com.zaltadex.shop.home.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.HomeViewPager;
import com.zaltadex.shop.home.provider.HomeProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProviderImpl extends BaseHttpProvider implements HomeProvider {

	public HomeProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<List<HomeViewPager>> getHomeViewPager() throws AppException {
		// Uses the requestPost overload without a parameter map, because the pager list takes no
		// input.
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_viwepager));
		Type type = new TypeToken<BaseResponse<List<HomeViewPager>>>() {}.getType();
		BaseResponse<List<HomeViewPager>> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

	@Override
	public BaseResponse<PageObject<ActivityModel>> getHomeActivity(int queryPage)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// The int is autoboxed to Integer in the map, so the value stays numeric rather than text.
		param.put("queryPage", queryPage);

		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_activity),param);
		Type type = new TypeToken<BaseResponse<PageObject<ActivityModel>>>() {}.getType();
		BaseResponse<PageObject<ActivityModel>> returnObject = JSONUtil.parseJSON(result,type);
		
		return returnObject;
	}

	@Override
	public BaseResponse<PageObject<BrandModel>> getBrandList(String flag, int querypage,
			int pagecount) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("flag", flag);
		// Concatenating with an empty string sends the numbers as text; for example, page 2 with
		// 20 per page becomes "2" and "20".
		param.put("querypage", querypage+"");
		param.put("pagecount", pagecount+"");
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_shopowner),param);
		// The reply is read as a PageObject, so the paging wrapper comes back along with the
		// BrandModel entries.
		Type type = new TypeToken<BaseResponse<PageObject<BrandModel>>>() {}.getType();
		BaseResponse<PageObject<BrandModel>> returnObject = JSONUtil.parseJSON(result,type);
		
		return returnObject;
	}

	@Override
	public BaseResponse<List<CategoryModel>> getCategory(String parentId) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// The parent id is sent under the key flag, the same key getBrandList uses for its flag
		// argument, so the request carries no key named parentId.
		param.put("flag", parentId);
		String result = this.requestPost(Configuration.getMobileUrl(mContext, R.string.shop_classify),param);
		Type type = new TypeToken<BaseResponse<List<CategoryModel>>>() {}.getType();
		BaseResponse<List<CategoryModel>> returnObject = JSONUtil.parseJSON(result,type);
		return returnObject;
	}

}

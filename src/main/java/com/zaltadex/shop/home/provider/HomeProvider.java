/*
 * Declares the home-screen data calls: pager items, paged activities, a paged brand list and the
 * categories under a parent id. Paging uses a page index, and getBrandList also takes a flag
 * string and a pageCount. Every result comes wrapped in BaseResponse.
 */
package com.zaltadex.shop.home.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.HomeViewPager;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;

import java.util.List;

public interface HomeProvider {
	public BaseResponse<List<HomeViewPager>> getHomeViewPager() throws AppException;
	public BaseResponse<PageObject<ActivityModel>> getHomeActivity(int queryPage) throws AppException;
	public BaseResponse<PageObject<BrandModel>> getBrandList(String flag,int queryPage,int pageCount) throws AppException;
	public BaseResponse<List<CategoryModel>> getCategory(String parentId)throws AppException;
}

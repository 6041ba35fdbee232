/*
 * Declares asynchronous loaders for the home screen's pager items, paged activities, paged brands
 * and category lists, each reporting through a DataCallbackHandler.
 */
package com.zaltadex.shop.home.service;

import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryListModel;
import com.zaltadex.shop.home.model.HomeViewPager;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;

public interface HomeService {
    /**
     * 获取ViewPager
     *
     * @param handler
     */
    public void getHomeViewPager(DataCallbackHandler<Void, Void, BaseResponse<List<HomeViewPager>>> handler);

    /**
     * queryPage is an int here and is forwarded to the provider as the page to load.
     */
    public void getHomeActivity(int queryPage, DataCallbackHandler<Void, Void, BaseResponse<PageObject<ActivityModel>>> handler);


    public void getBrandList(String type, int pageindex, int pagecount, DataCallbackHandler<Void, Void, BaseResponse<PageObject<BrandModel>>> handler);

    /**
     * Unlike the other methods, this handler gets a bare CategoryListModel with no BaseResponse
     * around it, so a failed query shows only as a field left unset.
     */
    public void getCategoryList(DataCallbackHandler<Void, Void, CategoryListModel> handler);

}

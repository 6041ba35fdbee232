/*
 * Implements the home-screen loaders. Each method creates an MAsyncTask from the caller's handler
 * and the inherited mContext, and its doBackground fetches a HomeProvider from ProviderFactory and
 * queries it. Three methods return the provider's BaseResponse as it is. getCategoryList instead
 * makes two category queries in the same task and merges them into one CategoryListModel, so its
 * handler never sees a BaseResponse.
 */
package com.zaltadex.shop.home.service.impl;

import android.content.Context;

import com.zaltadex.shop.home.model.ActivityModel;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryListModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.HomeViewPager;
import com.zaltadex.shop.home.provider.HomeProvider;
import com.zaltadex.shop.home.service.HomeService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class HomeServiceImpl extends BaseService implements HomeService {
    public HomeServiceImpl(Context mContext) {
        // Passes the context up to BaseService, which is where the mContext used by every task
        // comes from.
        super(mContext);
    }

    /**
     * 获取ViewPager
     *
     * @param handler
     */
    @Override
    public void getHomeViewPager(DataCallbackHandler<Void, Void, BaseResponse<List<HomeViewPager>>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<List<HomeViewPager>>>(handler, mContext) {
            @Override
            protected BaseResponse<List<HomeViewPager>> doBackground(Void... params) {
                HomeProvider homeProvider = ProviderFactory.getHomeProvider(mContext);
                BaseResponse<List<HomeViewPager>> homeViewPagerResponse = homeProvider.getHomeViewPager();
                return homeViewPagerResponse;
            }
        }.execute();
    }

    @Override
    public void getHomeActivity(final int queryPage, DataCallbackHandler<Void, Void, BaseResponse<PageObject<ActivityModel>>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<PageObject<ActivityModel>>>(handler, mContext) {
            @Override
            protected BaseResponse<PageObject<ActivityModel>> doBackground(Void... params) {
                HomeProvider homeProvider = ProviderFactory.getHomeProvider(mContext);
                // queryPage goes to the provider as given; no bounds check happens here.
                BaseResponse<PageObject<ActivityModel>> homeActivity = homeProvider.getHomeActivity(queryPage);
                return homeActivity;
            }
        }.execute();
    }

    @Override
    public void getBrandList(final String type, final int pageindex, final int pagecount, DataCallbackHandler<Void, Void, BaseResponse<PageObject<BrandModel>>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<PageObject<BrandModel>>>(handler, mContext) {
            @Override
            protected BaseResponse<PageObject<BrandModel>> doBackground(Void... params) {
                HomeProvider homeProvider = ProviderFactory.getHomeProvider(mContext);
                // type, pageindex and pagecount pass straight through.
                // ProductServiceImpl.queryFilter calls this same provider method directly with
                // queryall and two zeros.
                BaseResponse<PageObject<BrandModel>> brandList = homeProvider.getBrandList(type, pageindex, pagecount);
                return brandList;
            }
        }.execute();
    }

    @Override
    public void getCategoryList(DataCallbackHandler<Void, Void, CategoryListModel> handler) {
        new MAsyncTask<Void, Void, CategoryListModel>(handler, mContext) {
            @Override
            protected CategoryListModel doBackground(Void... params) {
                HomeProvider homeProvider = ProviderFactory.getHomeProvider(mContext);
                // The two category queries run one after the other inside this task, and both
                // responses are fetched before either is checked. Both responses must be non-null,
                // because only their success flag and data are examined.
                BaseResponse<List<CategoryModel>> tasteBaseResponse = homeProvider.getCategory("queryalltaste");
                BaseResponse<List<CategoryModel>> sceneBaseResponse = homeProvider.getCategory("queryallscenario");
                CategoryListModel categoryListModel = new CategoryListModel();
                // A null or false success flag skips setTasteCategory, leaving the model's
                // default. On success, a null data list is replaced by an empty ArrayList, so a
                // successful empty query and a failed one can end differently.
                if (tasteBaseResponse.getSuccess() != null && tasteBaseResponse.getSuccess()) {
                    categoryListModel.setTasteCategory(tasteBaseResponse.getData() != null ? tasteBaseResponse.getData() : new ArrayList<CategoryModel>());
                }

                // The scenario list follows the same rule on its own, so one query can fail while
                // the other still fills its half of the model.
                if (sceneBaseResponse.getSuccess() != null && sceneBaseResponse.getSuccess()) {
                    categoryListModel.setSceneCategory(sceneBaseResponse.getData() != null ? sceneBaseResponse.getData() : new ArrayList<CategoryModel>());
                }

                return categoryListModel;
            }
        }.execute();
    }
}

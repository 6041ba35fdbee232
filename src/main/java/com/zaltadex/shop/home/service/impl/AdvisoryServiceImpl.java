/*
 * Implements advisory posting and listing by wrapping each provider call in a new MAsyncTask built
 * from the caller's handler and the inherited mContext. Inside doBackground the provider is
 * fetched from ProviderFactory on every call, and its BaseResponse is returned unchanged.
 */
package com.zaltadex.shop.home.service.impl;

import android.content.Context;

import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.home.provider.AdvisoryProvider;
import com.zaltadex.shop.home.service.AdvisoryService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.List;

/**
 * 产品咨询
 */
public class AdvisoryServiceImpl extends BaseService implements AdvisoryService {
    public AdvisoryServiceImpl(Context mContext) {
        // Passes the context to BaseService; the mContext read by both tasks is inherited from
        // there.
        super(mContext);
    }

    @Override
    public void addAdvisory(final String userId, final String productId, final String content, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
        // Each call creates a new task and starts it with execute(); the task's result type
        // matches the handler's result type.
        new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {
            @Override
            protected BaseResponse<Object> doBackground(Void... params) {
                AdvisoryProvider advisoryProvider = ProviderFactory.getAdvisoryProvider(mContext);
                // The interface names these customerId and goodsId. They reach the provider in the
                // same order they are received.
                return advisoryProvider.addAdvisory(userId, productId, content);
            }
        }.execute();
    }

    @Override
    public void listAdvisory(final String productId, DataCallbackHandler<Void, Void, BaseResponse<List<AdvisoryModel>>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<List<AdvisoryModel>>>(handler, mContext) {
            @Override
            protected BaseResponse<List<AdvisoryModel>> doBackground(Void... params) {
                AdvisoryProvider advisoryProvider = ProviderFactory.getAdvisoryProvider(mContext);
                return advisoryProvider.listAdvisory(productId);
            }
        }.execute();
    }
}

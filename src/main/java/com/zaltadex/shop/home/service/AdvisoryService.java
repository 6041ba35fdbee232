/*
 * Declares asynchronous calls for posting and listing product advisory questions. Results come
 * back through a DataCallbackHandler, not as return values.
 */
package com.zaltadex.shop.home.service;

import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.main.model.BaseResponse;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;

/**
 * Neither method returns anything. Each reports through its handler, typed as a BaseResponse, with
 * listings carried as List<AdvisoryModel>.
 */
public interface AdvisoryService {
    /**
     * 添加产品咨询
     *
     * @param customerId
     * @param goodsId
     * @param content
     * @param handler
     */
    public void addAdvisory(final String customerId,
                                      final String goodsId, final String content,
                                      DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

    /**
     *  获取产品咨询
     * @param goodsId
     * @param handler
     */
    public void listAdvisory(final String goodsId, DataCallbackHandler<Void, Void, BaseResponse<List<AdvisoryModel>>> handler);
}

/*
 * Implements the comment operations by running each provider call inside its own MAsyncTask, which
 * is given the caller's handler and the inherited mContext. Each doBackground fetches a
 * CommentProvider from ProviderFactory and returns the provider's BaseResponse without inspecting
 * or changing it. The methods share no state here except mContext, so no call depends on another
 * having run first.
 */
package com.zaltadex.shop.home.service.impl;

import android.content.Context;

import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.home.provider.CommentProvider;
import com.zaltadex.shop.home.service.CommentService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

public class CommentServiceImpl extends BaseService implements CommentService {
    public CommentServiceImpl(Context mContext) {
        // The context goes to BaseService, which supplies the mContext read by every task below.
        super(mContext);
    }

    @Override
    public void listComment(final String goods_id, final String customer_id, final String order_item_id, final String queryPage, DataCallbackHandler<Void, Void, BaseResponse<CommentResponse>> handler) {
        // queryPage is forwarded as given, so paging relies entirely on the provider
        // interpreting it.
        new MAsyncTask<Void, Void, BaseResponse<CommentResponse>>(handler, mContext) {
            @Override
            protected BaseResponse<CommentResponse> doBackground(Void... params) {
                // The provider is looked up on every run rather than cached, so each task uses
                // whatever ProviderFactory returns at that moment.
                CommentProvider commentProvider = ProviderFactory.getCommentProvider(mContext);
                // goods_id, customer_id and order_item_id go through unchecked, in the interface's
                // order, so any null handling is left to CommentProvider.
                BaseResponse<CommentResponse> commentResponse = commentProvider.listComment(goods_id, customer_id, order_item_id, queryPage);
                return commentResponse;
            }
        }.execute();
    }

    @Override
    public void createComment(final CommentModel comment, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
        // The comment object itself is passed to the provider; the service neither validates nor
        // copies it.
        new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {
            @Override
            protected BaseResponse<Object> doBackground(Void... params) {
                CommentProvider commentProvider = ProviderFactory.getCommentProvider(mContext);
                BaseResponse<Object> commentResponse = commentProvider.createComment(comment);
                return commentResponse;
            }
        }.execute();
    }

    @Override
    public void deleteComment(final String commentId, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {
            @Override
            protected BaseResponse<Object> doBackground(Void... params) {
                CommentProvider commentProvider = ProviderFactory.getCommentProvider(mContext);
                // A failed delete arrives only as the provider's BaseResponse; nothing here
                // retries it or translates it.
                BaseResponse<Object> response = commentProvider.deleteComment(commentId);
                return response;
            }
        }.execute();
    }

    @Override
    public void listCommentByOrderID(final String orderItemId, DataCallbackHandler<Void, Void, BaseResponse<CommentModel>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<CommentModel>>(handler, mContext) {
            @Override
            protected BaseResponse<CommentModel> doBackground(Void... params) {
                CommentProvider commentProvider = ProviderFactory.getCommentProvider(mContext);
                // Yields a single CommentModel inside the response, unlike the CommentResponse
                // that listComment returns.
                BaseResponse<CommentModel> commentResponse = commentProvider.listCommentByOrderID(orderItemId);
                return commentResponse;
            }
        }.execute();
    }
}

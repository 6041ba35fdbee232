/*
 * Declares asynchronous comment operations: listing, creating and deleting comments, and fetching
 * the comment for one order item. Each operation reports through a DataCallbackHandler.
 */
package com.zaltadex.shop.home.service;

import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.main.model.BaseResponse;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

/**
 * Besides the documented goods_id, listComment also takes customer_id, order_item_id and the page,
 * and the page is a String. listCommentByOrderID yields one CommentModel, not a list.
 */
public interface CommentService {
    /**
     * 根据产品ID查询评论列表
     *
     * @param goods_id
     * @param handler
     */
    public void listComment(final String goods_id, final String customer_id, final String order_item_id,
                            String queryPage, DataCallbackHandler<Void, Void, BaseResponse<CommentResponse>> handler);


    /**
     * 创建评论
     *
     * @param comment
     * @param handler
     */
    public void createComment(final CommentModel comment,
                              final DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

    /**
     * 删除评论
     *
     * @param commentId
     * @param handler
     */
    public void deleteComment(final String commentId,
                              DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

    /**
     * The order item's ID is passed through unchanged.
     */
    void listCommentByOrderID(String orderItemId, DataCallbackHandler<Void, Void, BaseResponse<CommentModel>> handler);
}

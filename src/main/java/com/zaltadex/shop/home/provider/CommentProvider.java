/*
 * Declares the remote comment operations on products: a paged listing filtered by product,
 * commenting user and order item; lookup by order item; creation; and deletion. Each returns the
 * server reply wrapped in BaseResponse and may throw AppException.
 */
package com.zaltadex.shop.home.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.main.model.BaseResponse;

public interface CommentProvider {
	/**
	 * 获取指定商品ID下的评论列表
	 */
	public BaseResponse<CommentResponse> listComment(String productId,String commentUserId,String orderItemId,String queryPage) throws AppException;
	/**
	 * 根据订单ID，查找评论信息
	 * @param orderItemId 订单ID
	 * @return 评论对象
	 */
	public BaseResponse<CommentModel> listCommentByOrderID(String orderItemId)throws AppException;
	/**
	 * 新增评论
	 * @param comment 评论对象
	 */
	public BaseResponse<Object> createComment(CommentModel comment)throws AppException;
	/**
	 * 删除评论
	 * @param commentID 评论ID
	 */
	public BaseResponse<Object> deleteComment(String commentID)throws AppException;
}

/*
 * Declares the remote operations for product advisories: posting a user's advisory text on a
 * product, and fetching the advisories for a product.
 */
package com.zaltadex.shop.home.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.main.model.BaseResponse;

import java.util.List;

public interface AdvisoryProvider {
	public BaseResponse<Object> addAdvisory(String userId,String productId,String advisoryContent)throws AppException;
	public BaseResponse<List<AdvisoryModel>> listAdvisory(String productId)throws AppException;
}

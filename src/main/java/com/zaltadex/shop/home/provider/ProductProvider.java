/*
 * Declares the product calls: a paged product list driven by one request object, and the detail of
 * one product for a given user. It also declares adding, removing and listing a user's collected
 * products. Each reply is wrapped in BaseResponse, and failures surface as AppException.
 */
package com.zaltadex.shop.home.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;

import java.util.List;

public interface ProductProvider {
	public BaseResponse<PageObject<Product>> getProductList(ProductListRequest mRequest) throws AppException;
	/**
	 * @param productID 商品ID
	 * @param userID 登录用户ID
	 */
	public BaseResponse<ProductDetail> getProduct(String productID,String userID) throws AppException;
	public BaseResponse<Object> insertCollect(String userId,String productId)throws AppException;
	/**
	 * Removal is keyed by record ids in one string, while insertCollect is keyed by a product id.
	 */
	public BaseResponse<Object> deleteCollect(String userId,String recIds)throws AppException;
	public BaseResponse<List<FavouriteModel>> queryCollect(String userId)throws AppException;
}

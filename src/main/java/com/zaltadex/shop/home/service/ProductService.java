/*
 * Declares asynchronous product operations: paged listing, detail lookup, adding, removing and
 * listing collected products, and building the list-filter options. Each operation reports through
 * a DataCallbackHandler.
 */
package com.zaltadex.shop.home.service;

import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.model.FilterModel;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;

public interface ProductService {
    public void getProductList(final ProductListRequest productListRequest, DataCallbackHandler<Void, Void, BaseResponse<PageObject<Product>>> handler);
    public void getProductDetail(final String productId, final String memberId, DataCallbackHandler<Void, Void, BaseResponse<ProductDetail>> handler);
    /**
     * Arguments are ordered product first, then customer, but the implementation hands them to the
     * provider in the reverse order.
     */
    public void insertCollect(final String productId, final String customerId, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
    public void deleteCollect(final String collectUserId, final String productId, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
    /**
     * Removes several collected items in one call; the single-id overload above delegates here.
     */
    public void deleteCollect(final String collectUserId, final List<String> recIds, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
    /**
     * Returns a plain list of filter groups rather than a BaseResponse.
     */
    public void queryFilter(DataCallbackHandler<Void, Void, List<FilterModel>> handler);
    public void queryCollect(final String userId, final DataCallbackHandler<Void, Void, BaseResponse<List<FavouriteModel>>> mainHandler);
}

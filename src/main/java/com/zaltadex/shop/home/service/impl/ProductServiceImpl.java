/*
 * Implements product listing, detail lookup, collect management and filter building. Most methods
 * wrap one ProductProvider call in a new MAsyncTask built from the caller's handler and the
 * inherited mContext, and return the provider's BaseResponse unchanged. The list form of
 * deleteCollect joins the ids into one comma-separated string, and the single-id form delegates to
 * it. queryFilter calls no ProductProvider; it builds four filter groups, two from HomeProvider
 * queries and two from fixed ranges.
 */
package com.zaltadex.shop.home.service.impl;

import android.content.Context;

import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.model.FilterModel;
import com.zaltadex.shop.home.model.FilterParentModel;
import com.zaltadex.shop.home.model.PersonFilterModel;
import com.zaltadex.shop.home.model.PriceFilterModel;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.home.provider.ProductProvider;
import com.zaltadex.shop.home.service.ProductService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class ProductServiceImpl extends BaseService implements ProductService {
    public ProductServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void getProductList(final ProductListRequest productListRequest, DataCallbackHandler<Void, Void, BaseResponse<PageObject<Product>>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<PageObject<Product>>>(handler, mContext) {
            @Override
            protected BaseResponse<PageObject<Product>> doBackground(Void... params) {
                ProductProvider provider = ProviderFactory.getProductProvider(mContext);
                BaseResponse<PageObject<Product>> productList = provider.getProductList(productListRequest);
                return productList;
            }
        }.execute();
    }

    @Override
    public void getProductDetail(final String recid, final String memberid, DataCallbackHandler<Void, Void, BaseResponse<ProductDetail>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<ProductDetail>>(handler, mContext) {
            @Override
            protected BaseResponse<ProductDetail> doBackground(Void... params) {
                ProductProvider productProvider = ProviderFactory.getProductProvider(mContext);
                // recid and memberid reach the provider's getProduct in the same order in which
                // the interface names productId and memberId.
                BaseResponse<ProductDetail> productDetailResponse = productProvider.getProduct(recid, memberid);
                return productDetailResponse;
            }
        }.execute();
    }

    @Override
    public void insertCollect(final String productId, final String customerId, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {
            @Override
            protected BaseResponse<Object> doBackground(Void... params) {
                ProductProvider productProvider = ProviderFactory.getProductProvider(mContext);
                // The provider takes the customer id first, which reverses this method's parameter
                // order, so this swap must be kept if either signature changes.
                BaseResponse<Object> response = productProvider.insertCollect(customerId, productId);
                return response;
            }
        }.execute();
    }

    @Override
    public void deleteCollect(final String collectUserId, final String productId, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
        // Builds a one-element list so that the single-id case shares the joining and task code
        // below. No task is created here, only in the overload.
        List<String> recIds = new ArrayList<String>();
        recIds.add(productId);
        this.deleteCollect(collectUserId, recIds, handler);
    }

    @Override
    public void deleteCollect(final String collectUserId, final List<String> recIds, DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
        new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {
            @Override
            protected BaseResponse<Object> doBackground(Void... params) {
                ProductProvider productProvider = ProviderFactory.getProductProvider(mContext);
                // recIds is read only when doBackground runs, not at call time, so the caller
                // should leave the list unchanged until the task completes.
                StringBuffer ids = new StringBuffer();
                // A null or empty list yields an empty id string, which is still sent to the
                // provider.
                if (recIds != null && recIds.size() > 0) {
                    ids.append(recIds.get(0));
                    // The first id is written bare and each later id gets a leading comma, so for
                    // [7, 9, 12] the string is 7,9,12 with no trailing separator.
                    for (int i = 1; i < recIds.size(); i++) {
                        ids.append("," + recIds.get(i));
                    }
                }

                // The user id and the joined string go out in a single provider call, however many
                // ids were given.
                BaseResponse<Object> response = productProvider.deleteCollect(collectUserId, ids.toString());
                return response;
            }
        }.execute();
    }

    @Override
    public void queryFilter(DataCallbackHandler<Void, Void, List<FilterModel>> handler) {
        new MAsyncTask<Void, Void, List<FilterModel>>(handler, mContext) {
            @Override
            protected List<FilterModel> doBackground(Void... params) {
                // Groups are appended in a fixed order of brand, people count, taste and price,
                // matching type codes 1 to 4. The list uses the raw FilterModel type so that
                // groups with different child types can share it.
                List<FilterModel> filterList = new ArrayList<FilterModel>();
                FilterModel<BrandModel> brandFilter = new FilterModel<BrandModel>();
                FilterParentModel brand = new FilterParentModel();
                brand.setName("品牌");
                brand.setType(1);
                brandFilter.setParent(brand);

                // Brand choices come from the home provider's brand query, called with queryall
                // and two zeros; this is the same provider call that HomeServiceImpl.getBrandList
                // forwards to.
                BaseResponse<PageObject<BrandModel>> productBrands = ProviderFactory.getHomeProvider(mContext).getBrandList("queryall", 0, 0);
                // A null success flag counts as a failure; on failure the brand group is still
                // added but has no children.
                if (productBrands != null && Boolean.TRUE.equals(productBrands.getSuccess())) {
                    // On success, the first child is a made-up "All" entry with only stdname set,
                    // followed by the fetched brands. If the data or its content is null, only
                    // that entry remains.
                    List<BrandModel> brandModels = new ArrayList<BrandModel>();
                    BrandModel model = new BrandModel();
                    model.setStdname("全部");
                    brandModels.add(model);
                    if (productBrands.getData() != null && productBrands.getData().getContent() != null) {
                        brandModels.addAll(productBrands.getData().getContent());
                    }
                    brandFilter.setChilds(brandModels);
                }

                filterList.add(brandFilter);

                FilterModel<PersonFilterModel> personFilter = new FilterModel<PersonFilterModel>();
                FilterParentModel person = new FilterParentModel();
                person.setName("人数");
                person.setType(2);
                personFilter.setParent(person);
                // People-count ranges are fixed, and each holds a label, a minimum and a maximum,
                // with null meaning no bound. "All" has neither bound, and the last range, 20
                // people and above, has no maximum.
                List<PersonFilterModel> persons = new ArrayList<PersonFilterModel>();
                persons.add(new PersonFilterModel("全部", null, null));
                persons.add(new PersonFilterModel("2-3人", 2, 3));
                persons.add(new PersonFilterModel("3-5人", 3, 5));
                persons.add(new PersonFilterModel("5-8人", 5, 8));
                persons.add(new PersonFilterModel("8-12人", 8, 12));
                persons.add(new PersonFilterModel("12-20人", 12, 20));
                persons.add(new PersonFilterModel("20人以上", 20, null));
                personFilter.setChilds(persons);
                filterList.add(personFilter);

                FilterModel<CategoryModel> tasteFilter = new FilterModel<CategoryModel>();
                FilterParentModel taste = new FilterParentModel();
                taste.setName("口味");
                taste.setType(3);
                tasteFilter.setParent(taste);

                // Taste choices reuse the queryalltaste category query that
                // HomeServiceImpl.getCategoryList also makes, but here the response itself is
                // null-checked as well.
                BaseResponse<List<CategoryModel>> categoryResponse = ProviderFactory.getHomeProvider(mContext).getCategory("queryalltaste");
                if (categoryResponse != null && Boolean.TRUE.equals(categoryResponse.getSuccess())) {
                    // As with brands, a made-up "All" entry leads the list. The data is a plain
                    // list, so there is no page content to unwrap, and a null data list leaves
                    // only "All".
                    List<CategoryModel> categoryModels = new ArrayList<CategoryModel>();
                    CategoryModel model = new CategoryModel();
                    model.setStdname("全部");
                    categoryModels.add(model);
                    if (categoryResponse.getData() != null) {
                        categoryModels.addAll(categoryResponse.getData());
                    }
                    tasteFilter.setChilds(categoryModels);
                }
                filterList.add(tasteFilter);

                FilterModel<PriceFilterModel> priceFilter = new FilterModel<PriceFilterModel>();
                FilterParentModel price = new FilterParentModel();
                price.setName("价格");
                price.setType(4);
                priceFilter.setParent(price);

                // Price bounds are floats with null as an open end: "under 100" has only a maximum
                // of 100.0, and "500 and above" has only a minimum of 500.0.
                List<PriceFilterModel> prices = new ArrayList<PriceFilterModel>();
                prices.add(new PriceFilterModel("全部", null, null));
                prices.add(new PriceFilterModel("100元以下", null, 100.0f));
                prices.add(new PriceFilterModel("100元至200元", 100.0f, 200.0f));
                prices.add(new PriceFilterModel("200元至300元", 200.0f, 300.0f));
                prices.add(new PriceFilterModel("300元至500元", 300.0f, 500.0f));
                prices.add(new PriceFilterModel("500元以上", 500.0f, null));
                priceFilter.setChilds(prices);
                filterList.add(priceFilter);


                // When both provider calls return, the handler gets all four groups even if brand
                // or taste received no children; nothing here signals which query failed.
                return filterList;
            }
        }.execute();
    }

    @Override
    public void queryCollect(final String userId, final DataCallbackHandler<Void, Void, BaseResponse<List<FavouriteModel>>> mainHandler) {
        new MAsyncTask<Void, Void, BaseResponse<List<FavouriteModel>>>(mainHandler, mContext) {
            @Override
            protected BaseResponse<List<FavouriteModel>> doBackground(Void... params) {
                ProductProvider productProvider = ProviderFactory.getProductProvider(mContext);
                // The user's collected items come back in the provider's response, passed on
                // unchanged.
                BaseResponse<List<FavouriteModel>> response = productProvider.queryCollect(userId);
                return response;
            }
        }.execute();
    }
}

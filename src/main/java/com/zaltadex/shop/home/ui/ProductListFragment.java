/*
 * Pages products from ProductService into a list view through one shared request object, which the
 * host activity fills before the first load. processLogic binds the adapter and calls
 * getProductList, which restarts at page 1. A sort change also restarts at page 1, and the list's
 * load-more callback asks for curPage + 1. Each success in loadPage updates productList, curPage
 * and the load-more switch together.
 */
package com.zaltadex.shop.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.widget.MUListView;
import com.zaltadex.shop.home.adapter.ProductAdapter;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.home.service.ProductService;
import com.zaltadex.shop.main.base.BaseTopFragment;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.other.util.Constants;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表：两个一行，滑到底部加载下一页，可排序，右上角打开筛选菜单
 */
public class ProductListFragment extends BaseTopFragment {

	private MUListView product_list_view;
	private RadioGroup sort_group;

	/** The one request the list queries with; the activity and the filter menu write into it. */
	private ProductListRequest request = new ProductListRequest();
	private ProductService productService;
	/**
	 * Backs productAdapter, which was built with this very list, so it is only changed in place
	 * and never replaced.
	 */
	private List<Product> productList;
	private ProductAdapter productAdapter;
	/**
	 * The last page loaded with data. Only loadPage's callback moves it, so a failed load-more
	 * leaves it as it was and the next pull asks for the same page again.
	 */
	private int curPage = 1;

	@Override
	protected int getContentView() {
		return R.layout.fragment_product_list;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		productService = ServiceFactory.getProductService(mContext);
		productList = new ArrayList<Product>();
		productAdapter = new ProductAdapter(mContext, productList);
	}

	@Override
	protected void findView() {
		topbarView.setTitle("商品列表");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setRightTV("筛选");
		product_list_view = (MUListView) findViewById(R.id.product_list_view);
		// Load-more stays off until a response reports that more pages remain.
		product_list_view.setPullLoadEnable(false);
		sort_group = (RadioGroup) findViewById(R.id.sort_group);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightClickListener(this);
		product_list_view.setXListViewListener(new MUListView.IXListViewListener() {
			@Override
			public void onLoadMore() {
				loadPage(curPage + 1);
			}
		});
		sort_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.sort_price_asc:
					// Sort codes sent with the request: "1" for the price-ascending button and "2"
					// for price-descending.
					request.setSorttype("1");
					break;
				case R.id.sort_price_desc:
					request.setSorttype("2");
					break;
				default:// 默认排序
					// Any other checked id sets the sort field to null.
					request.setSorttype(null);
					break;
				}
				// A new order makes the loaded pages stale, so the list reloads from page 1.
				getProductList();
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			mActivity.finish();
			break;
		case R.id.topbar_right:// 筛选
			((ProductListActivity) mActivity).getSlidingMenu().showMenu();
			break;
		}
	}

	@Override
	protected void processLogic() {
		product_list_view.setAdapter(productAdapter);
		getProductList();
	}

	public ProductListRequest getRequest() {
		return request;
	}

	/**
	 * Loads the first page with the current request, replacing the list.
	 */
	public void getProductList() {
		// Only fresh loads show progress; load-more calls loadPage directly without it.
		progressShow("加载中，请稍候", false);
		loadPage(1);
	}

	private void loadPage(final int page) {
		request.setQuerypage(page + "");
		request.setPagecount(Constants.PAGE_SIZE + "");
		productService.getProductList(request, new DefaultDataCallbackHandler<Void, Void, BaseResponse<PageObject<Product>>>(errorHandler) {
			@Override
			public void onSuccess(BaseResponse<PageObject<Product>> result) {
				// The page is applied only when handleResult returns false and data is present.
				if (!handleResult(result)) {
					PageObject<Product> pageObject = result.getData();
					if (pageObject != null) {
						curPage = page;
						// Page 1 replaces the list, as on a refresh or re-sort; any later page
						// appends.
						if (page == 1) {
							productList.clear();
						}
						if (pageObject.getContent() != null) {
							productList.addAll(pageObject.getContent());
						}
						productAdapter.notifyDataSetChanged();
						// Load-more stays enabled while pages remain: curpage 2 of totalPage 3
						// turns it on, and 3 of 3 turns it off.
						product_list_view.setPullLoadEnable(pageObject.getCurpage() < pageObject.getTotalPage());
					}
				}
				// Runs on every path, whether or not the page was applied.
				super.onSuccess(result);
			}
		});
	}
}

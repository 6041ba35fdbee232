/*
 * Shows one page of brands in a list between a static header and footer. The list and its adapter
 * are created in loadLayout. processLogic adds the header and footer, attaches the adapter, and
 * requests the first page while a progress dialog is shown. The reply's items go into the shared
 * list, and the adapter is told whether to offer more.
 */
package com.zaltadex.shop.home.ui;

import android.view.View;
import android.widget.ListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.adapter.BrandAdapter;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.service.HomeService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

public class BrandActivity extends BaseTopActivity {
	
	private ListView brand_list;
	private List<BrandModel> brandList;
	private BrandAdapter brandAdapter;
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_brand);
		brandList = new ArrayList<>();
		brandAdapter = new BrandAdapter(mContext, brandList);
	}

	@Override
	protected void findView() {
		topbarView.setTitle("品牌专场");
		topbarView.setLeftImage(R.drawable.return_arrow);
		brand_list = (ListView) findViewById(R.id.brand_list);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			this.finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		initHeader();
		initFooter();
		brand_list.setAdapter(brandAdapter);
		progressShow("加载中，请稍候", false);
		
		HomeService homeService = ServiceFactory.getHomeService(mContext);
		// Requests page 1 with 8 items per page; this 8 must match the size check in the callback.
		homeService.getBrandList("querypage", 1, 8, new DefaultDataCallbackHandler<Void, Void, BaseResponse<PageObject<BrandModel>>>(errorHandler) {
			@Override
			public void onSuccess(BaseResponse<PageObject<BrandModel>> result) {
				if (!handleResult(result)) {
					if (result != null && result.getData() != null && result.getData().getContent() != null) {
						brandList.addAll(result.getData().getContent());
						// A full page suggests that more brands exist: 8 returned turns showMore
						// on, and 5 turns it off. The list is filled only once, so its size equals
						// the count in this page.
						if(brandList.size() == 8){
							brandAdapter.setShowMore(true);
						}else{
							brandAdapter.setShowMore(false);
						}
						brandAdapter.notifyDataSetChanged();
					}
				}
				super.onSuccess(result);
			}

			@Override
			public void onHandleFinal() {
				// Hides the dialog that processLogic opened before the request.
				progressHide();
				super.onHandleFinal();
			};
		});
		
	}

	private void initFooter(){
		View footer = View.inflate(mContext, R.layout.footer_brand, null);
		brand_list.addFooterView(footer);
	}

	private void initHeader(){
		View headView = View.inflate(mContext, R.layout.header_brand, null);
		brand_list.addHeaderView(headView);
	}
}

/*
 * Loads the cake categories and shows them in a list above a static footer. processLogic adds the
 * footer, shows a progress dialog and requests the categories. Each reply builds a new adapter
 * around the whole CategoryListModel and attaches it, and onHandleFinal hides the dialog.
 */
package com.zaltadex.shop.home.ui;

import android.view.View;
import android.widget.ListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.adapter.CategoryAdapter;
import com.zaltadex.shop.home.model.CategoryListModel;
import com.zaltadex.shop.home.service.HomeService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

public class CategoryActivity extends BaseTopActivity {
	
	private ListView category_list;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_category);
		
	}

	@Override
	protected void findView() {
		topbarView.setTitle("蛋糕分类");
		topbarView.setLeftImage(R.drawable.return_arrow);
		category_list = (ListView) findViewById(R.id.category_list);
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
		// The footer is added before any adapter is set, because the adapter is attached only
		// inside the callback. It reuses the brand screen's footer layout.
		initFooter();
		progressShow("加载中，请稍候", false);
		HomeService homeService = ServiceFactory.getHomeService(mContext);
		homeService.getCategoryList(new DefaultDataCallbackHandler<Void, Void, CategoryListModel>(errorHandler) {
			@Override
			public void onSuccess(CategoryListModel result) {
				// The reply goes to the adapter as received, with no handleResult check or null
				// test here.
				CategoryAdapter categoryAdapter = new CategoryAdapter(mContext,result);
				category_list.setAdapter(categoryAdapter);
				super.onSuccess(result);
			}

			@Override
			public void onHandleFinal() {
				progressHide();
				super.onHandleFinal();
			};
		});
		
	}

	private void initFooter(){
		View footer = View.inflate(mContext, R.layout.footer_brand, null);
		category_list.addFooterView(footer);
	}
}

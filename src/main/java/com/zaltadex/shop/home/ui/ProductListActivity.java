/*
 * Hosts the product list with a right-hand sliding menu. loadLayout builds the SlidingMenu around
 * the content. processLogic then copies the launch extras into the list fragment's shared request
 * and adds the list and menu fragments in one transaction. The list fragment calls getSlidingMenu
 * to open the menu, so loadLayout must have run first.
 */
package com.zaltadex.shop.home.ui;

import android.content.Intent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.main.base.ShopBaseActivity;
import com.zaltadex.shop.main.util.FragmentIndex;

/**
 * 商品列表：内容为ProductListFragment，右侧滑出筛选菜单ProductListMenuFragment
 * Started with "orgid" (a brand), "taste", "scenario", or "category" = 1 with "activityID" (an
 * activity); the extras become the list's request filters.
 */
public class ProductListActivity extends ShopBaseActivity {

	private SlidingMenu slidingMenu;
	private ProductListFragment productListFragment;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_product_list);
		slidingMenu = new SlidingMenu(mContext);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// While the menu is open, the content keeps this many pixels visible.
		slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.product_list_menu_offset));
		slidingMenu.setMenu(R.layout.menu_product_list);
		// SLIDING_CONTENT slides only the content view and leaves the window decor in place.
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void processLogic() {
		// The cast requires this index entry to be a ProductListFragment.
		productListFragment = (ProductListFragment) FragmentIndex.getFragment(FragmentIndex.FRAGMENT_PRODUCT_LIST_CONTENT);
		// The fragment queries with this request once it is created, so the extras go in first.
		Intent intent = getIntent();
		ProductListRequest request = productListFragment.getRequest();
		// An absent extra yields null, which sets that request field to null.
		request.setOrgid(intent.getStringExtra("orgid"));
		request.setTaste(intent.getStringExtra("taste"));
		request.setScenario(intent.getStringExtra("scenario"));
		// A missing category reads as 0, so the activity id is applied only when category is
		// exactly 1.
		if (intent.getIntExtra("category", 0) == 1) {// 活动
			request.setActivity(intent.getStringExtra("activityID"));
		}
		getSupportFragmentManager().beginTransaction()
				.add(R.id.product_list_content, productListFragment)
				.add(R.id.product_list_menu, FragmentIndex.getFragment(FragmentIndex.FRAGMENT_PRODUCT_LIST_MENU))
				.commit();
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public ProductListFragment getProductListFragment() {
		return productListFragment;
	}
}

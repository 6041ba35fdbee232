/*
 * Shows the product filter panel inside the product list's sliding menu and turns the user's picks
 * into query fields. processLogic builds the adapter over treeNodes and fetches the filter groups
 * from the product service. A child tap stores that child's position as its group's selection.
 * Clear resets every group's selection. Confirm copies each group's selection into the product
 * list fragment's request, closes the menu and asks that fragment to reload. The fragment and the
 * adapter share treeNodes, and it must exist before processLogic runs.
 */
package com.zaltadex.shop.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.adapter.FilterAdapter;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.FilterModel;
import com.zaltadex.shop.home.model.PersonFilterModel;
import com.zaltadex.shop.home.model.PriceFilterModel;
import com.zaltadex.shop.home.model.ProductListRequest;
import com.zaltadex.shop.main.base.BaseTopFragment;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

public class ProductListMenuFragment extends BaseTopFragment {

	private ExpandableListView filter_list;
	private Button button_clear;
	private Button button_confirm;

	private FilterAdapter adapter;
	/**
	 * Backing list for the adapter; each entry's getParent() carries a type code and
	 * currentSelect, the chosen child's position or null when nothing is chosen.
	 */
	private List<FilterModel> treeNodes;

	@Override
	protected int getContentView() {
		return R.layout.fragment_product_list_menu;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Created here so that processLogic has a list to hand to FilterAdapter.
		treeNodes = new ArrayList<FilterModel>();
	}

	@Override
	protected void findView() {
		topbarView.setTitle("筛选");
		filter_list = (ExpandableListView) findViewById(R.id.filter_list);
		button_clear = (Button) findViewById(R.id.button_clear);
		button_confirm = (Button) findViewById(R.id.button_confirm);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(this);
		button_clear.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			((ProductListActivity) mActivity).getSlidingMenu().showContent();
			break;
		case R.id.button_clear:
			// Clearing only resets the selections on screen; the request keeps its old values
			// until confirm is pressed.
			for (FilterModel filter : treeNodes) {
				filter.getParent().setCurrentSelect(null);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.button_confirm:
			ProductListRequest request = ((ProductListActivity) mActivity)
					.getProductListFragment().getRequest();
			((ProductListActivity) mActivity).getSlidingMenu().showContent();
			// The group's type decides which request fields are written, and a null selection sets
			// those fields to null so an earlier filter does not stay in force.
			for (FilterModel filter : treeNodes) {
				Integer type = filter.getParent().getType();
				Integer currentSelect = filter.getParent().getCurrentSelect();
				switch (type) {
				case 1:
					if (currentSelect == null) {
						request.setOrgid(null);
						break;
					}
					// currentSelect is the child position recorded by onChildClick, so it indexes
					// straight into getChilds().
					BrandModel model = (BrandModel) filter.getChilds().get(
							currentSelect);
					request.setOrgid(model.getOwnorg());
					break;
				case 2:
					if (currentSelect == null) {
						request.setMinpeople(null);
						request.setMaxpeople(null);
						break;
					}
					PersonFilterModel person = (PersonFilterModel) filter
							.getChilds().get(currentSelect);
					// Ranges are sent as strings with an open end left null, e.g. minPerson 2 and
					// maxPerson null give minpeople "2" and maxpeople null.
					request.setMinpeople(person.getMinPerson() == null ? null
							: person.getMinPerson() + "");
					request.setMaxpeople(person.getMaxPerson() == null ? null
							: person.getMaxPerson() + "");
					break;
				case 3:
					if (currentSelect == null) {
						request.setTaste(null);
						break;
					}
					CategoryModel category = (CategoryModel) filter.getChilds()
							.get(currentSelect);
					request.setTaste(category.getRecid());
					break;
				case 4:
					if (currentSelect == null) {
						request.setMaxprice(null);
						request.setMinprice(null);
						break;
					}
					PriceFilterModel price = (PriceFilterModel) filter
							.getChilds().get(currentSelect);
					request.setMinprice(price.getMinPrice() == null ? null
							: price.getMinPrice() + "");
					request.setMaxprice(price.getMaxPrice() == null ? null
							: price.getMaxPrice() + "");
					break;
				default:
					break;
				}
			}
			((ProductListActivity) mActivity).getProductListFragment()
					.getProductList();
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		adapter = new FilterAdapter(mContext, treeNodes);
		filter_list.setAdapter(adapter);
		filter_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Records the tapped child's position as the group's selection, then collapses the
				// group and redraws the list.
				treeNodes.get(groupPosition).getParent()
						.setCurrentSelect(childPosition);
				filter_list.collapseGroup(groupPosition);
				adapter.notifyDataSetChanged();
				// Returning false does not consume the click, so the list's default child-click
				// handling still runs.
				return false;
			}
		});

		ServiceFactory.getProductService(mContext).queryFilter(
				new DataCallbackHandler<Void, Void, List<FilterModel>>(
						errorHandler) {
					@Override
					public void onSuccess(List<FilterModel> data) {
						// The fetched groups go into the same list the adapter was built on, so
						// notifyDataSetChanged is enough to show them.
						adapter.removeAll();
						treeNodes.addAll(data);
						adapter.notifyDataSetChanged();
						super.onSuccess(data);
					}
				});
	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();
		topbarView.setBackgroundColor(getResources().getColor(
				R.color.color_22211d));
	}

}

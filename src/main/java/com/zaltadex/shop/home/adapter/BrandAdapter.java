/*
 * Grid adapter that packs brands three to a list row and can append a trailing "more" cell after
 * the last brand. getCount and getItem both slice the shared brand list by position * 3, and
 * getView shows one child cell per slice entry and hides the rest. Tapping a brand opens
 * ProductListActivity with the brand's owner org. Tapping "more" makes the hosting BrandActivity
 * show progress and fetch the full brand list. On success the list is replaced in place, the
 * "more" cell is turned off and the grid is refreshed.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.service.HomeService;
import com.zaltadex.shop.home.ui.BrandActivity;
import com.zaltadex.shop.home.ui.ProductListActivity;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends MBaseAdapter {

	private List<BrandModel> brandList;
	/**
	 * When true, one extra cell after the last brand acts as the "more" button; it is counted in
	 * getCount and drawn in getView.
	 */
	private boolean showMore = false;

	public BrandAdapter(Context context, List<BrandModel> brandList) {
		super(context);
		this.brandList = brandList;
	}

	@Override
	public int getCount() {
		int more = 0;
		if (showMore) {
			more = 1;
		}

		// Adding 2 makes the integer division a ceiling: 7 brands with showMore give (7+2+1)/3 = 3
		// rows, and 6 brands with showMore give 9/3 = 3 rows, the last one holding only the "more"
		// cell.
		int num = brandList.size() + 2 + more;
		return num / 3;
	}

	@Override
	public Object getItem(int position) {

		// Collects up to three brands for this row; the last row may get fewer, or none when it
		// exists only for the "more" cell (6 brands, row 2 checks indices 6 to 8 and adds
		// nothing).
		List<BrandModel> temp = new ArrayList<BrandModel>();
		for (int i = 0; i < 3; i++) {
			if (brandList.size() > position * 3 + i) {
				temp.add(brandList.get(position * 3 + i));
			}
		}
		return temp;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_brand, null);
		}

		@SuppressWarnings("unchecked")
		List<BrandModel> tempBrandList = (List<BrandModel>) getItem(position);
		ViewGroup viewGroup = (ViewGroup) convertView;
		for (int i = 0; i < viewGroup.getChildCount(); i++) {

			// A cell is shown if it holds a brand, or if it is the first free slot of the last row
			// while showMore is set; every other child, including any beyond three, is made
			// invisible.
			if ((showMore && i == tempBrandList.size() && position == getCount() - 1)
					|| i < tempBrandList.size()) {
				viewGroup.getChildAt(i).setVisibility(View.VISIBLE);

				View notification = viewGroup.getChildAt(i).findViewById(
						R.id.notification);
				View more_ll = viewGroup.getChildAt(i).findViewById(
						R.id.more_ll);
				ImageView imageView = (ImageView) viewGroup.getChildAt(i)
						.findViewById(R.id.imageView);

				if (i < tempBrandList.size()) {
					final BrandModel brandModel = tempBrandList.get(i);
					notification.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.VISIBLE);
					more_ll.setVisibility(View.INVISIBLE);
					
					// A null join flag counts as not joined, so the notification marker stays
					// visible.
					if (brandModel.getIsjoin() != null && brandModel.getIsjoin()) {
						notification.setVisibility(View.INVISIBLE);
					} else {
						notification.setVisibility(View.VISIBLE);
					}
					// The placeholder is set first so a recycled cell does not show its previous
					// brand's picture while the new image loads.
					imageView.setImageResource(R.drawable.default_product_list);
					imageLoader.displayImage(
							Configuration.getImageUrl(mContext,
									brandModel.getPicurl()), imageView,
							defaultOptions);
					viewGroup.getChildAt(i).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent productListIntent = new Intent(
											mContext, ProductListActivity.class);
									// The owner org of the brand is the filter the product list
									// receives.
									productListIntent.putExtra(
											"orgid",
											brandModel.getOwnorg());
									mContext.startActivity(productListIntent);
								}
							});
				} else if (i == tempBrandList.size()) {
					// Slot right after the last brand on the final row becomes the "more" button:
					// image and marker are hidden and only more_ll responds.
					notification.setVisibility(View.INVISIBLE);
					imageView.setVisibility(View.INVISIBLE);
					more_ll.setVisibility(View.VISIBLE);
					more_ll.setOnClickListener(new MoreOnClickListener());
					// a recycled cell drops the brand it showed before
					viewGroup.getChildAt(i).setOnClickListener(null);
				}

			} else {
				viewGroup.getChildAt(i).setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	public void setShowMore(boolean isShowMore) {
		this.showMore = isShowMore;
	}

	private class MoreOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The adapter must have been built with a BrandActivity as its context, or this cast
			// throws ClassCastException.
			final BrandActivity activity = (BrandActivity) mContext;
			HomeService homeService = ServiceFactory
					.getHomeService(mContext);
			// 显示进度条
			activity.progressShow("加载中，请稍候", false);

			// Requests the brand list with the "queryall" mode and both numeric arguments set to
			// 0.
			homeService
					.getBrandList(
							"queryall",
							0,
							0,
							new DefaultDataCallbackHandler<Void, Void, BaseResponse<PageObject<BrandModel>>>(
									activity.errorHandler) {
								@Override
								public void onSuccess(
										BaseResponse<PageObject<BrandModel>> result) {
									if (!activity.handleResult(result)
											&& result != null
											&& result.getData() != null
											&& result.getData().getContent() != null) {
										// The list is cleared and refilled rather than replaced,
										// so the caller's list, which this adapter shares, sees
										// the new brands too; this only happens when handleResult
										// returns false and the response holds content.
										brandList.clear();
										brandList
												.addAll(result.getData()
														.getContent());

										// Dropping the "more" cell before refreshing keeps
										// getCount from reserving a slot for it again.
										setShowMore(false);
										notifyDataSetChanged();
									}

									super.onSuccess(result);
								}

								@Override
								public void onHandleFinal() {
									// Runs after success or failure, so the progress dialog is
									// hidden either way.
									activity.progressHide();

									super.onHandleFinal();
								}

							});
		}
	}

}

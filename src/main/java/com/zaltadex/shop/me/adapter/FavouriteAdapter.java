/*
 * List adapter for favourite products with an edit mode for multi-selection. getView binds each
 * FavouriteModel to a reused row and shows the select toggle only while isEdit is set. Toggled
 * items are recorded in selectList, which callers read through getSelectList. Tapping a row opens
 * the product detail screen.
 */
package com.zaltadex.shop.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.ui.ProductDetailActivity;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;

import java.util.ArrayList;
import java.util.List;

public class FavouriteAdapter extends MBaseAdapter {

	private List<FavouriteModel> productList;
	/**
	 * setEdit only stores the flag; rows pick it up on their next getView, so the list must be
	 * refreshed for a change to show.
	 */
	private boolean isEdit = false;
	/**
	 * Matched through contains and remove, so membership depends on FavouriteModel equality;
	 * leaving edit mode does not clear it.
	 */
	private List<FavouriteModel> selectList;
	public FavouriteAdapter(Context context,List<FavouriteModel> productList) {
		super(context);
		this.productList = productList;
		selectList = new ArrayList<FavouriteModel>();
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final FavouriteModel favouriteModel = productList.get(position);
		if (convertView==null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_favourite, null);
			viewHolder.buycar_select = (ImageView) convertView.findViewById(R.id.buycar_select);
			viewHolder.product_image = (ImageView) convertView.findViewById(R.id.product_image);
			viewHolder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			viewHolder.product_brand = (TextView) convertView.findViewById(R.id.product_brand);
			viewHolder.product_price = (TextView) convertView.findViewById(R.id.product_price);
			convertView.setTag(viewHolder);
		}
	
		// Reached for fresh and reused rows alike, so every field below is rebound to keep a
		// recycled row from showing the previous item.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The toggle state comes from selectList, not from the reused view, so a row scrolled back
		// into view shows the correct selection.
		holder.buycar_select.setSelected(selectList.contains(favouriteModel));
		holder.buycar_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.isSelected()) {
					v.setSelected(false);
					selectList.remove(favouriteModel);
				}else {
					v.setSelected(true);
					selectList.add(favouriteModel);
				}
			}
		});
		// Placeholder first, so a reused row does not keep the previous product's picture while
		// the new one loads.
		holder.product_image.setImageResource(R.drawable.default_favourite);
		imageLoader.displayImage(Configuration.getImageUrl(mContext,favouriteModel.getProductPic()),holder.product_image,defaultOptions); 
		holder.product_name.setText(favouriteModel.getProductName());
		holder.product_brand.setText(favouriteModel.getOrgName());
		// Price, measure value and unit are concatenated, e.g. 12.5, "/", 500 and "g" give
		// "12.5/500g".
		holder.product_price.setText(favouriteModel.getPrice()+"/"+favouriteModel.getMeasurevalue()+favouriteModel.getMeasure());
		
		if (isEdit) {
			holder.buycar_select.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the toggle's space, so the row layout does not shift when edit mode
			// is switched.
			holder.buycar_select.setVisibility(View.INVISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent productDetailIntent = new Intent(mContext,ProductDetailActivity.class);
				// The product id is passed under the key recid.
				productDetailIntent.putExtra("recid", favouriteModel.getProductId());
				mContext.startActivity(productDetailIntent);
				
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView buycar_select;
		ImageView product_image;
		TextView product_name;
		TextView product_brand;
		TextView product_price;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	public List<FavouriteModel> getSelectList() {
		return selectList;
	}

}

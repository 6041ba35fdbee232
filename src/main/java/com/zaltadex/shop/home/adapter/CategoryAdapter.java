/*
 * Sectioned list adapter for categories. It shows a "口味" (taste) header row, the taste categories
 * two per row, a "场景" (scene) header row, and then the scene categories two per row. getItem maps
 * each position to either a header String or a list of up to two categories. getItemViewType
 * derives the row type from that object, and getView inflates and fills the matching layout.
 * Tapping a category opens ProductListActivity filtered by taste or scenario, depending on which
 * section the row lies in.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.CategoryListModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.ui.ProductListActivity;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends MBaseAdapter {
	
	private CategoryListModel categoryList;
	
	public CategoryAdapter(Context context, CategoryListModel categoryList) {
		super(context);
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		// Ceiling halves of both sections plus two header rows: 3 taste and 4 scene categories
		// give 2 + 2 + 2 = 6 rows.
		return (categoryList.getSceneCategory().size() + 1) / 2 + (categoryList.getTasteCategory().size() + 1) / 2 + 2;
	}

	@Override
	public Object getItem(int position) {
		
		// With 3 taste categories, tasteLines is 2: position 0 is the taste header, 1 and 2 are
		// taste rows, and 3 is the scene header. Position 2 takes index 2 only, since index 3 is
		// out of range.
		int tasteLines = (categoryList.getTasteCategory().size() + 1) / 2;
		int scenelines = (categoryList.getSceneCategory().size() + 1) / 2;
		
		Object item = null;
		
		if (position == 0) {
			item = "口味"; 
		} else if (position < tasteLines + 0 + 1) {
			List<CategoryModel> list = new ArrayList<CategoryModel>();
			if ((position - 1) * 2 < categoryList.getTasteCategory().size()) {
				list.add(categoryList.getTasteCategory().get((position - 1) * 2));
			}
			
			if ((position - 1) * 2 + 1 < categoryList.getTasteCategory().size()) {
				list.add(categoryList.getTasteCategory().get((position - 1) * 2 + 1));
			}
			item = list;
		} else if (position == tasteLines + 0 + 1) {
			item = "场景";
		} else {
			List<CategoryModel> list = new ArrayList<CategoryModel>();
			// Scene rows start two past the taste rows: with tasteLines 2, position 5 maps to
			// (5-2-2)*2 = index 2 and index 3.
			if ((position - 2 - tasteLines) * 2 < categoryList.getSceneCategory().size()) {
				list.add(categoryList.getSceneCategory().get((position - 2 - tasteLines) * 2));
			}
						
			if ((position - 2 - tasteLines) * 2 + 1 < categoryList.getSceneCategory().size()) {
				list.add(categoryList.getSceneCategory().get((position - 2 - tasteLines) * 2 + 1));
			}
			item = list;
		}
		
		return item;
	}
	
	@Override
    public int getItemViewType(int position) {
        // Builds the item on every call, so each getView computes it twice; a header String is
        // type 0 and a category pair is type 1.
        return getItem(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Object item = getItem(position);
		int type = getItemViewType(position);
		View category_div = convertView;
		// With two view types declared, a recycled convertView already has the layout of this
		// position's type, so inflating only when it is null is enough.
		if (convertView == null) {
			if (type == 0) {
				category_div = View.inflate(mContext , R.layout.adapter_tag, null);
			} else {
				category_div = View.inflate(mContext , R.layout.adapter_category, null);
			}
		}
		
		if (type == 0) {
			// Header rows may reuse a view that had a listener, so it is cleared to keep headers
			// inert.
			category_div.setOnClickListener(null);
			TextView tv = (TextView) category_div.findViewById(R.id.tv);
			tv.setText((String)item);
		} else {
			@SuppressWarnings("unchecked")
			List<CategoryModel> list = (List<CategoryModel>)item;
			LinearLayout viewGroup = (LinearLayout) category_div.findViewById(R.id.category_ll);
			// Cells past the pair's size are hidden and lose their listener, so a half-filled last
			// row cannot open the category a recycled cell showed earlier.
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View view = viewGroup.getChildAt(i);
				if (i < list.size()) {
					final CategoryModel categoryModel = list.get(i);
					
					view.setVisibility(View.VISIBLE);
					
					ImageView category_imageview = (ImageView) view.findViewById(R.id.category_imageview);
					
					TextView category_name = (TextView) view.findViewById(R.id.category_name);
					
					category_imageview.setImageResource(R.drawable.default_product_list);
					imageLoader.displayImage(Configuration.getImageUrl(mContext, categoryModel.getPicurl()), 
							category_imageview, defaultOptions);
					
					category_name.setText(categoryModel.getStdname());
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent productListIntent = new Intent(mContext, ProductListActivity.class);
							// Recomputed at click time; rows after the scene header send the id as
							// "scenario", and all other rows send it as "taste".
							int tasteLines = (categoryList.getTasteCategory().size() + 1) / 2;
							if (position > tasteLines + 0 + 1) {
								productListIntent.putExtra("scenario", categoryModel.getRecid());
							} else {
								productListIntent.putExtra("taste", categoryModel.getRecid());
							}
							mContext.startActivity(productListIntent);
						}
					});
				} else {
					view.setVisibility(View.INVISIBLE);
					view.setOnClickListener(null);
				}
			}
		}
		return category_div;
	}

}

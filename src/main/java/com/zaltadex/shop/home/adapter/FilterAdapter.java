/*
 * Expandable list adapter for product filters. Each FilterModel supplies a group header
 * (FilterParentModel) and its child options. The header's numeric type selects how children are
 * read: 1 brand, 2 person filter, 3 category, 4 price. The header's currentSelect holds the chosen
 * child index, or null for none. Group views show the filter name and the chosen option's label,
 * and child views mark the chosen option with an icon. Views are inflated fresh on every call, and
 * convertView is ignored.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.BrandModel;
import com.zaltadex.shop.home.model.CategoryModel;
import com.zaltadex.shop.home.model.FilterModel;
import com.zaltadex.shop.home.model.FilterParentModel;
import com.zaltadex.shop.home.model.PersonFilterModel;
import com.zaltadex.shop.home.model.PriceFilterModel;

import java.util.List;

public class FilterAdapter extends BaseExpandableListAdapter {

	Context mContext;

	List<FilterModel> treeNodes;

	public FilterAdapter(Context context, List<FilterModel> treeNodes) {
		mContext = context;
		this.treeNodes = treeNodes;
	}

	public List<FilterModel> getTreeNode() {
		return treeNodes;
	}

	/**
	 * Clears the caller's list in place; the list view only reflects this after a data-set change
	 * notification.
	 */
	public void removeAll() {
		treeNodes.clear();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).getChilds().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new view per child means no recycled state can leak between rows.
		View view = View.inflate(mContext, R.layout.view_filter_child, null);
		TextView textView = (TextView) view.findViewById(R.id.filter_child);
		ImageView select_icon = (ImageView)view.findViewById(R.id.select_icon);
		FilterParentModel parentModel = (FilterParentModel)getGroup(groupPosition);
		Integer type = parentModel.getType();
		// The type decides the child's class; a type outside 1 to 4 leaves the label as the
		// layout's default, and a null type throws while unboxing.
		switch (type) {
		case 1:
			textView.setText(((BrandModel) getChild(groupPosition,
					childPosition)).getStdname());
			break;
		case 2:
			textView.setText(((PersonFilterModel) getChild(groupPosition,
					childPosition)).getName());
			break;
		case 3:
			textView.setText(((CategoryModel) getChild(groupPosition,
					childPosition)).getStdname());
			break;
		case 4:
			textView.setText(((PriceFilterModel) getChild(groupPosition,
					childPosition)).getName());
			break;
		}
		// The icon shows only on the child whose index equals the group's currentSelect; a null
		// selection hides it on every child.
		select_icon.setVisibility(((parentModel.getCurrentSelect() != null) && 
				(parentModel.getCurrentSelect() == childPosition)) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).getParent();
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View parentView = View.inflate(mContext, R.layout.adapter_filter_parent, null);
		// Alternates between two opaque background colors by even or odd group position.
		parentView.setBackgroundColor((groupPosition % 2 == 0 ? 0xFF2A2927 : 0xFF282725));
		
		FilterParentModel parentModel = treeNodes.get(groupPosition).getParent();
		
		TextView name = (TextView)parentView.findViewById(R.id.name);
		TextView current_select = (TextView)parentView.findViewById(R.id.current_select);
		
		Integer currentSelect = parentModel.getCurrentSelect();
		// The selected child's label is read with the same type-to-class mapping the child views
		// use.
		if (currentSelect != null) {
			Integer type = parentModel.getType();
			switch (type) {
			case 1:
				current_select.setText(((BrandModel) getChild(groupPosition,
						currentSelect)).getStdname());
				break;
			case 2:
				current_select.setText(((PersonFilterModel) getChild(groupPosition,
						currentSelect)).getName());
				break;
			case 3:
				current_select.setText(((CategoryModel) getChild(groupPosition,
						currentSelect)).getStdname());
				break;
			case 4:
				current_select.setText(((PriceFilterModel) getChild(groupPosition,
						currentSelect)).getName());
				break;
			}
		} else {
			// With no selection the header shows "全部" ("all").
			current_select.setText("全部");
		}
		
		
		name.setText(parentModel.getName());
		return parentView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

package com.zaltadex.shop.other.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器的基类：按布局生成每一项，并把getItemText的文字放进文字控件
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private LayoutInflater mInflater;
	/** 每一项的布局 */
	private int mItemResourceId;
	/** 布局里放文字的控件，0表示布局本身就是TextView */
	private int mItemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItemResourceId = itemResource;
		mItemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		// Only items built afterwards use the new id; views already built keep their text.
		mItemTextResourceId = itemTextResourceId;
	}

	/**
	 * 第index项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching gives the item LayoutParams, whose
			// fixed height WheelView uses as the row height.
			convertView = mInflater.inflate(mItemResourceId, parent, false);
		}
		TextView textView = null;
		if (mItemTextResourceId != 0) {
			// The id must name a TextView inside the item layout.
			textView = (TextView) convertView.findViewById(mItemTextResourceId);
		} else if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		}
		// A layout without a text view is filled by the subclass itself.
		if (textView != null) {
			textView.setText(getItemText(index));
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// No placeholder is built; convertView comes back unchanged, even when null.
		return convertView;
	}

	/**
	 * The items never change in place (a new list comes with a new adapter), so there is nothing
	 * to observe.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}

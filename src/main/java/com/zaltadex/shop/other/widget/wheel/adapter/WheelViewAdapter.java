package com.zaltadex.shop.other.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚动条的适配器接口  Wheel view adapter interface.
 */
public interface WheelViewAdapter {
	/**
	 * 获取项目数  Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 从指定的适配器返回滚动条  Get a View that displays an item view  from this adapter.
	 * @param index the item index
	 * @param convertView
     *  View to reuse if possible
	 * @param parent
     *  Parent
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获取适配器内部空的项目  Gets view that is shown when next or previous item view is empty.
	 * @param convertView
     *  View to reuse if possible
	 * @param parent
     *  Parent
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 寄存器去观察对象设置数据  Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/** 注销一个先前注册的观察者与适配器  Unregister an observer that has previously been registered with this adapter.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}

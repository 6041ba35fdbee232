package com.zaltadex.shop.other.widget.wheel;

/**
 * Wheel adapter. 
 */
/*
 * 滚动条这个类型的适配器
 */
public interface WheelAdapter {
	
	/** 返回滚动条的项目数   Gets items count 
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**  按索引返回滚动条的项  Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**  检索到最长的内容的长度，因为你的适配器使用的情况下设置适配器这种方法是用这本字母去大小限制内容长度的限制  Gets maximum item length. It is used to determine the width of wheel if no fixed width was added
	 * @return the maximum length of item texts
	 */
	public int getMaximumLength();
}

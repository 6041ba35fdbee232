package com.zaltadex.shop.other.widget.wheel;

/**
 * Wheel clicked listener interface. <br>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
/*
 * 滚轮点击后加载的接口，里面的内容是滚轮单击都应该执行的时间
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked  单击时间
	 * @param wheel the wheel view 
	 * @param itemIndex the index of clicked item 索引表示
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}

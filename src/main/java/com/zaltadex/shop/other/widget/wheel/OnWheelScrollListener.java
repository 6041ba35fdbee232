package com.zaltadex.shop.other.widget.wheel;

/**
 * Wheel scrolled listener interface. <br>
 * The onScrollingStarted() method is called when wheel view is being scrolled <br>
 * The onScrollingFinished() method is called when wheel view was scrolled <br>
 * Scrolling listeners can be added 滚动条开始滚动,执行onScrollingStarted(),当结束滚动或滚动一次后,执行方法onScrollingFinished()
 */
/*
 * 滚动条启动滚动和滚动后预期的方法
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started 滚动刚开始的时候执行的方法
	 * @param wheel the wheel view which is scrolled 指定滑动的滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling stopped 停止滚动时的接口方法
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}

package com.zaltadex.shop.other.widget.wheel;

/**
 * Wheel changed listener interface. <br>
 * The onChanged() method is called whenever current wheel positions is changed
 *插件滚动条的接口,当当前滚动条位置改变的时候执行onChanged()这个方法
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item 当前旧的项的值当前滚轮改变时执行的方法
	 * @param newValue the new value of current item 最新项的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

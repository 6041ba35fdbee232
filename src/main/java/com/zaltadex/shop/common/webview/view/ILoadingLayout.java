/*
 * Setters a loading header implements: labels for pulling, releasing, refreshing and last update,
 * plus its drawable and text typeface.
 */
package com.zaltadex.shop.common.webview.view;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 接口加载
 */
public interface ILoadingLayout {
	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence pullLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setTextTypeface(Typeface tf);
}

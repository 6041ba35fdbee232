/*
 * Abstract base for classes that build a view from an int argument and a parent, holding the
 * context and its SkinManager instance for subclasses.
 */
package com.zaltadex.shop.main.view;

import android.content.Context;
import android.view.View;

import com.zaltadex.shop.common.skin.SkinManager;

/**
 * 构造view视图
 */
public abstract class ViewBuilder {

	protected Context mContext;
	protected SkinManager skinManager;
	
	public ViewBuilder(Context context) {
		this.mContext = context;
        skinManager = SkinManager.getInstance(mContext);
	}
	
	abstract public View buildView(int view, View parent);
}

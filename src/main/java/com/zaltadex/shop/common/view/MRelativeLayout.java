/*
 * Abstract base for RelativeLayout screens. All three constructors lead to the three-argument one,
 * which stores the context, fetches the SkinManager singleton and then calls initView so the
 * subclass can build its content.
 */
package com.zaltadex.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltadex.shop.common.skin.SkinManager;

/**
 * 主页父类RelativeLayout
 */
public abstract class MRelativeLayout extends RelativeLayout {
	protected Context mContext;
	protected SkinManager skinManager;
	public MRelativeLayout(Context context) {
		this(context, null,0);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		skinManager = SkinManager.getInstance(mContext);
		// initView runs inside the superclass constructor, before subclass field initializers, so
		// it must not rely on fields those initializers set.
		initView();
	}

	/**
	 * 模板初始化
	 */
	protected abstract void initView();
}

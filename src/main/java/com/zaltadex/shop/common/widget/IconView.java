/*
 * TextView that draws its text with the iconfont.ttf asset, so characters render as icons.
 */
package com.zaltadex.shop.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用图标字体的TextView
 */
public class IconView extends TextView {
    /**
     * Shared by all instances: loaded on the first construction and reused afterwards.
     */
    public static Typeface iconfont;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        // The theme's text view style applies, as for a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Every constructor ends here, so every instance gets the icon font.
     */
    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(getContext());
    }

    public void initView(Context context) {
        if (iconfont == null) {//引用ttf
            iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        }
        setTypeface(iconfont);
    }
}

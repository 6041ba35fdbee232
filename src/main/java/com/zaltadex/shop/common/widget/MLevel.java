/*
 * Five-star rating row. The constructor adds five gray stars, each tagged with its index. When
 * canOperate is true, lifting a finger on a star sets the grade and recolours the row; setGrade
 * redraws the stars from code, and getGrade reads the last value.
 */
package com.zaltadex.shop.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.shop.R;
import com.drataro.mobile.android.tools.DensityUtil;

public class MLevel extends LinearLayout implements View.OnTouchListener {
    /**
     * 0 until set; a tap gives 1 to 5.
     */
    private int grade;
    /**
     * False by default, so the row is read-only until enabled.
     */
    private boolean canOperate = false;

    public MLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelView, 0, 0);
        // Star size comes from the first LevelView attribute, 20 pixels when absent; the code-only
        // constructor passes null attrs, so each star uses that default.
        int size = a.getDimensionPixelSize(0, 20);
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.comment_star_gray);
            LinearLayout.LayoutParams params = new LayoutParams(size, size);
            // Two density-independent pixels on each side of every star.
            int margin = DensityUtil.dip2px(context, 2);
            params.setMargins(margin, 0, margin, 0);
            addView(imageView, params);
            imageView.setOnTouchListener(this);
            // The tag holds the index 0 to 4, read back in onTouch.
            imageView.setTag(i);
        }
        a.recycle();
    }

    public MLevel(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP while operable changes stars. Both branches return true, so touches are
        // consumed either way.
        if (event.getAction() == MotionEvent.ACTION_UP && canOperate) {
            Integer index = (Integer) v.getTag();
            for (int i = 0; i < getChildCount(); i++) {
                ImageView imageView = (ImageView) getChildAt(i);
                // Tapping the third star (tag 2) paints stars 0 to 2 red and 3 to 4 gray, and sets
                // grade to 3.
                if (i < index) {
                    imageView.setImageResource(R.drawable.comment_star_red);
                } else if (i == index) {
                    this.grade = i + 1;
                    imageView.setImageResource(R.drawable.comment_star_red);
                } else {
                    imageView.setImageResource(R.drawable.comment_star_gray);
                }
            }
            return true;
        }
        return true;
    }

    public int getGrade() {
        return grade;
    }

    /**
     * Keeps the grade and redraws the stars; values of 0 or less show all gray, 5 or more show
     * all red.
     */
    public void setGrade(int grade) {
        this.grade = grade;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            if (i < grade) {
                imageView.setImageResource(R.drawable.comment_star_red);
            } else {
                imageView.setImageResource(R.drawable.comment_star_gray);
            }
        }
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }
}

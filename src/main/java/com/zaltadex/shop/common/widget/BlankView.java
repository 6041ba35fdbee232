/*
 * LinearLayout that finds its child image and text views by id once inflated, exposing them
 * through getters. The setters only replace the stored references, not the views in the layout.
 */
package com.zaltadex.shop.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.shop.R;

public class BlankView extends LinearLayout {
    private ImageView blankIV;
    private TextView blankTV;

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankView(Context context) {
        super(context);
    }

    /**
     * Lookups wait for inflation to finish because children exist only then; without those ids
     * both fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        blankIV = (ImageView) findViewById(R.id.blankIV);
        blankTV = (TextView) findViewById(R.id.blankTV);
        super.onFinishInflate();
    }

    public ImageView getBlankIV() {
        return blankIV;
    }

    public void setBlankIV(ImageView blankIV) {
        this.blankIV = blankIV;
    }

    public TextView getBlankTV() {
        return blankTV;
    }

    public void setBlankTV(TextView blankTV) {
        this.blankTV = blankTV;
    }
}

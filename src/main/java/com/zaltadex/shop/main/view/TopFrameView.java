/*
 * Composite screen frame that inflates a layout holding a content area, a bottom bar and a
 * TopbarView, then caches those three children in fields. Screens use the getters to fill the
 * content area and bottom bar, and setTopbarShow to show or hide the top bar.
 */
package com.zaltadex.shop.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.view.MRelativeLayout;

public class TopFrameView extends MRelativeLayout {

	private  RelativeLayout contentRL;
	private  LinearLayout bottomRL;
	private  TopbarView topbarView;
	
	public TopFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TopFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TopFrameView(Context context) {
		super(context);
	}
	
	/**
	 * The children are looked up right after inflation, so every getter returns null until this
	 * has run.
	 */
	@Override
	protected void initView() {
		inflate(getContext(), R.layout.frame_top_frame, this);
		contentRL = (RelativeLayout) findViewById(R.id.contentRL);
		bottomRL = (LinearLayout) findViewById(R.id.bottomRL);
		topbarView = (TopbarView) findViewById(R.id.topbarView);
	}

	public RelativeLayout getContentRL() {
		return contentRL;
	}

	/**
	 * Only swaps the cached reference; the view actually shown inside the inflated layout stays
	 * the same.
	 */
	public void setContentRL(RelativeLayout contentRL) {
		this.contentRL = contentRL;
	}

	public LinearLayout getBottomRL() {
		return bottomRL;
	}

	public void setBottomRL(LinearLayout bottomRL) {
		this.bottomRL = bottomRL;
	}

	
	public TopbarView getTopbarView() {
		return topbarView;
	}

	public void setTopbarView(TopbarView topbarView) {
		this.topbarView = topbarView;
	}

	public void setTopbarShow (boolean isShow){
		
		// GONE rather than INVISIBLE, so a hidden top bar also gives up its space in the layout.
		this.topbarView.setVisibility(isShow ? VISIBLE : GONE);
	}
	
}

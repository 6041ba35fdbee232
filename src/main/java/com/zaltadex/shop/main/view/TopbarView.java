/*
 * Top bar widget split into left, center and right containers, plus a left icon, a title text, a
 * right icon and a right text. initView inflates the layout and caches these children. The setters
 * then append custom views to a container, attach click listeners to a whole container, or fill a
 * child and make it visible. Background calls are redirected to the inner bar view.
 */
package com.zaltadex.shop.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.view.MRelativeLayout;

public class TopbarView extends MRelativeLayout {

	private ImageView topLeftIV;
	private ImageView topRightIV;
	private TextView topTitleTV,topRightTV;
	private LinearLayout topbar_left,topbar_center,topbar_right;
	private RelativeLayout top_bar;
	
	public TopbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TopbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TopbarView(Context context) {
		super(context);
	}
	
	/**
	 * Every field is assigned here, so the setters below dereference null if they are called
	 * before this runs.
	 */
	@Override
	protected void initView() {
		inflate(getContext(), R.layout.frame_top_bar, this);
		top_bar = (RelativeLayout) findViewById(R.id.top_bar);
		topbar_left = (LinearLayout) findViewById(R.id.topbar_left);
		topLeftIV = (ImageView) findViewById(R.id.topLeftIV);
		
		topbar_center = (LinearLayout) findViewById(R.id.topbar_center);
		topTitleTV = (TextView) findViewById(R.id.topTitleTV);
		
		topbar_right = (LinearLayout) findViewById(R.id.topbar_right);
		topRightIV = (ImageView) findViewById(R.id.topRightIV);
		topRightTV = (TextView) findViewById(R.id.topRightTV);
		
	}
	
	/**
	 * addView appends, so calling this twice leaves both views in the left container; nothing is
	 * removed first.
	 */
	public void setLeftView(View view){
		topbar_left.addView(view);
	}
	
	/**
	 * The listener is set on the whole left container, not on topLeftIV alone.
	 */
	public void setLeftClickListener(OnClickListener clickListener){
		topbar_left.setOnClickListener(clickListener);
	}
	
	public void setCenterView(View view){
		topbar_center.addView(view);
	}
	
	public void setCenterClickListener(OnClickListener clickListener){
		topbar_center.setOnClickListener(clickListener);
	}
	
	public void setRightView(View view){
		topbar_right.addView(view);
	}
	
	public void setRightClickListener(OnClickListener clickListener){
		topbar_right.setOnClickListener(clickListener);
	}
	/**
	 * Forces the icon visible before setting the image, so this also undoes an earlier
	 * setLeftImageVisibility(GONE).
	 */
	public void setLeftImage(int resID){
		topLeftIV.setVisibility(View.VISIBLE);
        topLeftIV.setImageResource(resID);
	}
	
	public void setLeftImageVisibility(int visibility){
		topLeftIV.setVisibility(visibility);
	}
	
	public void setRightImage(int resID){
		topRightIV.setVisibility(View.VISIBLE);
		topRightIV.setImageResource(resID);
	}
	
	public void setRightImageVisibility(int visibility){
		topRightIV.setVisibility(visibility);
	}
	
	/**
	 * Enables or disables only the right container; setEnabled on a ViewGroup does not reach its
	 * children, so a listener set with setRightTVClickListener on topRightTV keeps working.
	 */
	public void setRightClickEnable(boolean enable){
		topbar_right.setEnabled(enable);
	}
	
	public void setRightTV(String title){
		topRightTV.setVisibility(View.VISIBLE);
		topRightTV.setText(title);
	}
	
	public void setRightTV(int resID){
		topRightTV.setVisibility(View.VISIBLE);
		topRightTV.setText(resID);
	}
	
	public void setRightTVVisibility(int visibility){
		topRightTV.setVisibility(visibility);
	}
	
	public void setRightTVClickListener(OnClickListener clickListener){
		topRightTV.setOnClickListener(clickListener);
	}
	
	public void setTitle(int resId){
		topTitleTV.setVisibility(View.VISIBLE);
		topTitleTV.setText(resId);
	}
	
	public void setTitle(String title){
		topTitleTV.setVisibility(View.VISIBLE);
		topTitleTV.setText(title);
	}
	
	/**
	 * Returns whatever topTitleTV currently shows, including text that was set from a resource id.
	 */
	public String getTitle(){
		return topTitleTV.getText().toString();
	}
	
	/**
	 * Overridden so the colour or drawable lands on the inner top_bar view rather than on this
	 * outer layout.
	 */
	@Override
	public void setBackgroundColor(int color) {
		top_bar.setBackgroundColor(color);
	}
	
	@Override
	public void setBackgroundResource(int resId) {
		top_bar.setBackgroundResource(resId);
	}

}

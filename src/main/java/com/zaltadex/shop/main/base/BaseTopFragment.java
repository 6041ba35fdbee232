/*
 * Fragment base that, like BaseTopActivity, builds a TopFrameView to wrap the subclass layout
 * under a title bar, and routes view lookup and theme refresh to that frame.
 */
package com.zaltadex.shop.main.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltadex.shop.main.view.TopFrameView;
import com.zaltadex.shop.main.view.TopbarView;

public abstract class BaseTopFragment extends BaseFragment {
	
	// 内容View
	protected View contentView;
	// 标题View
	protected TopbarView topbarView;
	/** 内容布局 */
	protected RelativeLayout contentRL;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// Needs a non-null container for its context; this override does not set mView from
		// BaseFragment.
		TopFrameView topFrameView = new TopFrameView(container.getContext());
		topbarView = topFrameView.getTopbarView();
		contentRL = topFrameView.getContentRL();
		contentView = inflater.inflate(getContentView(), contentRL);
		return topFrameView;
	}
	
	public final View findViewById(int id) {
		// contentView is contentRL itself, since inflate with a root returns the root, so lookups
		// cover only the content area.
		return contentView.findViewById(id);
	}
	
	@Override
	protected void refreshTheme() {
		skinManager.setTopbarView(topbarView);
		super.refreshTheme();
	}
	
	public void setTitle(String title){
		topbarView.setTitle(title);
	}
}

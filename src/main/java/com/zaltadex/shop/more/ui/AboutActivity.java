/*
 * Shows an about screen with a top bar, whose left back image finishes the activity, and a label
 * holding the app name followed by the installed version.
 */
package com.zaltadex.shop.more.ui;

import android.view.View;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.drataro.mobile.android.tools.PhoneUtil;

/**
 * 关于页面.
 */
public class AboutActivity extends BaseTopActivity {
	private TextView app_name; 
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_about);
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle(R.string.about);
	}

	@Override
	protected void findView() {
		// Must be looked up before processLogic, which writes the version text into this view.
		app_name=(TextView) findViewById(R.id.app_name);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break; 
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		
		// An empty version string falls back to a fixed text that stands in for the number.
		if(!StringUtil.isEmpty(PhoneUtil.getAppVersion(mContext))){
			app_name.setText("面包快跑"+PhoneUtil.getAppVersion(mContext));
		}else{
			app_name.setText("面包快跑版本未知");
		}
		
	}
}

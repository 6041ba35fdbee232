/*
 * Splash screen. It resets the cached "activeActivity" int to 0, shows a full-screen stretched
 * image over a colored background, and then runs an update check. The UpdateManager listener
 * decides what happens next: onInstall exits the whole app, and onFinish moves on to MainActivity.
 */
package com.zaltadex.shop.main.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.main.base.CacheAppData;
import com.zaltadex.shop.main.base.ShopBaseActivity;
import com.zaltadex.shop.more.util.UpdateManager;

/**
 * SplashActivity.java
 * 	欢迎界面
 */
public class SplashActivity extends ShopBaseActivity {

	@Override
	protected void loadLayout() {
		CacheAppData.keepInt(mContext, "activeActivity", 0);
		ImageView view = new ImageView(mContext);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageResource(R.drawable.image_splash);
		// The background color shows wherever the image is transparent, because FIT_XY already
		// fills the entire view.
		view.setBackgroundResource(R.color.color_e4393c);
		setContentView(view);
	}

	@Override
	protected void findView() {
		
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void processLogic() {
		UpdateManager updateManager = new UpdateManager(
				new UpdateManager.OnOperateListener() {

					@Override
					public void onInstall() {
						// When an update is being installed, the whole application is shut down
						// rather than just this screen.
						mBaseApplication.exitApp();
					}

					@Override
					public void onFinish() {
						Intent mainIntent = new Intent(mContext, MainActivity.class);
						startActivity(mainIntent);
						// finish() removes the splash from the back stack, so pressing Back in
						// MainActivity does not return here.
						finish();
					}
				}, true);
		// The flags given to the constructor and to checkAppUpdate are passed straight to
		// UpdateManager. Their meaning is defined there, not in this class.
		updateManager.checkAppUpdate(mContext, false);
	}

}

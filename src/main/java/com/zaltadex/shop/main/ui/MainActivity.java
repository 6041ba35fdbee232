/*
 * Main tabbed screen. At layout time it registers five fragments, sets the tab titles, shows the
 * home tab, and starts push messaging with the configured key. Back presses are caught and routed
 * to a double-press-to-exit rule. Each time the activity starts with no cached member ID, it sums
 * the item counts in the locally stored cart and passes the total to setCarCount.
 */
package com.zaltadex.shop.main.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.provider.CarDBProvider;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.main.util.FragmentIndex;
import com.zaltadex.shop.other.util.ToastUtil;

import java.util.List;

public class MainActivity extends BaseTopActivity {
	
	// 全局变量，用于判断是否退出
	private long exitTime = 0;
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.slidingmenu_content);
		addFragment(FragmentIndex.FRAGMENT_HOME);
		addFragment(FragmentIndex.FRAGMENT_CAR);
		addFragment(FragmentIndex.FRAGMENT_ACTIVE);
		addFragment(FragmentIndex.FRAGMENT_PERSON);
		addFragment(FragmentIndex.FRAGMENT_MORE);
		
		setTabTitle();
		switchFragment(FragmentIndex.FRAGMENT_HOME);
		initData();
	}

	@Override
	protected void findView() {
		topbarView.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initData() {
		// login type 0: start push with the API key
		PushManager.startWork(mContext, 0, Configuration.getPushKey(mContext));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default Back handling never runs here. exit()
		// decides what happens instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void exit(){
		// Example: a press at 10000 ms shows the hint and stores 10000. A second press at 11500
		// (1500 ms later) exits the app, while a press at 12500 (2500 ms later) shows the hint
		// again.
		if ((System.currentTimeMillis() - exitTime) > 2000){
			ToastUtil.showMessage(mContext, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			mApplication.exitApp();
		}
	}
	
	@Override
	protected void onStart() {
		// The cart count is read from the local database only for guests, meaning the cached
		// member ID is empty. For logged-in members this block does nothing.
		if (StringUtil.isEmpty(CacheUserData.readMemberID(mContext))) {
			CarDBProvider provider = ProviderFactory.getCarDbProvider(mContext);
			List<CarProductModel> cars = provider.queryProduct();
			int count = 0;
			for (CarProductModel carModel : cars) {
				// Counts are stored as strings. Example: rows "2" and "3" give a total of 5. A
				// non-numeric value throws NumberFormatException out of onStart, and an empty list
				// gives 0.
				count += Integer.parseInt(carModel.getCount());
			}
			setCarCount(count);
		}
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}

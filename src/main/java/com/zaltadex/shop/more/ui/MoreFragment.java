/*
 * A settings fragment offering cache clearing, an update check, an about page and logout.
 * getContentView supplies fragment_setting, and processLogic and onRefreshFragment read the views
 * that findView looks up. onClickEvent routes each row: clearing and logout go through
 * confirmation dialogs, and the update check is handed to UpdateManager. initLogin shows the
 * logout button only while a member ID is cached, and runs on each refresh and after logout.
 */
package com.zaltadex.shop.more.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.main.base.BaseTopFragment;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.more.util.UpdateManager;
import com.zaltadex.shop.other.libs.push.PushCacheManager;
import com.drataro.mobile.android.tools.PhoneUtil;
import com.zaltadex.shop.other.util.ToastUtil;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.file.FileUtil;
import com.drataro.mobile.android.tools.log.Logger;
import com.drataro.mobile.android.tools.sdcard.SDCardUtil;

/**
 * 更多简介.
 * 
 */
public class MoreFragment extends BaseTopFragment implements
		AdapterView.OnItemClickListener {
	private TextView version_tv, cache_tv;
	private RelativeLayout about_rl, cache_rl, new_version_rl;
	private Button logout_bt;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_setting;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void findView() {
		topbarView.setTitle(R.string.str_more);
		cache_rl = (RelativeLayout) findViewById(R.id.cache_rl);
		new_version_rl = (RelativeLayout) findViewById(R.id.new_version_rl);
		cache_tv = (TextView) findViewById(R.id.cache_tv);
		version_tv = (TextView) findViewById(R.id.version_tv);
		about_rl = (RelativeLayout) findViewById(R.id.about_rl);
		logout_bt = (Button) findViewById(R.id.logout_bt);
	}

	@Override
	protected void setListener() {
		new_version_rl.setOnClickListener(this);
		cache_rl.setOnClickListener(this);
		about_rl.setOnClickListener(this);
		logout_bt.setOnClickListener(this);
	}

	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.cache_rl:
			showConfirmPrompt("提示", "你确定要清空缓存吗？", "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The cache is cleared only when SDCardUtil reports a usable card;
							// otherwise a toast asks the user to check it.
							if (SDCardUtil.checkSDCardState()) {
								progressShow("请稍候...", false);
								// Clearing runs in doInBackground so disk deletion stays off the
								// UI thread; onPostExecute then hides the progress dialog and
								// blanks cache_tv on the main thread.
								new AsyncTask<Void, Void, Boolean>() {
									@Override
									protected void onPostExecute(Boolean result) {
										// The result is not checked, since doInBackground always
										// returns true.
										progressHide();
										ToastUtil.showMessage(mContext,
												"清除成功");
										cache_tv.setText("");
									};

									@Override
									protected Boolean doInBackground(
											Void... params) {
										imageLoader.clearMemoryCache();
										imageLoader.clearDiskCache();
										return true;
									}
								}.execute();
							} else {
								ToastUtil.showMessage(mContext,
										"请检查内存卡");
							}

						}
					});
			break;
		// When UpdateManager reports an install, the listener exits the app through mApplication;
		// onFinish does nothing.
		case R.id.new_version_rl:
			// 检测更新
			UpdateManager updateManager = UpdateManager.getUpdateManager(
					new UpdateManager.OnOperateListener() {

						@Override
						public void onInstall() {
							// 退出程序
							mApplication.exitApp();
						}

						@Override
						public void onFinish() {

						}
					}, false);
			updateManager.checkAppUpdate(mContext, true);
			break;
		case R.id.about_rl:
			Intent about_intent = new Intent(mContext, AboutActivity.class);
			startActivity(about_intent);
			break;
		case R.id.logout_bt:
			showConfirmPrompt("提示", "你确定要退出登录吗？", "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "确定", new DialogInterface.OnClickListener() {
						// The member ID is read as the push deletion's argument before
						// CacheUserData.clear runs below; reversing the order would pass an ID
						// already removed.
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 取消百度推送
							ServiceFactory.getPushService(mContext).deletePush(
									CacheUserData.readMemberID(mContext),
									PushCacheManager.getInstance(mContext)
											.getBDUserID(),
									new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>() {

										@Override
										public void onSuccess(
												BaseResponse<Object> result) {
											Logger.D("Push", "取消离线推送成功");
											super.onSuccess(result);
										}

									});

							// Local data is cleared without waiting for the push callback;
							// initLogin then re-checks the member ID and hides the button once it
							// is gone.
							CacheUserData.clear(mContext);
							initLogin();// 判断是否登录
					
							dialog.dismiss();
						}
					});
			break;
		default:
			// Any other view routed here shows a not-yet-implemented toast.
			ToastUtil.showMessage(mContext, "尚未实现");
			break;
		}
	}

	@Override
	protected void processLogic() {

		// Shows the version with a V prefix; unlike AboutActivity, there is no fallback for an
		// empty version.
		version_tv.setText("V " + PhoneUtil.getAppVersion(mContext));// app版本号

		onRefreshFragment();

	}

	@Override
	public void onRefreshFragment() {

		// Re-evaluated on every refresh, so the logout button follows the current login state.
		initLogin();
	
		// A failure while sizing the disk cache directory is printed and leaves the text as it
		// was.
		try {
			long cache_size = FileUtil.getFileSize(imageLoader
					.getDiskCache().getDirectory());
			// An empty cache leaves cache_tv unchanged, so a value blanked after clearing stays
			// blank.
			if (cache_size > 0) {
				String formetFileSize = FileUtil.FormetFileSize(cache_size);// 单位换算
				cache_tv.setText(formetFileSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initLogin() {
		String memberID = CacheUserData.readMemberID(mContext);

		// A blank member ID counts as logged out, and GONE also removes the button's space from
		// the layout.
		if (StringUtil.isNotBlank(memberID)) {// 判断id是否存在 存在则设置显示退出登录按钮
			logout_bt.setVisibility(View.VISIBLE);
		} else {
			logout_bt.setVisibility(View.GONE);
		}
	}

	@Override
	protected void refreshTheme() {
		super.refreshTheme();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setTitle(String text) {

		super.setTitle(text);
	}

}

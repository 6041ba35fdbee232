/*
 * Base activity for the shop that prepares shared singletons and an image display option set
 * before the framework's base onCreate. It keeps a persisted count of started activities and
 * starts push work once that count drops to zero while a member id is stored. It also provides the
 * toast, dialog and response-failure helpers that BaseFragment forwards to.
 */
package com.zaltadex.shop.main.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.baidu.android.pushservice.PushManager;
import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.common.skin.SkinManager;
import com.zaltadex.shop.context.GlobalApplication;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.util.DialogUtil;
import com.zaltadex.shop.other.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drataro.mobile.android.framework.activity.BaseActivity;

import java.util.List;

public abstract class ShopBaseActivity extends BaseActivity {
	
	protected CacheAppData cacheApp;
	protected CacheUserData cacheUser;
	protected SkinManager skinManager;
	

	protected GlobalApplication mApplication;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions defaultOptions;
	
	/** LayoutInflater布局对象 */
	protected LayoutInflater inflater;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 全局用到的上下文
		mApplication = (GlobalApplication)getApplication();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cacheApp = CacheAppData.getInstance(this);
		cacheUser = CacheUserData.getInstance(this);
		skinManager = SkinManager.getInstance(this);
		imageLoader = ImageLoader.getInstance();
		defaultOptions= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// super.onCreate runs last so these fields are already set if the base onCreate leads into
		// subclass code that uses them, such as BaseTopActivity.setContentView using inflater.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		// The count is kept in CacheAppData so every activity shares it: A starts (1), B starts
		// (2), A stops (1), B stops (0).
		int activeCount = CacheAppData.readInt(mContext, "activeActivity", 0);
		CacheAppData.keepInt(mContext, "activeActivity", ++activeCount);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		int activeCount = CacheAppData.readInt(mContext, "activeActivity", 0);
		--activeCount;
		// Push work starts only when the count reaches zero or below and a member id is cached.
		if((activeCount <= 0) && !StringUtil.isEmpty(CacheUserData.readMemberID(mContext))){
			// 百度推送，以API Key方式登录
			PushManager.startWork(mContext, 0, Configuration.getPushKey(mContext));
		}
		// The decremented value is stored after the check, whether or not push work was started.
		CacheAppData.keepInt(mContext, "activeActivity", activeCount);
		super.onStop();
	}
	
	/**
	 * 显示错误信息
	 * @param msg
	 */
	public void showErrorToast(String msg) {
		if(msg != null){
			ToastUtil.showImageToast(mContext, msg, R.drawable.prompt_error, 0);
		}
	}
	
	public void showShortToast(String msg){
		if(msg != null){
			ToastUtil.showMessage(mContext, msg);
		}
	}
	
	/**
	 * 显示二次确认对话框   negative, positive
	 * @param negStr
	 * @param posStr
	 * @param negLis
	 * @param posLis
	 */
	@Override
	public void showConfirmPrompt(String title, String message, String negStr, DialogInterface.OnClickListener negLis, String posStr,
			DialogInterface.OnClickListener posLis) {
		// 如果之前的对话框还在显示的话，则不显示
		if (alertDialog == null || !alertDialog.isShowing()) {
			// Only one dialog is kept in alertDialog: a request while the previous one is still
			// showing is dropped, not queued.
			alertDialog = DialogUtil.showAlert(mContext, message, negStr, negLis, posStr, posLis, false);
		}
	}
	
	public void showAlert(Context context, String title, List<String> items, DialogUtil.OnDialogItemClickListener alertDo, DialogInterface.OnCancelListener cancelListener){
		if (alertDialog == null || !alertDialog.isShowing()) {
			alertDialog = DialogUtil.showAlert(mContext, title, items, "取消", alertDo, cancelListener);
		}
	}
	
	/**
	 * 处理任务结果
	 * @param result
	 * @return
	 */
	public <T> boolean handleResult(BaseResponse<T> result) {
		boolean handled = false;
		// A null result counts as not handled, and a null success flag counts as failure just like
		// false.
		if(result != null && (result.getSuccess() == null || !result.getSuccess())){
			if(StringUtil.isEmpty(result.getErrormsg())){
				// An empty error message is replaced with a generic server-busy text, so the toast
				// is never blank.
				result.setErrormsg("服务器忙，请稍候再试");
			}
			ToastUtil.showMessage(mContext, result.getErrormsg());
			handled = true;
		}
		// true tells the caller the failure has already been reported to the user.
		return handled;
	}
}

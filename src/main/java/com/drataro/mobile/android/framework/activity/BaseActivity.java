/*
 * Base screen that ties each activity to BaseApplication and runs a fixed setup sequence. onCreate
 * registers the activity and hides the title bar, then calls the subclass hooks loadLayout,
 * findView, setListener, processLogic and refreshTheme, in that order. Clicks from any view using
 * this listener go to onClickEvent. A single loading dialog is created when first needed by
 * progressShow and dropped by progressHide, and errorHandler uses it to end task feedback.
 * onDestroy dismisses the dialogs and unregisters the activity.
 */
package com.drataro.mobile.android.framework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.drataro.mobile.android.base.cache.BaseApplication;
import com.drataro.mobile.android.framework.handler.ITaskHandler;
import com.drataro.mobile.android.tools.ToastUtil;

/**
 * 应用程序Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * 正在加载进度条
	 */
	protected ProgressLoading mProgressLoading = null;
	/**
	 * Set in onCreate; the application must be a BaseApplication or the cast fails.
	 */
	protected BaseApplication mBaseApplication;
	protected Context mContext;
	/**
	 * 提示对话框
	 */
	protected Dialog alertDialog = null;

	/**
	 * 此成员用于错误或异常处理
	 * 
	 */
	public ITaskHandler errorHandler = new ITaskHandler() {
		@Override
		public void handleFinal() {
			progressHide();
		}

		@Override
		public void handleError(AppException error) {
			// The dialog is hidden before the toast, so every error ends the loading state.
			progressHide();
			int errorCode = error.getErrorCode();
			// Only ErrorCode.e8000 gets its own text; any other code, for example e8012, shows the
			// e3000 description.
			if (errorCode == ErrorCode.e8000.code()) {
				ToastUtil.showMessage(mContext, ErrorCode.e8000.desc());
			} else {
				ToastUtil.showMessage(mContext, ErrorCode.e3000.desc());
			}
		}
	};

	/**
	 * 布局 处理逻辑 Context 监听
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseApplication = (BaseApplication) getApplication();
		mBaseApplication.addActivity(this);// 添加Activity
		// Must run before any content view is set, which is why it comes before initView and
		// loadLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before initView so the hooks and progressShow already have a context.
		mContext = this;
		initView();
	}

	/**
	 * 初始化资源
	 */
	private void initView() {
		loadLayout();
		findView();
		setListener();
		processLogic();
		refreshTheme();
	}

	/**
	 * 布局中控件点击事件
	 */
	@Override
	public final void onClick(View v) {
		onClickEvent(v);
	}

	/**
	 * 刷新主题
	 */
	protected void refreshTheme() {
	}

	/**
	 * 页面销毁时回收处理
	 */
	@Override
	protected void onDestroy() {
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		// progressHide skips its work once isFinishing is true, so during a normal finish the
		// loading dialog is dismissed here.
		progressHide();
		if (mProgressLoading != null && mProgressLoading.isShowing())
			mProgressLoading.dismiss();
		super.onDestroy();
		// Unregistered last, after the platform teardown.
		mBaseApplication.removeActivity(this);
	}

	/**
	 * 显示进度框
	 * 
	 * @param msg
	 *            提示消息
	 */
	public void progressShow(String msg) {
		progressShow(msg, true);
	}

	/**
	 * 显示进度条
	 * 
	 * @param msg
	 *            提示消息
	 * @param isCancelable
	 *            是否可以可以取消
	 */
	public void progressShow(String msg, boolean isCancelable) {
		// isCancelable only applies when the dialog is built; a later call that reuses the dialog
		// keeps the first setting.
		if (mProgressLoading == null) {
			mProgressLoading = ProgressLoading.createDialog(mContext,
					isCancelable);
		}
		// If the dialog is already showing, the new message is not applied.
		if (!isFinishing() && !mProgressLoading.isShowing()) {
			mProgressLoading.setMessage(msg);
			mProgressLoading.show();
		}
	}

	/**
	 * 隐藏进度条
	 */
	public void progressHide() {
		if (!isFinishing() && mProgressLoading != null) {
			if (mProgressLoading.isShowing()) {
				mProgressLoading.dismiss();
				// Dropping the reference makes the next progressShow build a new dialog with its
				// own isCancelable.
				mProgressLoading = null;
			}
		}
	}

	/**
	 * @param title
	 *            title parameter may be null
	 */
	public void showConfirmPrompt(String title, String message,
			String negativeBut, DialogInterface.OnClickListener negativeListener,
			String positiveBut, DialogInterface.OnClickListener positiveListener) {
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 子类继承复写
	protected abstract void loadLayout();

	/**
	 * The hooks run once, from onCreate, in the order set by initView.
	 */
	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected abstract void onClickEvent(View v);

}

/*
 * Loading dialog whose layout, style and view ids are looked up by name in the host app's package
 * at run time. createDialog builds each instance, centres its window, sets whether it can be
 * cancelled and keeps references to its message text and progress bar. When the window gains or
 * loses focus the bar's background animation is started, and setMessage updates the text. Either
 * view may be absent, and both methods then do nothing.
 */
package com.drataro.mobile.android.framework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 自定义的布局进度条<br>
 */
public class ProgressLoading extends Dialog {

	public ProgressLoading(Context context) {
		super(context);
	}

	public ProgressLoading(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each dialog's own views, found by createDialog; no static holds a dialog or its activity.
	 */
	private TextView tvMsg = null;
	private ProgressBar loading = null;

	/**
	 * @param context
	 * @param isCancelable
	 *            设置是否可以按退回按钮取消
	 */
	public static ProgressLoading createDialog(Context context,
			boolean isCancelable) {

		Resources resource = context.getResources();
		String pkgName = context.getPackageName();

		// getIdentifier returns 0 for a name it can't find, so the resources must exist in the
		// app's own package.
		int layoutId = resource.getIdentifier("fr_progress_loading", "layout",
				pkgName);
		int styleId = resource.getIdentifier("CustomProgressDialog", "style",
				pkgName);

		// Each call builds a dialog of its own, so setMessage and onWindowFocusChanged act on
		// that dialog's views.
		ProgressLoading customProgressDialog = new ProgressLoading(context,styleId);

		customProgressDialog.setContentView(layoutId);
		// Centres the dialog by changing the window's layout attributes.
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setCancelable(isCancelable);

		int loadingMsgId = resource.getIdentifier("id_tv_loadingmsg", "id",
				pkgName);
		// findViewById only works after setContentView, so the lookups follow it.
		customProgressDialog.tvMsg = (TextView) customProgressDialog.findViewById(loadingMsgId);

		int loadingId = resource.getIdentifier("loading", "id", pkgName);
		customProgressDialog.loading = (ProgressBar) customProgressDialog.findViewById(loadingId);

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Null when the layout has no view with the id "loading".
		if (loading == null) {
			return;
		}

		// The bar's background is expected to be a frame animation; it is started here, once the
		// window is attached, rather than when the dialog is built.
		AnimationDrawable animationDrawable = (AnimationDrawable) loading
				.getBackground();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}

	public void setTitile(String strTitle) {
	}

	public void setMessage(String strMessage) {
		// No text view was found in the layout, so the message is ignored.
		if (tvMsg == null) {
			return;
		}
		tvMsg.setText(strMessage);
	}
}

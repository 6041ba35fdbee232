/*
 * Both showAlert overloads build an AlertDialog, show it and return it so the caller can dismiss
 * it later. In the list version, items are copied to an array in list order, so the index handed
 * to onDialogItemClick refers directly to the caller's list.
 */
package com.zaltadex.shop.other.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 对话框工具类：二次确认对话框和列表选择对话框
 */
public class DialogUtil {

	/**
	 * 列表项点击回调，item为所点项在列表中的序号
	 */
	public interface OnDialogItemClickListener {
		void onDialogItemClick(int item);
	}

	/**
	 * 显示二次确认对话框（取消、确定）
	 */
	public static Dialog showAlert(Context context, String message, String negativeText,
			DialogInterface.OnClickListener negativeListener, String positiveText,
			DialogInterface.OnClickListener positiveListener, boolean cancelable) {
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
				.setNegativeButton(negativeText, negativeListener)
				.setPositiveButton(positiveText, positiveListener).setCancelable(cancelable).create();
		dialog.show();
		return dialog;
	}

	/**
	 * 显示列表选择对话框，底部为取消按钮
	 */
	public static Dialog showAlert(Context context, String title, List<String> items, String cancelText,
			final OnDialogItemClickListener listener, DialogInterface.OnCancelListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onDialogItemClick(which);
					}
				}).setNegativeButton(cancelText, null).setOnCancelListener(cancelListener).create();
		dialog.show();
		return dialog;
	}
}

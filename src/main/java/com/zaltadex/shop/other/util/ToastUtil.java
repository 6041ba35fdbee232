/*
 * Shows short messages as toasts, reusing one text toast and one image toast for the whole
 * process, so a new message updates an existing toast object rather than creating another. The
 * showMessage overloads may be called from any thread: each starts a thread that posts the work to
 * a Handler on the main looper, where getToast updates and shows the shared text toast. makeText
 * hands back that same toast without showing it. The image-toast methods inflate a layout and show
 * it at once on the calling thread.
 */
package com.zaltadex.shop.other.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltadex.shop.R;

public class ToastUtil {
	private static int len;
	private static String message;
	static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Built from the first Context passed to getToast and kept for the process; later calls change
	 * only its text and duration.
	 */
	private static Toast toast = null;
	private static Toast imageToast = null;

	/**
	 * Lock held while a posted runnable updates and shows the shared toast.
	 */
	static Object synObj = new Object();

	/**
	 * Returns the shared toast without showing it; the caller calls show(), and a later message
	 * overwrites its text.
	 */
	public static Toast makeText(Context context, String message, int len) {

		return getToast(context, message, len);
	}

	public static Toast makeText(Context context, int resId, int len) {
		return makeText(context, context.getString(resId), len);
	}

	public static void showMessage(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	public static void showToastNetWorkInvalibe(Context ctx) {
		showMessage(ctx,"没有可用的网络");
	}

	public static void toastMsgNull(Context ctx) {
		showMessage(ctx,"不能为空");

	}

	/**
	 * The new thread only posts to the main-looper handler, so the toast is always built and shown
	 * on the main thread whatever thread calls this.
	 */
	public static void showMessage(final Context act, final String msg, final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, msg, len).show();
						}
					}
				});
			}
		}).start();
	}

	public static void showMessage(final Context act, final int msg, final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							// Resolves the string resource inside the posted runnable, on the main
							// thread.
							getToast(act, act.getString(msg), len).show();
						}
					}
				});
			}
		}).start();
	}

	public static void showMessage(final Context act, final int msg) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, act.getString(msg),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	@SuppressLint("ShowToast")
	static Toast getToast(Context ctx, String msg, int len) {
		// Only the first call creates the toast; after that the ctx argument is ignored.
		if (toast == null) {
			toast = Toast.makeText(ctx, msg, len);
		}

		toast.setText(msg);
		toast.setDuration(len);
		return toast;
	}

	private synchronized static Toast getImageToast(Context context) {
		if (imageToast == null) {
			imageToast = new Toast(context);
		}
		return imageToast;
	}

	// int time: toast duration, 0 or 1
	public static void showImageToast(Context ctx, String msg, int id,
			int time ) {
		// Runs on the caller's thread, unlike showMessage, so it needs a thread with a Looper,
		// normally the main thread; a new view is inflated on every call and replaces the one on
		// the shared image toast.
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View mView = mInflater.inflate(R.layout.fr_toast_image, null);

		ImageView messageImage = (ImageView) mView
				.findViewById(R.id.Ivtoast_success_image);
		TextView messageText = (TextView) mView.findViewById(R.id.Tvtoast_message);

		messageImage.setImageResource(id);
		messageText.setText(msg);


		imageToast = ToastUtil.getImageToast(ctx);
		imageToast.setGravity(Gravity.CENTER, 0, 0);
		imageToast.setDuration(time);
		imageToast.setView(mView);
		imageToast.show();
		
	}
	
	public static void showImageToast(Context ctx, String msg, int id
			 ) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View mView = mInflater.inflate(R.layout.fr_toast_image, null);

		ImageView messageImage = (ImageView) mView
				.findViewById(R.id.Ivtoast_success_image);
		TextView messageText = (TextView) mView.findViewById(R.id.Tvtoast_message);

		messageImage.setImageResource(id);
		messageText.setText(msg);


		imageToast = ToastUtil.getImageToast(ctx);
		imageToast.setGravity(Gravity.CENTER, 0, 0);
		imageToast.setDuration(Toast.LENGTH_SHORT);
		imageToast.setView(mView);
		imageToast.show();
		
	}

	public static void showErrorToast(Context ctx, String msg) {
		// A null message shows nothing.
		if (msg != null) {
			ToastUtil.showImageToast(ctx, msg, R.drawable.prompt_error,
					Toast.LENGTH_SHORT);
		}
	}

}

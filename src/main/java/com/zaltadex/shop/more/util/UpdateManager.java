/*
 * Sends the installed versionCode to the update service. A failed or empty reply goes to
 * checkFailed, a higher server code goes to askUpdate, and any other reply ends with onFinish. In
 * the non-cancelable dialog, "later" calls onFinish and "update" calls download. download fetches
 * the APK on an AsyncTask and opens it with the system installer through a FileProvider URI. Each
 * outcome shown ends in one listener call, either onFinish or onInstall. mContext is set only in
 * checkAppUpdate, so every private step depends on that call coming first.
 */
package com.zaltadex.shop.more.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.more.model.Version;
import com.zaltadex.shop.other.util.DialogUtil;
import com.zaltadex.shop.other.util.ToastUtil;
import com.drataro.mobile.android.framework.activity.ProgressLoading;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.PhoneUtil;
import com.drataro.mobile.android.tools.file.FilePathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：向服务器查询最新版本，有新版本时询问用户，同意则下载安装包并交给系统安装程序
 */
public class UpdateManager {

	/**
	 * 更新结果回调
	 */
	public interface OnOperateListener {
		/** 安装包已交给安装程序，应用应退出 */
		void onInstall();

		/** 检查结束：没有新版本、用户取消或出错 */
		void onFinish();
	}

	private OnOperateListener mListener;
	/** 启动时的自动检查：查询失败时不提示用户 */
	private boolean mAuto;
	private Context mContext;

	public UpdateManager(OnOperateListener listener, boolean auto) {
		this.mListener = listener;
		this.mAuto = auto;
	}

	/**
	 * Returns a new instance on every call, so no state is shared between two checks.
	 */
	public static UpdateManager getUpdateManager(OnOperateListener listener, boolean auto) {
		return new UpdateManager(listener, auto);
	}

	/**
	 * 检查更新
	 * @param context
	 * @param manual 手动检查：没有新版本时告知用户已是最新版本
	 */
	public void checkAppUpdate(Context context, final boolean manual) {
		mContext = context;
		final int currentCode = PhoneUtil.getAppVersionCode(context);
		ServiceFactory.getUpdateService(context).checkVersion(currentCode,
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<Version>>() {

					@Override
					public void onSuccess(BaseResponse<Version> result) {
						super.onSuccess(result);
						// A null reply, a null or false success flag, or missing data all count as
						// a failed check.
						if (result == null || result.getSuccess() == null || !result.getSuccess()
								|| result.getData() == null) {
							checkFailed();
						} else if (result.getData().getVersionCode() > currentCode) {
							askUpdate(result.getData());
						} else {
							if (manual) {
								ToastUtil.showMessage(mContext, "当前已是最新版本");
							}
							mListener.onFinish();
						}
					}

					@Override
					public void onError(AppException e) {
						super.onError(e);
						checkFailed();
					}
				});
	}

	private void checkFailed() {
		if (!mAuto) {
			ToastUtil.showMessage(mContext, "检查更新失败，请稍候再试");
		}
		mListener.onFinish();
	}

	/**
	 * The dialog is built with cancelable false, so the user must press one of the two buttons,
	 * and each one ends the flow.
	 */
	private void askUpdate(final Version version) {
		DialogUtil.showAlert(mContext, "发现新版本 " + version.getVersionName() + "\n" + version.getDescription(),
				"以后再说", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onFinish();
					}
				}, "立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(version.getDownloadUrl());
					}
				}, false);
	}

	/**
	 * 下载安装包到更新目录，完成后交给安装程序
	 */
	private void download(String downloadUrl) {
		final ProgressLoading progress = ProgressLoading.createDialog(mContext, false);
		progress.setMessage("正在下载新版本...");
		progress.show();
		new AsyncTask<String, Void, File>() {

			@Override
			protected File doInBackground(String... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
					// The file is named after the URL's last path segment, so ".../files/shop.apk"
					// becomes shop.apk in the update folder, and an existing file with that name
					// is overwritten.
					File apk = new File(FilePathUtil.getUpdateFolder(), Uri.parse(params[0]).getLastPathSegment());
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					conn.disconnect();
					return apk;
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure during connect, read or write returns null, which onPostExecute
					// reports as a failed download.
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				progress.dismiss();
				if (apk == null) {
					ToastUtil.showMessage(mContext, "下载失败，请稍候再试");
					mListener.onFinish();
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The authority must match a FileProvider declared by the app under packageName +
				// ".fileprovider", or getUriForFile throws.
				intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk),
						"application/vnd.android.package-archive");
				// NEW_TASK is needed because mContext may not be an Activity. The read grant lets
				// the installer open the content URI.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				mContext.startActivity(intent);
				mListener.onInstall();
			}
		}.execute(downloadUrl);
	}
}

/*
 * Base for one share target: it holds the context, a platform code string and the listener, and
 * subclasses implement share and may override init and isInstalled. It also builds an
 * android.resource URI for the app_logo drawable to use as a default image.
 */
package com.zaltadex.shop.other.libs.share;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zaltadex.shop.R;
import com.zaltadex.shop.other.libs.share.model.ShareMessage;

public abstract class BaseShare {

	protected Context mContext;
	protected String type;// 分享平台编号

	public IShareListener shareListener;

	public BaseShare(Context context) {
		this.mContext = context;
	}

	public abstract void share(ShareMessage shareMessage,
			IShareListener shareListener);

	public void init() {

	};

	/**
	 * Defaults to true; WXShare overrides it with a real install check.
	 */
	public boolean isInstalled() {
		return true;
	}

	
	public String getDefaultImagePath(){
		Uri uri = Uri.parse("android.resource://" + mContext.getResources().getResourcePackageName(R.drawable.app_logo)
				  
				+ "/" + mContext.getResources().getResourceTypeName(R.drawable.app_logo) + "/"  

				+ mContext.getResources().getResourceEntryName(R.drawable.app_logo));  
		Log.v("默认图片路径", uri.getPath());
		return uri.toString();
	}
	
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

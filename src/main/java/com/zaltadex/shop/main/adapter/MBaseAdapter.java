/*
 * Base for list adapters. The constructor stores the context, takes the shared ImageLoader
 * instance and builds one set of display options: cache in memory and on disk, follow EXIF
 * orientation and decode to ARGB_8888.
 */
package com.zaltadex.shop.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表适配器的基类：上下文、图片加载器及其默认选项在构造时即备好
 */
public abstract class MBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions defaultOptions;

	public MBaseAdapter(Context context) {
		mContext = context;
		imageLoader = ImageLoader.getInstance();
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}
}

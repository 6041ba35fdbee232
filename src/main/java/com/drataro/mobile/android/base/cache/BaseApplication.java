/*
 * Application subclass that starts the shared image loader once when the process starts. It also
 * keeps a list of activities passed to addActivity and removeActivity, so exitApp can finish every
 * activity still listed.
 */
package com.drataro.mobile.android.base.cache;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序基类：记录存活的Activity，并初始化图片加载器
 */
public class BaseApplication extends Application {

	/** 当前存活的Activity */
	private List<Activity> mActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The loader is initialised here, so image loading elsewhere depends on this Application
		// class being the one in use.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * 退出应用：结束所有存活的Activity
	 */
	public void exitApp() {
		// Iterating over a copy keeps the loop valid even if removeActivity changes the list while
		// it runs.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		// Clearing afterwards drops every reference, even for activities that never called
		// removeActivity.
		mActivities.clear();
	}
}

/*
 * Application subclass that stores itself in a static field when created, so getContext can supply
 * a process-wide Context, then initializes the Baidu Frontia service.
 */
package com.zaltadex.shop.context;

import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.drataro.mobile.android.base.cache.BaseApplication;

public class GlobalApplication extends BaseApplication{
    private static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        //初始化百度Frontia服务
        FrontiaApplication.initFrontiaApplication(getApplicationContext());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext(){
        return mContext;
    }
}

package com.drataro.mobile.android.framework.service;

import android.content.Context;

/**
 * 服务工厂，创建应用程序范围的 服务对象的入口，应用程序根据此入口找到其他服务对象
 */
public class BaseServiceFactory
{
    /**
     * 启动回调，默认不做任何处理
     */
    protected static void onStart(Context context)
    {

    }

}

/*
 * Holds the Context given at construction in a field that subclasses use for their service work.
 */
package com.drataro.mobile.android.framework.service;

import android.content.Context;

/**
 * 
 * 服务对象基类，封装服务对象基础行为
 */
public class BaseService
{
    protected Context mContext = null;

    /**
     * 服务对象基类构造函数
     * @param context
     */
    public BaseService(Context context)
    {
        this.mContext = context;
    }
}

/*
 * Abstract DataCallbackHandler that only forwards both constructors. It keeps the base
 * onPreExecute, which returns true, so tasks using it run unless a further subclass overrides
 * that.
 */
package com.drataro.mobile.android.framework.handler.def;

import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.ITaskHandler;

/**
 * 框架 数据回调处理器类
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 *
 */
public abstract class DefaultDBDataCallbackHandler<Params, Progress, Result> extends DataCallbackHandler<Params, Progress, Result> {

	public DefaultDBDataCallbackHandler(ITaskHandler handler) {
		super(handler);
	}
	
	public DefaultDBDataCallbackHandler() {}

    @Override
    public boolean onPreExecute() {
    	return super.onPreExecute();
    }
}

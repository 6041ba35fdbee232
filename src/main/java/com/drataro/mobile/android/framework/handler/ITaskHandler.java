/*
 * Receives a job's error and end notifications from DataCallbackHandler.
 */
package com.drataro.mobile.android.framework.handler;

import com.cydetia.android.base.exception.AppException;

public interface ITaskHandler {
	
	/**
	 * 处理尾部
	 */
	public void handleFinal();
	
	/**
	 * 异常回调函数
	 * @param e
	 */
	public void handleError(AppException e);
}

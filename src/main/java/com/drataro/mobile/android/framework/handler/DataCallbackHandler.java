/*
 * Callback base for an asynchronous job. Every end path (success, error or cancel) first notifies
 * the optional ITaskHandler, then calls the onHandleFinal hook. The task stored through setTask,
 * which MAsyncTask's constructor calls, is what onCanceled and canceled stop.
 */
package com.drataro.mobile.android.framework.handler;

import com.cydetia.android.base.exception.AppException;

/**
 * 数据回调处理器
 * 
 * 功能描述：实现异步线程回调抽象处理，并结合ITaskHandler接口实现异常处理，同时支持任务取消操作的回调
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 *
 */
public abstract class DataCallbackHandler<Params, Progress, Result> {
    
	private ITaskHandler handler;
    private AsyncTask<Params, Progress, Result> task;

    /**
     * 构造方法
     * @param handler
     */
    public DataCallbackHandler(ITaskHandler handler) {
        this.handler = handler;
    }

    /**
     * 构造方法
     */
    public DataCallbackHandler() {
    }

    /**
     * 执行前处理
     * @return
     */
    public boolean onPreExecute() {
        // Returning false from an override makes MAsyncTask cancel the task instead of running its
        // work.
        return true;
    }
    
    /**
     * 成功回调函数
     * @param result
     */
    public void onSuccess(Result result) {
    	if(handler != null){
			handler.handleFinal();
    	}
        onHandleFinal();
    }
    
    /**
     * 进度更新方法
     * @param progress
     */
    public void onProgressUpdate(Progress... progress) {}
    
    /**
     * 异常回调函数
     * @param e
     */
    public void onError(AppException e) {
    	if(handler != null){
			// The ITaskHandler sees the error before its final notification, and onHandleFinal
			// runs last.
			handler.handleError(e);
			if(handler != null){
				handler.handleFinal();
			}
		}
		onHandleFinal();
    }

    /**
     * 操作取消方法
     */
	public void onCanceled() {
		if(handler != null){
			handler.handleFinal();
		}
		if (task != null) {
			// onCanceled always cancels with interruption allowed, while canceled lets the caller
			// choose.
			task.cancel(true);
		}
		onHandleFinal();
	}
	
	/**
	 * 处理尾部
	 */
	public void onHandleFinal() {
	}

	/**
	 * 设置包含异步任务
	 * @param task
	 */
	public void setTask(AsyncTask<Params, Progress, Result> task) {
		this.task = task;
	}

	/**
	 * 停止异步任务
	 * @param mayInterruptIfRunning
	 */
	public void canceled(boolean mayInterruptIfRunning) {
		if(task != null){
			task.cancel(mayInterruptIfRunning);
		}
	}
}

/*
 * Base for background jobs that report to a DataCallbackHandler. The handler may veto the start in
 * onPreExecute. doInBackground runs the subclass's doBackground and turns any exception into a
 * stored AppException. onPostExecute then routes the result and that error to the handler.
 */
package com.drataro.mobile.android.framework.handler;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

/**
 * 框架 异步执行任务基类
 * 
 * 功能描述：实现异步线程处理绑定框架异常统一处理，线程启动任务，线程进度更新，线程取消判断，线程执行结束
 *
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 *
 */
public abstract class MAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * 回调类
	 */
    protected DataCallbackHandler<Params, Progress, Result> handler;
    
    /**
     * 上下文对象
     */
    protected Context context;
    
    /**
     * 应用异常对象
     */
    private AppException error = null;
    
    /**
     * 错误计数器
     */
    int errorCount = 0;
	    
    /**
     * 构造方法
     * @param handler
     * @param context
     */
	public MAsyncTask(DataCallbackHandler<Params, Progress, Result> handler, Context context) {
        // A null handler is allowed, and every handler callback is then skipped.
        if (handler != null) {
        	this.handler = handler;
            // Linking the task back lets the handler's canceled and onCanceled stop this job.
            this.handler.setTask(this);
        }
        this.context = context;
	}
    
	/**
	 * 执行前处理
	 */
    @Override
    protected void onPreExecute() {

        if (handler != null && !handler.onPreExecute()) {
        	//取消异步线程执行
            this.cancel(true);
        } else {
        	super.onPreExecute();
        }
    }
    
    /**
     * 进度更新方法
     */
    @Override
    protected void onProgressUpdate(Progress... values) {
        if (handler != null) {
        	handler.onProgressUpdate(values);
        }
        super.onProgressUpdate(values);
    }

    /**
     * 业务层异常统一设置
     * @param e
     */
    protected void setError(AppException e){
    	this.error = e;
    }

    /**
     * 逻辑处理
     */
    @Override
    protected Result doInBackground(Params... params) {
    	try {
    		return doBackground(params);
		} catch (AppException e) {
			// An AppException with response code 400 is wrapped as e9000. Any other AppException
			// is kept as it is, and any other exception becomes e3000.
			if(e.getResponseCode() == 400){
				setError(new AppException(ErrorCode.e9000, e));
			}
			else{
				setError(e);
			}
		} catch (Exception e) {
			setError(new AppException(ErrorCode.e3000, e));
		}
    	// Reached only after a failure, so onPostExecute gets null with error set.
    	return null;
    }

    /**
     * 子类抽象逻辑数据处理
     * @param params
     * @return
     */
    protected abstract Result doBackground(Params... params);

    /**
     * 逻辑处理结束后处理
     */
    @Override
    protected void onPostExecute(Result result) {
        if (handler != null) {
        	//有返回值 或 无异常 时执行成功回调
        	if (result != null || error == null) {
        		handler.onSuccess(result);
        	}
        	//有异常时执行异常回调
        	if (error != null) {
        		handler.onError(error);
        	}
        }
    }
}

package com.drataro.mobile.android.framework.handler;

/**
 * 框架异步任务，即android.os.AsyncTask
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}

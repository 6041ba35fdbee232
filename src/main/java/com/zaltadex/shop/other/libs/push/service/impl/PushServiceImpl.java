/*
 * Runs each blocking PushProvider call inside an MAsyncTask. The HTTP request happens in
 * doBackground, and the task, built with the caller's handler and the BaseService mContext,
 * delivers the result to that handler. A new task is created and executed per call, and the
 * provider is looked up from ProviderFactory inside doBackground each time.
 */
package com.zaltadex.shop.other.libs.push.service.impl;

import android.content.Context;

import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.other.libs.push.provider.PushProvider;
import com.zaltadex.shop.other.libs.push.service.PushService;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

public class PushServiceImpl extends BaseService implements PushService {

	public PushServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void insertPush(final String memberid,final String clientId,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				PushProvider pushProvider = ProviderFactory.getPushProvider(PushServiceImpl.this.mContext);
				// memberid and clientId are final so the anonymous task can capture them; the
				// returned response is what the handler receives.
				return pushProvider.insertPush(memberid,clientId);
			}
			
		}.execute();

	}

	@Override
	public void deletePush(final String memberid,final String clientId,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler, mContext) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				// Uses the outer service's mContext explicitly, the same context that was given to
				// the task.
				PushProvider pushProvider = ProviderFactory.getPushProvider(PushServiceImpl.this.mContext);
				return pushProvider.deletePush(memberid,clientId);
			}
			
		}.execute();
		
	}

}

/*
 * Runs the update provider's version check inside an MAsyncTask and delivers the parsed
 * BaseResponse to the given DataCallbackHandler, so the blocking request stays off the calling
 * thread.
 */
package com.zaltadex.shop.more.service.impl;

import android.content.Context;

import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.more.model.Version;
import com.zaltadex.shop.more.service.UpdateService;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

/**
 * 检测更新<br>
 * 
 */
public class UpdateServiceImpl extends BaseService implements UpdateService {

	public UpdateServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void checkVersion(final int code,DataCallbackHandler<Void, Void, BaseResponse<Version>> handler) {
			new MAsyncTask<Void, Void, BaseResponse<Version>>(handler,mContext) {
				@Override
				protected BaseResponse<Version> doBackground(Void... params) {
					// The provider is fetched from ProviderFactory anew on each call, using this
					// service's context.
					return ProviderFactory.getUpdateProvider(UpdateServiceImpl.this.mContext).checkVersion(code);
				}
			}.execute();
	}
}

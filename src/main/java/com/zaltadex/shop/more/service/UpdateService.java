package com.zaltadex.shop.more.service;

import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.more.model.Version;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

/**
 * 检测更新<br>
 */
public interface UpdateService {

	/**
	 * 检测app更新
	 */
	public void checkVersion(final int code,DataCallbackHandler<Void, Void, BaseResponse<Version>> handler);
}

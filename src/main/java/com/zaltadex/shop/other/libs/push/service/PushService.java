/*
 * Asynchronous form of PushProvider: each call takes the same ids plus a handler that receives the
 * server's BaseResponse.
 */
package com.zaltadex.shop.other.libs.push.service;

import com.zaltadex.shop.main.model.BaseResponse;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

public interface PushService {
	
	public void insertPush(String memberid,String clientId,DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);

	public void deletePush(String memberid,String clientId,DataCallbackHandler<Void, Void, BaseResponse<Object>> handler);
}

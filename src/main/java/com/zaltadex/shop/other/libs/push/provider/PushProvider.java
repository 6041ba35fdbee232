/*
 * Contract for adding and removing a member's push client id on the server; each call blocks and
 * returns the parsed reply.
 */
package com.zaltadex.shop.other.libs.push.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.main.model.BaseResponse;

public interface PushProvider {

	/**
	 * 插入推送服务器中用户的信息
	 */
	public BaseResponse<Object> insertPush(String memberid,String clientId) throws AppException;
	
	/**
	 * Takes the same arguments as insertPush and undoes that registration.
	 */
	public BaseResponse<Object> deletePush(String memberid,String clientId) throws AppException;
	
	
}

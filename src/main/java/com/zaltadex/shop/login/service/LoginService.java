/*
 * Declares asynchronous counterparts of LoginProvider's calls: each takes the same arguments plus
 * a DataCallbackHandler and returns nothing, so results and errors reach the caller only through
 * that handler. The handler's third type parameter matches the BaseResponse type the provider
 * returns for the same operation, and no AppException appears in these signatures.
 */
package com.zaltadex.shop.login.service;

import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.model.UserTypeModel;
import com.zaltadex.shop.main.model.BaseResponse;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;

import java.util.List;
import java.util.Map;

public interface LoginService {
	public void regist(String phone, String captcha, String passwd,
			DataCallbackHandler<Void, Void, BaseResponse<Member>> dataCallbackHandler);

	public void getCode(String phone,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);

	public void resetPassword(String phone, String captcha, String passwd,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);

	public void uploadImage(String flag, String memberid, String image,
			DataCallbackHandler<Void, Void, BaseResponse<Map<String, String>>> dataCallbackHandler);

	public void checkPersonExist(String phone,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);

	public void getAllUserType(
			DataCallbackHandler<Void, Void, BaseResponse<List<UserTypeModel>>> dataCallbackHandler);

	public void updateMessage(Member user,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler);

	public void login(String phone, String passwd,
			DataCallbackHandler<Void, Void, BaseResponse<Member>> dataCallbackHandler);
}

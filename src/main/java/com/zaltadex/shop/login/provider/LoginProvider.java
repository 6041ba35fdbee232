/*
 * Declares the account calls the login screens need: register, request a verification code, check
 * whether a phone is registered, list user types, reset a password, upload an image, update a
 * member and log in. Each returns the server's reply wrapped in a BaseResponse whose type argument
 * matches what the data field carries, and reports failure with AppException.
 */
package com.zaltadex.shop.login.provider;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.model.UserTypeModel;
import com.zaltadex.shop.main.model.BaseResponse;

import java.util.List;
import java.util.Map;

public interface LoginProvider {
	public BaseResponse<Member> regist(String phone, String captcha,
			String passwd) throws AppException;

	public BaseResponse<Object> getCode(String phone) throws AppException;

	public BaseResponse<Object> checkPersonExist(String phone)
			throws AppException;

	public BaseResponse<List<UserTypeModel>> getAllUserType()
			throws AppException;

	public BaseResponse<Object> resetPassword(String phone, String captcha,
			String passwd) throws AppException;

	public BaseResponse<Map<String, String>> uploadImage(String flag,
			String memberid, String image) throws AppException;

	public BaseResponse<Object> updateMessage(Member user) throws AppException;

	public BaseResponse<Member> login(String phone, String passwd)
			throws AppException;
}

/*
 * Implements LoginService by wrapping each LoginProvider call in an MAsyncTask that is started at
 * once with execute(). Each method builds an anonymous task bound to the caller's
 * DataCallbackHandler and the service context. Inside doBackground the task asks ProviderFactory
 * for a LoginProvider and forwards the captured arguments unchanged. The method returns before any
 * reply exists, and delivery of the provider's BaseResponse, or of the AppException it throws, is
 * left to the task and the handler. No state is kept between calls.
 */
package com.zaltadex.shop.login.service.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.model.UserTypeModel;
import com.zaltadex.shop.login.provider.LoginProvider;
import com.zaltadex.shop.login.service.LoginService;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.drataro.mobile.android.framework.handler.DataCallbackHandler;
import com.drataro.mobile.android.framework.handler.MAsyncTask;
import com.drataro.mobile.android.framework.service.BaseService;

import java.util.List;
import java.util.Map;

public class LoginServiceImpl extends BaseService implements LoginService {

	/**
	 * The context goes to BaseService and is read back as mContext, both to build each task and to
	 * look up the provider.
	 */
	public LoginServiceImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * The parameters are final because the anonymous task captures them and reads them later
	 * inside doBackground.
	 */
	@Override
	public void regist(final String phone, final String captcha,
			final String passwd,
			DataCallbackHandler<Void, Void, BaseResponse<Member>> dataCallbackHandler) {
		new MAsyncTask<Void, Void, BaseResponse<Member>>(dataCallbackHandler,
				mContext) {
			@Override
			protected BaseResponse<Member> doBackground(Void... params)
					throws AppException {
				// The provider is fetched inside doBackground on every call rather than held in a
				// field. LoginServiceImpl.this names the service's own context explicitly from
				// within the task.
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.regist(phone, captcha, passwd);
			}
		}.execute();
	}

	@Override
	public void getCode(
			final String phone,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler,
				mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params)
					throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.getCode(phone);
			}
		}.execute();
	}

	@Override
	public void resetPassword(final String phone, final String captcha,
			final String passwd,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler,
				mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params)
					throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.resetPassword(phone, captcha, passwd);
			}
		}.execute();
	}

	@Override
	public void uploadImage(
			final String flag,
			final String memberid,
			final String image,
			DataCallbackHandler<Void, Void, BaseResponse<Map<String, String>>> dataCallbackHandler) {
		// The generic type here must match the provider's BaseResponse<Map<String, String>> so
		// that the handler receives the parsed map directly.
		new MAsyncTask<Void, Void, BaseResponse<Map<String, String>>>(
				dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<Map<String, String>> doBackground(
					Void... params) throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.uploadImage(flag, memberid, image);
			}
		}.execute();
	}

	@Override
	public void checkPersonExist(
			final String phone,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler,
				mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params)
					throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.checkPersonExist(phone);
			}
		}.execute();
	}

	@Override
	public void getAllUserType(
			DataCallbackHandler<Void, Void, BaseResponse<List<UserTypeModel>>> dataCallbackHandler) {
		// getAllUserType takes no arguments, so the task captures only the handler and the
		// context.
		new MAsyncTask<Void, Void, BaseResponse<List<UserTypeModel>>>(
				dataCallbackHandler, mContext) {
			@Override
			protected BaseResponse<List<UserTypeModel>> doBackground(
					Void... params) throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.getAllUserType();
			}
		}.execute();
	}

	@Override
	public void updateMessage(
			final Member user,
			DataCallbackHandler<Void, Void, BaseResponse<Object>> dataCallbackHandler) {
		// The same Member object is captured and handed to the provider later, so its field values
		// at the time doBackground runs are what get sent.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(dataCallbackHandler,
				mContext) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params)
					throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.updateMessage(user);
			}
		}.execute();
	}

	@Override
	public void login(
			final String phone,
			final String passwd,
			DataCallbackHandler<Void, Void, BaseResponse<Member>> dataCallbackHandler) {
		// Login follows the same pattern. The password arrives already processed by the caller,
		// because LoginActivity passes it through MD5Util.Md516 first.
		new MAsyncTask<Void, Void, BaseResponse<Member>>(dataCallbackHandler,
				mContext) {
			@Override
			protected BaseResponse<Member> doBackground(Void... params)
					throws AppException {
				LoginProvider loginProvider = ProviderFactory
						.getLoginProvider(LoginServiceImpl.this.mContext);
				return loginProvider.login(phone, passwd);
			}
		}.execute();
	}
}

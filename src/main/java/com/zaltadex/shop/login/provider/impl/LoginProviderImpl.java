/*
 * Implements LoginProvider by posting parameters to a single shop user endpoint and parsing the
 * JSON reply. Every method builds a parameter map, adds a "flag" value that names the operation,
 * sends it with requestPost to the URL that Configuration resolves from R.string.shop_user, and
 * decodes the returned text with JSONUtil.parseJSON into that method's BaseResponse type. Because
 * every call shares one URL, the flag is the only field that tells register, login and reset
 * apart, so changing a flag string changes which server action runs.
 */
package com.zaltadex.shop.login.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.zaltadex.shop.R;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.model.UserTypeModel;
import com.zaltadex.shop.login.provider.LoginProvider;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.provider.BaseHttpProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginProviderImpl extends BaseHttpProvider implements LoginProvider {

	/**
	 * Passes the context up to BaseHttpProvider; the methods below read it back as mContext to
	 * resolve the endpoint URL.
	 */
	public LoginProviderImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public BaseResponse<Member> regist(String phone, String captcha, String passwd)
			throws AppException {
		// The flag "Register" selects registration, and the phone, captcha and passwd keys go out
		// exactly as written.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("captcha", captcha);
		param.put("passwd", passwd);
		param.put("flag", "Register");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);
		
		// The anonymous TypeToken subclass keeps the full generic type BaseResponse<Member>, which
		// erasure would otherwise drop, so the parser can build a Member for the data field.
		Type type = new TypeToken<BaseResponse<Member>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<Object> getCode(String phone) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("flag", "GetCode");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);
		
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<Object> checkPersonExist(String phone) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("flag", "IsUserRegister");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);

		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<List<UserTypeModel>> getAllUserType()
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// No phone is sent here. The flag alone asks for the user type list, which is parsed as a
		// List of UserTypeModel.
		param.put("flag", "GetAllUserType");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);

		Type type = new TypeToken<BaseResponse<List<UserTypeModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<Object> resetPassword(String phone, String captcha,
			String passwd) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("captcha", captcha);
		param.put("passwd", passwd);
		// Uses the same phone, captcha and passwd keys as regist and is told apart only by this
		// flag value.
		param.put("flag", "RestPasswd");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);
		
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<Map<String, String>> uploadImage(String flag, String memberid, String image)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		// The image travels as a string value under "image" next to the member id. The reply's
		// data is read back as a string-to-string map.
		param.put("flag", "UploadImage");
		param.put("memberid", memberid);
		param.put("image", image);
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);
		
		Type type = new TypeToken<BaseResponse<Map<String,String>>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<Object> updateMessage(Member user) throws AppException {
		// Unlike the other methods, this one turns the member's fields into a string map, tags it
		// with flag "Update" and sends it as one JSON string rather than as a parameter map, so it
		// uses a different form of requestPost.
		Map<String, String> map = JSONUtil.BeanToMap(user); 
		map.put("flag", "Update");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				JSONUtil.toJSON(map));
		
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

	@Override
	public BaseResponse<Member> login(String phone, String passwd)
			throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("passwd", passwd);
		// Login sends only phone and passwd; the reply's data is parsed as the logged-in Member.
		param.put("flag", "Login");
		
		String json = requestPost(
				Configuration.getMobileUrl(mContext, R.string.shop_user),
				param);
		
		Type type = new TypeToken<BaseResponse<Member>>() {
		}.getType();
		return JSONUtil.parseJSON(json, type);
	}

}

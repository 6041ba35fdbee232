/*
 * Shows the "me" tab: a guest panel with login and register buttons when no member is cached, or
 * otherwise a member panel with avatar, nickname and member type. Taps open the login,
 * registration, order, favourite and address screens. Tapping the avatar takes a photo or picks a
 * gallery image, which onActivityResult decodes and uploadAvatar sends to the server. Tapping the
 * member type loads the choices from the server. Both edits go through copyMember and
 * updateMember, which write the cached member only after the server accepts the change. The cached
 * member in CacheUserData is the shared state, and onRefreshFragment re-reads it on processLogic
 * and on every onResume.
 */
package com.zaltadex.shop.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.base64.Base64Util;
import com.cydetia.android.base.util.StringUtil;
import com.google.gson.Gson;
import com.zaltadex.shop.R;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.model.UserTypeModel;
import com.zaltadex.shop.login.service.LoginService;
import com.zaltadex.shop.login.ui.LoginActivity;
import com.zaltadex.shop.login.ui.RegistPhoneActivity;
import com.zaltadex.shop.main.base.BaseTopFragment;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.util.DialogUtil;
import com.zaltadex.shop.other.util.ImageUtil;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 我的：游客可登录、注册；会员显示头像、昵称、会员类型，可进入我的订单、我的收藏、收货地址
 */
public class PersonFragment extends BaseTopFragment {

	/**
	 * Exactly one of these two panels is visible at a time; onRefreshFragment picks it from the
	 * cached member data.
	 */
	private LinearLayout guest_ll, member_ll;
	private ImageView avatar_iv;
	private TextView nickname_tv, usertype_tv;

	private LoginService loginService;

	@Override
	protected int getContentView() {
		return R.layout.fragment_person;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Created before any click handler can run; uploadAvatar, chooseUserType and updateMember
		// all send their calls through it.
		loginService = ServiceFactory.getLoginService(mContext);
	}

	@Override
	protected void findView() {
		setTitle(mContext.getString(R.string.str_person));
		guest_ll = (LinearLayout) findViewById(R.id.guest_ll);
		member_ll = (LinearLayout) findViewById(R.id.member_ll);
		avatar_iv = (ImageView) findViewById(R.id.avatar_iv);
		nickname_tv = (TextView) findViewById(R.id.nickname_tv);
		usertype_tv = (TextView) findViewById(R.id.usertype_tv);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.login_bt).setOnClickListener(this);
		findViewById(R.id.regist_bt).setOnClickListener(this);
		findViewById(R.id.order_tv).setOnClickListener(this);
		findViewById(R.id.favourite_tv).setOnClickListener(this);
		findViewById(R.id.address_tv).setOnClickListener(this);
		avatar_iv.setOnClickListener(this);
		usertype_tv.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.login_bt:
			// No bitmap is built for this request code in onActivityResult; the switch to the
			// member panel after login happens when onResume refreshes the screen.
			startActivityForResult(new Intent(mContext, LoginActivity.class), Constants.REQUEST_LOGIN);
			break;
		case R.id.regist_bt:
			Intent registIntent = new Intent(mContext, RegistPhoneActivity.class);
			registIntent.putExtra("category", RegistPhoneActivity.FROM_REGISTER);
			startActivityForResult(registIntent, Constants.REQUEST_REGISTER);
			break;
		case R.id.order_tv:
			startActivity(new Intent(mContext, MOrderActivity.class));
			break;
		case R.id.favourite_tv:
			startActivity(new Intent(mContext, FavouriteActivity.class));
			break;
		case R.id.address_tv:
			// 不带CATEGORY：地址管理模式
			startActivity(new Intent(mContext, MAddressActivity.class));
			break;
		case R.id.avatar_iv:
			showAlert(mContext, "设置头像", Arrays.asList("拍照", "从相册选择"),
					new DialogUtil.OnDialogItemClickListener() {

						@Override
						public void onDialogItemClick(int item) {
							// The index follows the list order given above. Any item other than
							// CHOOSER_CAMERA opens the gallery picker.
							if (item == Constants.CHOOSER_CAMERA) {
								// With no EXTRA_OUTPUT set, the camera app returns only a small
								// thumbnail bitmap in the result's "data" extra, which
								// onActivityResult reads.
								startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
										Constants.REQUEST_CAPTURE);
							} else {
								startActivityForResult(new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Constants.REQUEST_GALLERY);
							}
						}
					}, null);
			break;
		case R.id.usertype_tv:
			chooseUserType();
			break;
		}
	}

	@Override
	protected void processLogic() {
		onRefreshFragment();
	}

	/**
	 * 按登录状态显示游客或会员信息
	 */
	@Override
	public void onRefreshFragment() {
		Member member = CacheUserData.readMember(mContext);
		// Both checks are needed: a member ID with no cached member, or a cached member with no
		// ID, still shows the guest panel.
		if (StringUtil.isEmpty(CacheUserData.readMemberID(mContext)) || member == null) {
			guest_ll.setVisibility(View.VISIBLE);
			member_ll.setVisibility(View.GONE);
			return;
		}
		guest_ll.setVisibility(View.GONE);
		member_ll.setVisibility(View.VISIBLE);
		nickname_tv.setText(member.getNickname());
		// A member with no type yet shows a prompt to choose one, so the same view acts as the
		// button that opens chooseUserType.
		usertype_tv.setText(StringUtil.isEmpty(member.getUsertype()) ? "选择会员类型" : member.getUsertype());
		if (StringUtil.isEmpty(member.getFace())) {
			avatar_iv.setImageResource(R.drawable.default_user_header);
		} else {
			// The stored face value is a server path turned into a full URL by Configuration;
			// uploadAvatar stores it from the upload response.
			imageLoader.displayImage(Configuration.getImageUrl(mContext, member.getFace()), avatar_iv, defaultOptions);
		}
	}

	@Override
	public void onResume() {
		// 从登录、注册等页面返回时刷新
		onRefreshFragment();
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and results with no intent stop here, so nothing is decoded or
		// uploaded.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == Constants.REQUEST_CAPTURE) {
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == Constants.REQUEST_GALLERY) {
			try {
				// The gallery result holds a content URI rather than a bitmap, so the image is
				// read through the content resolver and decoded at full size.
				InputStream in = mContext.getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				// A failed read leaves bitmap null, and so does data that BitmapFactory cannot
				// decode, so the upload is skipped without any message.
				e.printStackTrace();
			}
		}
		// This also covers the login and register request codes, for which no bitmap is built.
		if (bitmap != null) {
			uploadAvatar(bitmap);
		}
	}

	/**
	 * 上传头像，成功后保存到会员资料
	 */
	private void uploadAvatar(Bitmap bitmap) {
		progressShow("头像上传中...", false);
		// The image travels as Base64 text of its PNG bytes, and the bitmap is not recycled. The
		// member ID is read from the cache at call time.
		loginService.uploadImage("UploadImage", CacheUserData.readMemberID(mContext),
				Base64Util.encode(ImageUtil.bmpToByteArray(bitmap, false)),
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<Map<String, String>>>(errorHandler) {

					@Override
					public void onSuccess(BaseResponse<Map<String, String>> result) {
						super.onSuccess(result);
						// The code continues only when handleResult returns false. The new face
						// path is the "path" entry of the response data. A second call through
						// updateMember then saves it to the member profile.
						if (!handleResult(result)) {
							Member member = copyMember();
							member.setFace(result.getData().get("path"));
							updateMember(member);
						}
					}
				});
	}

	/**
	 * 从服务器取会员类型列表，选中后保存到会员资料
	 */
	private void chooseUserType() {
		loginService.getAllUserType(new DefaultDataCallbackHandler<Void, Void, BaseResponse<List<UserTypeModel>>>(errorHandler) {

			@Override
			public void onSuccess(BaseResponse<List<UserTypeModel>> result) {
				super.onSuccess(result);
				if (handleResult(result)) {
					return;
				}
				final List<String> names = new ArrayList<String>();
				// Names are kept in server order, so the index the dialog reports maps straight
				// back through names.get.
				for (UserTypeModel userType : result.getData()) {
					names.add(userType.getName());
				}
				showAlert(mContext, "选择会员类型", names, new DialogUtil.OnDialogItemClickListener() {

					@Override
					public void onDialogItemClick(int item) {
						Member member = copyMember();
						member.setUsertype(names.get(item));
						updateMember(member);
					}
				}, null);
			}
		});
	}

	/**
	 * 修改后的资料只在服务器保存成功后才写入缓存
	 */
	private Member copyMember() {
		// Builds a new Member from the cached JSON on each call, so setting a field changes only
		// this object until updateMember writes it back with keepUser.
		return new Gson().fromJson(CacheUserData.read(mContext, CacheUserData.USER), Member.class);
	}

	private void updateMember(final Member member) {
		progressShow("保存中...", false);
		loginService.updateMessage(member, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler) {

			@Override
			public void onSuccess(BaseResponse<Object> result) {
				super.onSuccess(result);
				// If the server rejects the change, the cache is left alone and the screen keeps
				// the old values.
				if (!handleResult(result)) {
					CacheUserData.keepUser(mContext, member);
					onRefreshFragment();
				}
			}
		});
	}
}

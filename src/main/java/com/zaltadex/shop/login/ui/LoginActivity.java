/*
 * Runs the login screen: it checks that both fields are filled, sends the user name as phone
 * together with the processed password through LoginService, caches the returned Member and closes
 * with RESULT_FIRST_USER. findView fills the view fields that setListener then wires up, so
 * setListener relies on findView having run first. Two text watchers show the clear icon and the
 * show-password icon only while their field has text. The activity receives every click in
 * onClickEvent, which branches on the view id.
 */
package com.zaltadex.shop.login.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.service.LoginService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.MD5Util;
import com.zaltadex.shop.other.util.ToastUtil;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

public class LoginActivity extends BaseTopActivity {
	private EditText user_name;
	private EditText user_password;
	private Button login;
	private TextView forget;
	private ImageView text_clear;// 清空按钮
	private ImageView text_view;// 明文显示按钮
	/**
	 * Tracks whether the password is currently shown as plain text; it starts hidden.
	 */
	private boolean isPasswordView = false;
	private String userName;
	private String userPassword;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void findView() {
		topbarView.setTitle("登录");
		topbarView.setLeftImage(R.drawable.return_arrow);

		user_name = (EditText) findViewById(R.id.user_name);
		user_password = (EditText) findViewById(R.id.user_password);
		login = (Button) findViewById(R.id.login);
		forget = (TextView) findViewById(R.id.forget);
		text_clear = (ImageView) findViewById(R.id.text_clear);
		text_view = (ImageView) findViewById(R.id.text_view);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);

		login.setOnClickListener(this);
		forget.setOnClickListener(this);
		text_clear.setOnClickListener(this);
		text_view.setOnClickListener(this);

		user_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty user name hides the clear icon, and any text shows it again.
				if ("".equals(s.toString())) {
					text_clear.setVisibility(View.GONE);
				} else {
					text_clear.setVisibility(View.VISIBLE);
				}
			}
		});

		user_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(s.toString())) {
					text_view.setVisibility(View.GONE);
				} else {
					text_view.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login:
			userName = user_name.getText().toString();
			userPassword = user_password.getText().toString();
			// If either field is empty, the method stops here with a toast and sends no request.
			if (StringUtil.isEmpty(userName) || StringUtil.isEmpty(userPassword)) {
				ToastUtil.showMessage(mContext, "用户名或密码不能为空");
			} else {
				progressShow("登录中，请稍候", false);

				LoginService loginService = ServiceFactory.getLoginService(mContext);
				// The password goes through MD5Util.Md516 before it leaves the screen, so the
				// service never receives the typed text.
				loginService.login(userName, MD5Util.Md516(userPassword),
						new DefaultDataCallbackHandler<Void, Void, BaseResponse<Member>>(
								errorHandler) {
							@Override
							public void onSuccess(BaseResponse<Member> result) {
								progressHide();
								// The code goes on only when handleResult returns false. A null
								// result ends with nothing cached and no toast, while a reply
								// without a Member shows the toast below.
								if (!handleResult(result)) {
									if (result != null) {
										Member member = result.getData();
										if (member != null) {
											// The member is cached before the activity finishes
											// with RESULT_FIRST_USER, which is the result code the
											// starting screen receives on a successful login.
											CacheUserData.keepUser(mContext, member);
											setResult(RESULT_FIRST_USER);
											finish();
										} else {
											ToastUtil.showMessage(mContext, "注册失败，请稍后再试");
										}
									}
								}
							}

							@Override
							public void onError(AppException ae) {
								// The dialog is hidden before the call is delegated to the default
								// handler, so a failed request does not leave it on screen.
								progressHide();
								super.onError(ae);
							}
						});
			}
			break;
		case R.id.forget:
			// The forget link reuses RegistPhoneActivity and passes FROM_RESETPASSWORD under the
			// "category" extra.
			intent = new Intent(mContext, RegistPhoneActivity.class);
			intent.putExtra("category", RegistPhoneActivity.FROM_RESETPASSWORD);
			startActivity(intent);
			break;
		case R.id.topbar_left:
			finish();
			break;
		case R.id.text_clear:
			// Clears both fields, and through the watchers above this also hides both icons.
			user_name.setText("");
			user_password.setText("");
			break;
		case R.id.text_view:
			isPasswordView = !isPasswordView ? true : false;

			if (isPasswordView) {
				// Visible mode uses the visible-password variation, and hidden mode restores the
				// text class combined with the password variation.
				user_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				text_view.setImageResource(R.drawable.text_pressed);
			} else {
				user_password.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				text_view.setImageResource(R.drawable.text_normal);
			}
			// Puts the cursor back at the end of the text after the input type changes.
			user_password.setSelection(user_password.getEditableText().length());
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}

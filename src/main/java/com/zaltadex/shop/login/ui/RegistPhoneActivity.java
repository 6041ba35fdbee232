/*
 * Takes a phone number, asks the server whether it is already registered, then requests an SMS
 * code and opens RegistPasswordActivity with the phone and the category. Registration goes ahead
 * only when the check reports failure, meaning the number is free. Reset goes ahead in every other
 * case. When the password page ends with result code 1, this page forwards that result to its own
 * caller and finishes, so both pages close together.
 */
package com.zaltadex.shop.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.login.service.LoginService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

/**
 * 注册模块 - 输入手机号页面
 */
public class RegistPhoneActivity extends BaseTopActivity {
	
	/**
	 * 注册
	 */
	public static final int FROM_REGISTER = 0;
	/**
	 * 密码找回
	 */
	public static final int FROM_RESETPASSWORD = 1;
	
	private LoginService loginService;
	
	/**
	 * Read from the intent with 0, FROM_REGISTER, as the default; it picks the title, hides the
	 * protocol link for reset and decides which check outcome allows the next step.
	 */
	private int category;
	/**
	 * -------------   layout   -------------
	 */
	private EditText phoneET;
	private Button regButton;
	private TextView button_protocol;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_phone_regist);
		
		category = getIntent().getIntExtra("category", 0);
		loginService = ServiceFactory.getLoginService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.return_arrow);
		phoneET = (EditText) findViewById(R.id.phoneET);
		regButton = (Button) findViewById(R.id.regButton);
		button_protocol = (TextView) findViewById(R.id.button_protocol);
		
		if(FROM_RESETPASSWORD == category) {
			topbarView.setTitle("找回密码");
			button_protocol.setVisibility(View.INVISIBLE);
		} else {
        	topbarView.setTitle("注册");
        }
	}
	
	@Override
	protected void setListener() {
		regButton.setOnClickListener(this);
		topbarView.setLeftClickListener(this);
	}
	
	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.regButton:
			final String phone = phoneET.getText().toString();
			// Only emptiness and length are checked here, so any 11-character entry is sent on to
			// the server check.
			if(StringUtil.isEmpty(phone) || phone.length() != 11) {
				ToastUtil.showMessage(mContext, "请输入11位的手机号。");
				break;
			}
			progressShow("检验手机号中...", false);
			loginService.checkPersonExist(phone, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){
				@Override
                public void onSuccess(BaseResponse<Object> result) {
					// The check's dialog is closed first because each branch below either shows a
					// toast or opens its own dialog for the code request.
					progressHide();
					if(FROM_RESETPASSWORD == category) {
						// A null result is treated as registered here and goes on to request a
						// code, while in register mode a null result falls through to the
						// already-registered toast.
						if(result != null && !result.getSuccess()){
							ToastUtil.showMessage(mContext, "手机号还未注册，请注册");
						} else {
							progressShow("获取短信验证码中...", false);
							loginService.getCode(phone, 
									new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){
									@Override
									public void onSuccess(BaseResponse<Object> result) {
										if(!handleResult(result)) {
											// Started with request code 0, the only code
											// onActivityResult acts on.
											Intent registPasswordIntent = new Intent(mContext, RegistPasswordActivity.class);
									        registPasswordIntent.putExtra("category", FROM_RESETPASSWORD);
									        registPasswordIntent.putExtra("phone", phone);
									        startActivityForResult(registPasswordIntent, 0);
										}
									}
									
									@Override
									public void onHandleFinal() {
										progressHide();
									}
								});
						}
					} else {
						// In register mode a non-null response with getSuccess false means the
						// number is not yet taken, so a code is requested.
						if(result != null && !result.getSuccess()){
							progressShow("获取短信验证码中...", false);
							loginService.getCode(phone, 
									new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){
									@Override
									public void onSuccess(BaseResponse<Object> result) {
										if(!handleResult(result)) {
											Intent registPasswordIntent = new Intent(mContext, RegistPasswordActivity.class);
									        registPasswordIntent.putExtra("category", FROM_REGISTER);
									        registPasswordIntent.putExtra("phone", phone);
									        startActivityForResult(registPasswordIntent, 0);
										}
									}
									
									@Override
									public void onHandleFinal() {
										progressHide();
									}
								});
						} else {
							ToastUtil.showMessage(mContext, "手机号已经注册，请登录。");
						}
					}
                    super.onSuccess(result);
                }
				@Override
                public void onError(AppException e) {
					progressHide();
					super.onError(e);
                }
			});
			break;
		}
	}

	@Override
	protected void processLogic() {
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch(requestCode){
        case 0:
            // Only code 1 is forwarded; backing out of the password page leaves this page open so
            // another number can be tried.
            if(resultCode == 1){
                setResult(resultCode, data);
                finish();
            } 
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

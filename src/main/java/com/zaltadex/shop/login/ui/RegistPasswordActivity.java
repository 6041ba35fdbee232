/*
 * Collects the SMS code and a new password for the phone number handed over by
 * RegistPhoneActivity, then either registers the account or resets its password depending on the
 * category extra. A Timer thread posts one empty message per second to handler, which alone
 * updates the resend label, so the countdown never touches views off the main thread. The timer
 * scheduled in processLogic is the one built in loadLayout. Each later resend swaps in a new
 * Timer. The resend link only sends a request once secondsLeft has dropped to 0.
 */
package com.zaltadex.shop.login.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.login.service.LoginService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册模块 - 输入验证码和密码页面
 */
public class RegistPasswordActivity extends BaseTopActivity {
	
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
	 * Either FROM_REGISTER or FROM_RESETPASSWORD; a missing extra yields 0, so the page defaults
	 * to registration.
	 */
	private int category;
	private String phone;
	/**
	 * -------------   layout   -------------
	 */
	private TextView phoneTV;
	private EditText codeET;
	private TextView sendTV;
	private EditText passwordET;
	private EditText repeatPasswordET;
	private Button regButton;
	
	private Timer timer;
	private TimerTask timerTask;
	
	/**
	 * The first tick fires with no delay, so 61 shows 60 at once: the label counts 60 down to 1,
	 * and the 61st message brings secondsLeft to 0 and unlocks resend.
	 */
	private int WAIT_TIME = 61;
	private int secondsLeft = WAIT_TIME;
	/**
	 * Runs on the main thread, so the timer thread never touches sendTV directly. Each message is
	 * one second. At 0 the label switches to plain resend and the timer is cancelled, which leaves
	 * secondsLeft at 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			secondsLeft = secondsLeft - 1;
			if(secondsLeft == 0) {
				sendTV.setText(Html.fromHtml("<u>重新发送</u>"));
				timer.cancel();
			} else {
				sendTV.setText(Html.fromHtml("<u>重新发送 ("+secondsLeft+")</u>"));
			}
		}
	};
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_password_regist);
		
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		
		loginService = ServiceFactory.getLoginService(mContext);
		
		category = getIntent().getIntExtra("category", 0);
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.return_arrow);
		phoneTV = (TextView) findViewById(R.id.phoneTV);
		codeET = (EditText) findViewById(R.id.codeET);
		sendTV = (TextView) findViewById(R.id.sendTV);
		passwordET = (EditText) findViewById(R.id.passwordET);
		repeatPasswordET = (EditText) findViewById(R.id.repeatPasswordET);
		regButton = (Button) findViewById(R.id.regButton);
	}
	
	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		sendTV.setOnClickListener(this);
		regButton.setOnClickListener(this);
	}
	
	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.sendTV:
			// Taps during the countdown do nothing; a new code request is sent only after the
			// handler has brought secondsLeft down to 0.
			if(secondsLeft <= 0) {
				progressShow("请稍候", false);
				loginService.getCode(phone, 
						new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){
						@Override
						public void onSuccess(BaseResponse<Object> result) {
							if(!handleResult(result)) {
								// The countdown restarts only when handleResult returns false for
								// the response; otherwise secondsLeft stays at 0 and the link can
								// be tapped again.
								secondsLeft = WAIT_TIME;
								// a cancelled Timer cannot be reused, so start a fresh one
								timer = new Timer();
								timerTask = new TimerTask() {
									@Override
									public void run() {
										handler.sendEmptyMessage(0);
									}
								};
								// Same one-second period as the first countdown, and since
								// secondsLeft is back at 61 the label again starts at 60.
								timer.schedule(timerTask, 0, 1000);
							}
							super.onSuccess(result);
						}
						
						@Override
						public void onHandleFinal() {
							progressHide();
							super.onHandleFinal();
						}
					});
			}
			break;
		case R.id.regButton:
			String password = passwordET.getText().toString();
			String repeatPassword = repeatPasswordET.getText().toString();
			String code = codeET.getText().toString();
			// Checks run in order, and the first failing one shows its toast and leaves the
			// switch, so no request is sent.
			if(StringUtil.isEmpty(code)) {
				ToastUtil.showMessage(mContext, "请输入验证码");
				break;
			}
			if(StringUtil.isEmpty(password) && StringUtil.isEmpty(repeatPassword)) {
				ToastUtil.showMessage(mContext, "密码不能为空");
				break;
			}
			if(!password.equals(repeatPassword)) {
				ToastUtil.showMessage(mContext, "两次输入的密码不一致");
				break;
			}
			if(category == FROM_REGISTER) {
				loginService.regist(phone, code, password, 
						new DefaultDataCallbackHandler<Void, Void, BaseResponse<Member>>(errorHandler) {
						@Override
						public void onSuccess(BaseResponse<Member> result) {
							// Registration counts as done only when the response is non-null,
							// handleResult returns false and the data holds a Member. That member
							// is cached before the page closes.
							if(!handleResult(result) && result != null) {
								Member user = result.getData();
								if( user != null ) {
									CacheUserData.keepUser(mContext, user);
									// Result code 1 is what RegistPhoneActivity watches for, so
									// that it passes the result on and closes itself too.
									setResult(1);
									finish();
								} else {
									ToastUtil.showMessage(mContext, "注册失败，请稍后再试");
								}
							}
							super.onSuccess(result);
						}
					});
			} else {
				// Any category other than FROM_REGISTER takes this reset path.
				loginService.resetPassword(phone, code, password,
						new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){
						@Override
						public void onSuccess(BaseResponse<Object> result) {
							if(!handleResult(result) && result != null) {
								ToastUtil.showMessage(mContext, "找回成功，快去登录吧");
								setResult(1);
								finish();
							}
							super.onSuccess(result);
						}
					});
			}
		}
	}

	@Override
	protected void onDestroy() {
		// the countdown ends with the page
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void processLogic() {
		// The number is shown with a fixed +86 prefix; its 11-character length was checked on the
		// previous page.
		phoneTV.setText("(+86) " + phone);
		timer.schedule(timerTask, 0, 1000);
		
		// A category matching neither constant keeps the title and button text from the layout.
		switch(category) {
		case FROM_REGISTER:
			topbarView.setTitle("注册");
			regButton.setText("注册");
			break;
		case FROM_RESETPASSWORD:
			topbarView.setTitle("找回密码");
			regButton.setText("找回");
			break;
		}
	}
}

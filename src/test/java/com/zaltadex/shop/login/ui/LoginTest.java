/*
 * Drives the account screens from the Me tab. AccountTestCase.follow opens each screen the
 * previous one started, and back finishes a screen and hands its result to its caller. Tests seed
 * ShopServer with a member, walk login, registration or reset through their validation toasts, and
 * end by matching the cached member id to the server's record and checking the nickname on the Me
 * tab. The last test builds the phone and password pages from intents to check their input checks
 * alone.
 */
package com.zaltadex.shop.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zaltadex.shop.R;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.MD5Util;
import com.zaltadex.shop.me.ui.AccountTestCase;
import com.zaltadex.shop.me.ui.PersonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** Logging in, registering and resetting a password from the Me tab. */
public class LoginTest extends AccountTestCase {

	/**
	 * A second number, added before the test so that the phone page can refuse it as already
	 * registered.
	 */
	private static final String OTHER = "13900003333";

	/**
	 * ShopServer.member answers null for an unknown phone, as the service test asserts, so this is
	 * called only after PHONE exists.
	 */
	private String memberId() {
		return ShopServer.member(PHONE).get("memberid").getAsString();
	}

	@Test
	public void logsInFromTheMeTab() {
		ShopServer.addMember(PHONE, PASSWORD);
		PersonFragment me = meTab();
		assertShows(me, null);
		click(me, R.id.login_bt);
		ActivityController<LoginActivity> login = follow(mMain, LoginActivity.class);
		click(login, R.id.login);
		assertToast("用户名或密码不能为空");
		type(login, R.id.user_name, PHONE);
		type(login, R.id.user_password, "cake124");
		click(login, R.id.login);
		assertToast("用户名或密码错误");
		// The failed login must leave the login screen open, so the retry on the same controller
		// still works.
		assertFalse(login.get().isFinishing());

		type(login, R.id.user_password, PASSWORD);
		click(login, R.id.login);
		// back asserts that the login screen finished after the successful login, then resumes the
		// main screen so the Me tab can refresh.
		back(login);
		assertEquals(memberId(), CacheUserData.readMemberID(mContext));
		assertShows(me, "用户2222");
	}

	@Test
	public void registersWithTheSmsCodeFromTheMeTab() {
		ShopServer.addMember(OTHER, PASSWORD);
		PersonFragment me = meTab();
		click(me, R.id.regist_bt);
		ActivityController<RegistPhoneActivity> phone = follow(mMain, RegistPhoneActivity.class);
		type(phone, R.id.phoneET, "1390000222");
		click(phone, R.id.regButton);
		assertToast("请输入11位的手机号。");
		type(phone, R.id.phoneET, OTHER);
		click(phone, R.id.regButton);
		assertToast("手机号已经注册，请登录。");
		type(phone, R.id.phoneET, PHONE);
		click(phone, R.id.regButton);

		// The password page is started by the phone page, so it is followed from phone and not
		// from the main screen.
		ActivityController<RegistPasswordActivity> password = follow(phone, RegistPasswordActivity.class);
		assertEquals("(+86) " + PHONE, text(password, R.id.phoneTV));
		type(password, R.id.codeET, ShopServer.captchaFor(PHONE));
		type(password, R.id.passwordET, "sweet88");
		type(password, R.id.repeatPasswordET, "sweet89");
		click(password, R.id.regButton);
		assertToast("两次输入的密码不一致");
		type(password, R.id.repeatPasswordET, "sweet88");
		click(password, R.id.regButton);
		// Screens unwind in reverse order: the password page returns to the phone page, which then
		// returns to the main screen.
		back(password);
		back(phone);
		assertEquals(memberId(), CacheUserData.readMemberID(mContext));
		assertShows(me, "用户2222");

		// The password chosen on the page must also work through the service as its Md516 hash.
		Member again = ok(h -> ServiceFactory.getLoginService(mContext).login(PHONE, MD5Util.Md516("sweet88"), h));
		assertEquals(memberId(), again.getMemberid());
	}

	@Test
	public void resetsAForgottenPasswordFromTheLoginScreenThenLogsInWithIt() {
		ShopServer.addMember(PHONE, PASSWORD);
		PersonFragment me = meTab();
		click(me, R.id.login_bt);
		ActivityController<LoginActivity> login = follow(mMain, LoginActivity.class);
		click(login, R.id.forget);
		ActivityController<RegistPhoneActivity> phone = follow(login, RegistPhoneActivity.class);
		type(phone, R.id.phoneET, PHONE);
		click(phone, R.id.regButton);
		ActivityController<RegistPasswordActivity> password = follow(phone, RegistPasswordActivity.class);
		type(password, R.id.codeET, ShopServer.captchaFor(PHONE));
		type(password, R.id.passwordET, "sweet88");
		type(password, R.id.repeatPasswordET, "sweet88");
		click(password, R.id.regButton);
		assertToast("找回成功，快去登录吧");
		back(password);
		back(phone);

		type(login, R.id.user_name, PHONE);
		type(login, R.id.user_password, PASSWORD);
		click(login, R.id.login);
		assertToast("用户名或密码错误");
		type(login, R.id.user_password, "sweet88");
		click(login, R.id.login);
		back(login);
		assertShows(me, "用户2222");
	}

	@Test
	public void phoneAndPasswordPagesCheckTheirInput() {
		// Built directly with the reset category, so the phone page checks the opposite case and
		// refuses a number that is not registered.
		ActivityController<RegistPhoneActivity> reset = Robolectric.buildActivity(RegistPhoneActivity.class,
				new Intent(mContext, RegistPhoneActivity.class).putExtra("category", RegistPhoneActivity.FROM_RESETPASSWORD)).setup();
		type(reset, R.id.phoneET, "");
		click(reset, R.id.regButton);
		assertToast("请输入11位的手机号。");
		type(reset, R.id.phoneET, PHONE);
		click(reset, R.id.regButton);
		assertToast("手机号还未注册，请注册");
		assertNull(ShopServer.captchaFor(PHONE));

		ShopServer.addMember(PHONE, PASSWORD);
		ok(h -> ServiceFactory.getLoginService(mContext).getCode(PHONE, h));
		String code = ShopServer.captchaFor(PHONE);
		ActivityController<RegistPasswordActivity> password = Robolectric.buildActivity(RegistPasswordActivity.class,
				new Intent(mContext, RegistPasswordActivity.class).putExtra("category", RegistPasswordActivity.FROM_RESETPASSWORD).putExtra("phone", PHONE)).setup();
		// resend is refused while the countdown runs
		click(password, R.id.sendTV);
		assertEquals(code, ShopServer.captchaFor(PHONE));
		click(password, R.id.regButton);
		assertToast("请输入验证码");
		// The toasts show the order of the page's checks: code present, password present,
		// passwords equal, and last the code's value. The x prefix makes the code present but
		// wrong.
		type(password, R.id.codeET, "x" + code);
		click(password, R.id.regButton);
		assertToast("密码不能为空");
		type(password, R.id.passwordET, "sweet88");
		click(password, R.id.regButton);
		assertToast("两次输入的密码不一致");
		type(password, R.id.repeatPasswordET, "sweet88");
		click(password, R.id.regButton);
		assertToast("验证码错误");
		assertFalse(password.get().isFinishing());
	}
}

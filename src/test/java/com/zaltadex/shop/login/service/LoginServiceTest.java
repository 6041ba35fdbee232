/*
 * Exercises LoginService against the in-process ShopServer. A fresh phone is not yet known to the
 * server. It gets an SMS code, registers with the code the server issued, and logs in with the
 * MD5Util.Md516 hash of its password. A second test checks that a wrong captcha registers nobody
 * and that a wrong password logs nobody in.
 */
package com.zaltadex.shop.login.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.login.model.Member;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.MD5Util;

import org.junit.Test;

import shopserver.ShopServer;

public class LoginServiceTest extends ShopTestCase {

	private static final String PHONE = "13800001111";

	@Test
	public void registersWithTheSmsCodeThenLogsInWithTheHashedPassword() {
		LoginService service = ServiceFactory.getLoginService(mContext);
		BaseResponse<Object> exists = call(h -> service.checkPersonExist(PHONE, h));
		assertFalse(exists.getSuccess());
		ok(h -> service.getCode(PHONE, h));

		Member registered = ok(h -> service.regist(PHONE, ShopServer.captchaFor(PHONE), "cake123", h));
		assertNotNull(registered.getMemberid());
		assertEquals("用户1111", registered.getNickname());
		exists = call(h -> service.checkPersonExist(PHONE, h));
		assertEquals(Boolean.TRUE, exists.getSuccess());

		// Login sends the hash, not the plain password, and must land on the same member id that
		// registration returned.
		Member member = ok(h -> service.login(PHONE, MD5Util.Md516("cake123"), h));
		assertEquals(registered.getMemberid(), member.getMemberid());
	}

	@Test
	public void refusesAWrongCaptchaAndAWrongPassword() {
		LoginService service = ServiceFactory.getLoginService(mContext);
		ok(h -> service.getCode(PHONE, h));
		// Picks a code that differs from the issued one: if the server issued 000000 the guess is
		// 111111, otherwise it is 000000.
		String wrong = ShopServer.captchaFor(PHONE).equals("000000") ? "111111" : "000000";
		BaseResponse<Member> regist = call(h -> service.regist(PHONE, wrong, "cake123", h));
		assertFalse(regist.getSuccess());
		assertEquals("验证码错误", regist.getErrormsg());
		assertNull(ShopServer.member(PHONE));

		ShopServer.addMember(PHONE, "cake123");
		BaseResponse<Member> login = call(h -> service.login(PHONE, MD5Util.Md516("cake124"), h));
		assertFalse(login.getSuccess());
		assertNull(login.getData());
	}
}

/*
 * Stand-in for the shop server's account services: shop_user (register, captcha, login, reset,
 * profile, avatar upload, user types), shop_memberpush (push bindings) and shop_version.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltadex.shop.main.util.MD5Util;

import java.util.Base64;
import java.util.Map;

import static shopserver.Store.blank;
import static shopserver.Store.need;
import static shopserver.Store.str;

class Account {

	private final Store mStore;

	Account(Store store) {
		mStore = store;
	}

	JsonElement user(String flag, JsonObject pam) {
		switch (flag) {
		case "IsUserRegister":
			if (!mStore.mPhones.containsKey(need(pam, "phone", "请输入手机号"))) {
				throw new Store.Fail("手机号还未注册");
			}
			return null;
		case "GetCode": {
			String phone = need(pam, "phone", "请输入手机号");
			mStore.mCaptchas.put(phone, String.format("%06d", mStore.mRandom.nextInt(1000000)));
			return null;
		}
		case "Register": {
			String phone = need(pam, "phone", "请输入手机号");
			if (mStore.mPhones.containsKey(phone)) {
				throw new Store.Fail("手机号已经注册，请登录。");
			}
			checkCaptcha(phone, str(pam, "captcha"));
			return register(phone, need(pam, "passwd", "请输入密码"));
		}
		case "RestPasswd": {
			String phone = need(pam, "phone", "请输入手机号");
			String memberid = mStore.mPhones.get(phone);
			if (memberid == null) {
				throw new Store.Fail("手机号还未注册，请注册");
			}
			checkCaptcha(phone, str(pam, "captcha"));
			mStore.mPasswords.put(memberid, MD5Util.Md516(need(pam, "passwd", "请输入密码")));
			return null;
		}
		case "Login": {
			String memberid = mStore.mPhones.get(str(pam, "phone"));
			String passwd = str(pam, "passwd");
			if (memberid == null || passwd == null
					|| !mStore.mPasswords.get(memberid).equalsIgnoreCase(passwd)) {
				throw new Store.Fail("用户名或密码错误");
			}
			return mStore.member(memberid).deepCopy();
		}
		case "Update": {
			JsonObject m = mStore.member(str(pam, "memberid"));
			for (Map.Entry<String, JsonElement> e : pam.entrySet()) {
				if (!e.getKey().equals("memberid") && !e.getKey().equals("passwd")
						&& !e.getKey().equals("flag")) {
					m.add(e.getKey(), e.getValue());
				}
			}
			return m.deepCopy();
		}
		case "UploadImage": {
			String memberid = str(mStore.member(str(pam, "memberid")), "memberid");
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(need(pam, "image", "图片为空"));
			} catch (IllegalArgumentException e) {
				throw new Store.Fail("图片格式错误");
			}
			String path = "upload/" + memberid + "/" + mStore.nextId("IMG") + ".png";
			mStore.mUploads.put(path, image);
			JsonObject o = new JsonObject();
			o.addProperty("path", path);
			return o;
		}
		case "GetAllUserType":
			return mStore.mCatalogue.getAsJsonArray("userTypes").deepCopy();
		default:
			throw new Store.Fail("未知操作: " + flag);
		}
	}

	/** Creates a member of that phone with the Md516 of the password; answers the Member. */
	JsonObject register(String phone, String password) {
		String memberid = mStore.nextId("M");
		JsonObject m = new JsonObject();
		m.addProperty("memberid", memberid);
		m.addProperty("phone", phone);
		m.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
		m.addProperty("face", "");
		m.addProperty("usertype", "");
		mStore.mMembers.put(memberid, m);
		mStore.mPhones.put(phone, memberid);
		mStore.mPasswords.put(memberid, MD5Util.Md516(password));
		return m.deepCopy();
	}

	private void checkCaptcha(String phone, String captcha) {
		String kept = mStore.mCaptchas.get(phone);
		if (kept == null || captcha == null || !kept.equals(captcha.trim())) {
			throw new Store.Fail("验证码错误");
		}
		mStore.mCaptchas.remove(phone);
	}

	JsonElement push(String op, JsonObject pam) {
		String pushUserId = str(pam, "pushUserId");
		if (blank(pushUserId)) {
			throw new Store.Fail("缺少推送用户");
		}
		if ("i".equals(op)) {
			mStore.mPushInserts++;
			mStore.mPush.put(pushUserId, str(pam, "memberId"));
		} else if ("d".equals(op)) {
			mStore.mPush.remove(pushUserId);
		} else {
			throw new Store.Fail("未知操作: " + op);
		}
		return null;
	}

	JsonElement version(String flag, JsonObject pam, String origin) {
		if (!"QueryVersion".equals(flag)) {
			throw new Store.Fail("未知操作: " + flag);
		}
		JsonObject v = mStore.mVersion.deepCopy();
		v.addProperty("downloadUrl", origin + "/download/shop-" + str(v, "versionName") + ".apk");
		return v;
	}
}

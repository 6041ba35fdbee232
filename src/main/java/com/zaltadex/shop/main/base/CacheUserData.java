package com.zaltadex.shop.main.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetia.android.base.util.StringUtil;
import com.google.gson.Gson;
import com.zaltadex.shop.login.model.Member;
import com.drataro.mobile.android.base.cache.CacheDataBase;
import com.drataro.mobile.android.base.constant.BaseConstant;

/**
 * Per-user preferences; "user" holds the Member as JSON, with in-memory copies of the member and
 * the member id.
 */
public class CacheUserData extends CacheDataBase {
	
	public static final String USER = "user";
	
	/**
	 * 用户名
	 */
	public static final String MEMBERNAME = "memberName";
	
	/**
	 * 用户ID
	 */
	private static final String MEMBERID = "memberID";

	/** 存储SharedPreferences */
	protected static SharedPreferences sp = null;
	
	/**
	 * CacheUserData的实例
	 */
	private static CacheUserData cache = null;
	
	private static Member user = null;

	public CacheUserData(Context context) {
		super(context);
	}

	@Override
	protected SharedPreferences getSP(Context context) {
		// The preferences file is opened once; whatever context comes first is used.
		if (sp == null) {
			sp = context.getSharedPreferences(BaseConstant.CACHE_USER_DATA,
					Context.MODE_PRIVATE);
		}
		return sp;
	}
	
	/**
	 * 获取该类实例
	 * 
	 * @param context
	 * @return
	 */
	public static CacheUserData getInstance(Context context) {
		// Lazy singleton with no synchronization.
		if (cache == null) {
			cache = new CacheUserData(context);
		}
		return cache;
	}
	
	/**
	 * 查看某个key是否存在
	 * 
	 * @return
	 */
	public static boolean contains(Context context, String key) {
		return getInstance(context).contains(key);
	}
	
	/**
	 * 保存字符串
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void keep(Context context, String key, String value) {
		getInstance(context).keep(key, value);
	}

	/**
	 * 读取字符串
	 * @param context
	 * @param key
	 * @return
	 */
	public static String read(Context context, String key) {
		return getInstance(context).read(key, null);
	}

	/**
	 * 读取字符串
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String read(Context context, String key, String defaultValue) {
		return getInstance(context).read(key, defaultValue);
	};
	
	/**
	 * 保存int
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void keepInt(Context context, String key, int value) {
		getInstance(context).keepInt(key, value);
	}
	
	/**
	 * 读取int
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static int readInt(Context context, String key, int defaultValue) {
		return getInstance(context).readInt(key, defaultValue);
	}
	
	/**
	 * 保存long类型
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void keepLong(Context context, String key, long value) {
		getInstance(context).keepLong(key, value);
	}
	
	/**
	 * 读取Long类型
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static long readLong(Context context, String key, long defaultValue) {
		return getInstance(context).readLong(key, defaultValue);
	}
	
	/**
	 * 保存boolean类型
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void keepBoolean(Context context, String key, boolean value) {
		getInstance(context).keepBoolean(key, value);
	}
	
	/**
	 * 读取Boolean
	 * @param context
	 * @param key
	 * @param defaultVlue
	 * @return
	 */
	public static boolean readBoolean(Context context, String key,
			boolean defaultVlue) {
		return getInstance(context).readBoolean(key, defaultVlue);
	}

	/**
	 * The user must not be null, since its member id is read and stored right after the JSON.
	 */
	public static void keepUser(Context context, Member user) {
		CacheUserData.keep(context, USER, new Gson().toJson(user));
		CacheUserData.user = user;
		keepMemberID(context, user.getMemberid());
	}

	public static Member readMember(Context context) {
		// The cached member is loaded from the JSON only once; an empty or missing value leaves it
		// null, and a null result is looked up again on the next call.
		if(user == null){
			String userJson = CacheUserData.read(context, USER);
			if(StringUtil.isNotEmpty(userJson)){
				CacheUserData.user = new Gson().fromJson(userJson, Member.class);
			}
		}
		return user;
	}
	
	/**
	 * Memory copy of the member id, kept so reads do not go to preferences each time.
	 */
	private static String v_pid;
	private static void keepMemberID(Context context, String pid) {
		keep(context, MEMBERID, pid);
		v_pid = pid;
	}
	public static String readMemberID(Context context) {
		if(v_pid == null){
			v_pid = getInstance(context).read(MEMBERID, null);
		}
		return v_pid;
	}
	
	/**
	 * 移除缓存数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean remove(Context context, String key) {
		// Removing the member id or "user" also clears its memory copy.
		if(MEMBERID.equals(key)){
			v_pid = null;
		}
		if(USER.equals(key)){
			user = null;
		}
		// Uses the static sp directly, so getInstance must have run first or this throws
		// NullPointerException.
		return sp.edit().remove(key).commit();
	}
	/**
	 * 清除用户缓存数据
	 * 
	 * @param context
	 * @return
	 */
	public static boolean clear(Context context) {
		// The memory copies go with the stored values, so readMember answers null after clearing.
		v_pid = null;
		user = null;
		return sp.edit().clear().commit();
	}

}

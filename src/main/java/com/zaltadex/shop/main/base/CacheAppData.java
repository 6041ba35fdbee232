package com.zaltadex.shop.main.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.drataro.mobile.android.base.cache.CacheDataBase;
import com.drataro.mobile.android.base.constant.BaseConstant;

/**
 * App-wide preferences; a single instance and the SharedPreferences object are kept in static
 * fields.
 */
public class CacheAppData extends CacheDataBase {
		
	/** 权限密码 */
	public static final String AUTH_PASS = "oauth.pass";
	/** 权限用户名 */
	public static final String AUTH_USER = "oauth.user";
	/** 登录用户名 */
	public static final String LOGIN_USERNAME = "username";
	/** 登录密码 */
	public static final String LOGIN_PASSWORD = "password";
	/** 第一次登陆時間 */
	public static final String LOGIN_FIRST_TIME = "firstTime";
	/** 首次运行标识 */
	public static final String RUN_FIRST_FLAG = "isFirstRun";
	/** 推送通道ID */
	public static final String CHANNEL_ID = "channelId";
	/** 设备ID */
	public static final String DEVICE_TOKEN = "deviceToken";
	/** 新数据库版本 */
	public static final String DB_VERSION = "dbVersion";
	/** 存储
	 * SharedPreferences */
	protected static SharedPreferences sp = null;
	/**
	 * CacheAppData的实例
	 */
	private static CacheAppData cache = null;

	public CacheAppData(Context context) {
		super(context);
	}

	@Override
	protected SharedPreferences getSP(Context context) {
		// The preferences file is opened once; whatever context comes first is used, and later
		// contexts are ignored.
		if (sp == null) {
			sp = context.getSharedPreferences(BaseConstant.CACHE_APP_DATA,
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
	public static CacheAppData getInstance(Context context) {
		// Lazy singleton with no synchronization, so concurrent first calls from several threads
		// can each build an instance.
		if (cache == null) {
			cache = new CacheAppData(context);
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
		// Returns null when the key is missing.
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


}

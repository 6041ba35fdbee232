/*
 * Loads a properties file from the class path once, when the class is initialized, and answers key
 * lookups from it through typed getters. Every getter leads into getProperty, which checks the
 * file first, then JVM system properties, then a system property named by the key's ".fallback"
 * entry, and returns the caller's default when all of these miss. Values found in the file have
 * {name} placeholders expanded by replace, which itself calls getProperty. The named getters at
 * the end bind keys from BaseConstant.
 */
package com.drataro.mobile.android.base;

import android.content.Context;

import com.drataro.mobile.android.base.constant.BaseConstant;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 公共参数的配置信息。
 * @ClassName: BaseConfiguration
 * @Package: com.drataro.mobile.android.base
 */
public class BaseConfiguration {
	
	public static Map<String, String> PATH = new HashMap<String, String>();
	
	/**
	 * Filled once by init; if loading fails it stays empty, so every lookup goes on to the system
	 * properties.
	 */
	static Properties defaultProperty;
	private final static String propertyName = "/assets/configfile.properties";
	
	static {
		init();
	}
	/**
	 * 加载配置文件
	 */
	static void init() {
		defaultProperty = new Properties();
		
		try {
			// Throws ClassNotFoundException when this class is absent, which skips the file load;
			// the exception is printed and defaultProperty stays empty.
			Class.forName("dalvik.system.VMRuntime");
			// The file's stream is closed once its properties are read.
			try (InputStream in = BaseConfiguration.class.getResourceAsStream(propertyName)) {  // 以源码包根目录为当前路径
				defaultProperty.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean getBoolean(String key) {
		return getBoolean(null, key, null);
	}
	
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, null);
	}
	
	public static boolean getBoolean(String key, Boolean defaultValue) {
		return getBoolean(null, key, defaultValue);
	}
	
	public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
		// A null default becomes the text "null" through String.valueOf, which Boolean.valueOf
		// reads as false, so a missing key with no default gives false; only "true", in any case,
		// gives true.
		String value = getProperty(context, key, String.valueOf(defaultValue));

		return Boolean.valueOf(value).booleanValue();
	}
	
	public static int getInt(String key) {
		return getInt(null, key);
	}
	
	public static int getInt(Context context, String key) {
		return getInt(context, key, null);
	}
	
	public static int getInt(String key, Integer defaultValue) {
		return getInt(null, key, defaultValue);
	}
	
	public static int getInt(Context context, String key, Integer defaultValue) {
		String value = getProperty(context, key, String.valueOf(defaultValue));
		// -1 is returned for any text that does not parse, including a missing key with no default
		// (value "null") and a present but non-numeric value even when a default was given; "12"
		// gives 12, "abc" gives -1.
		int returnValue = -1;
		
		try {
			returnValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		
		return returnValue;
	}
	
	public static long getLong(String key) {
		return getLong(null, key, null);
	}
	
	public static long getLong(Context context, String key) {
		return getLong(context, key, null);
	}
	
	public static long getLong(String key, Long defaultValue) {
		return getLong(null, key, defaultValue);
	}
	
	public static long getLong(Context context, String key, Long defaultValue) {
		String value = getProperty(context, key, String.valueOf(defaultValue));
		// Same -1 rule as getInt, for long values.
		long returnValue = -1;
		
		try {
			returnValue = Long.parseLong(value);
		} catch (NumberFormatException e) {
		}
		
		return returnValue;
	}
	
	public static String getProperty(String key) {
		return getProperty(null, key, null);
	}
	
	public static String getProperty(Context context, String key) {
		return getProperty(context, key, null);
	}
	
	public static String getProperty(Context context, String key, String defaultValue) {
		String prop = null;
		
		try {
			// A non-null context is only used to repeat this same lookup with a null context, so
			// both paths give the same value.
			if(context != null) {
				prop = getProperty(null, key);
			}else {
				prop = defaultProperty.getProperty(key);
				if(prop == null) {
					// Values taken from system properties are not passed through replace; only
					// values from the file have their placeholders expanded.
					prop = System.getProperty(key);
				}else {
					prop = replace(context, prop);
				}
				if(prop == null) {
					// Reached when neither the file nor the system properties hold the key; for
					// key "web.host" with a file entry "web.host.fallback=other.key", the system
					// property "other.key" is read. Without such an entry replace gets null and
					// returns null, so prop stays null.
					String fallbackKey = defaultProperty.getProperty(key + ".fallback");
					if(fallbackKey != null) {
						prop = System.getProperty(fallbackKey);
					}else {
						prop = replace(context, prop);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any value found, even empty text, wins over defaultValue.
		if (prop != null)  defaultValue = prop;
		return defaultValue;
	}

	/**
	 * 可以替换属性中{}格式的内容，目前不支持嵌套替换等。
	 * @param context
	 * @param str
	 * @return
	 */
	private static String replace(Context context, String str) {
		if (str == null) return str;
		
		int beginIndex = 0;
		
		while (true) {
			beginIndex = str.indexOf("{", beginIndex);
			if (-1 == beginIndex) break;
			
			int endIndex = str.indexOf("}", beginIndex);
			// Also covers a "{" with no later "}", where endIndex is -1; both cases only step past
			// this brace.
			if (endIndex <= beginIndex + 1) {
				// 没有可替换的名称，跳过这个"{"继续查找
				beginIndex++;
				continue;
			}
			
			String key = str.substring(beginIndex + 1, endIndex);
			if (key.length() <= 0) continue;
				
			// Expands one level only. The substituted text is not scanned again, because
			// beginIndex is not reset past it. A key found nowhere is replaced by empty text.
			String value = getProperty(null, key, "");   // 此处 context == null，不允许嵌套调用context
			
			// The next search starts again at beginIndex, which now points at the first character
			// of the inserted value.
			str = str.substring(0, beginIndex) + value + str.substring(endIndex + 1);
		}
		
		return str;
	}
	
	public static String getAppType() {
		return getProperty(BaseConstant.APP_TYPE);
	}
	
	public static String getDebugLevel(){
		return getProperty(BaseConstant.DEBUG_LEVEL);
	}
	
	public static boolean getLogOpen() {
		return getBoolean(BaseConstant.LOG_OPEN, Boolean.valueOf(false));
	}
	
	public static String getAppDBName(){
		return getProperty(BaseConstant.APP_DB_NAME);
	}
	/**
	 * Gives -1 when app.db.level is missing or non-numeric, since no default is passed.
	 */
	public static int getAppDBLevel() {
		return getInt(BaseConstant.APP_DB_LEVEL);
	}
	public static String getAppFolderName(){
		return getProperty(BaseConstant.APP_FORDER_NAME);
	}
	public static String getAppOpenFolderName(){
		return getProperty(BaseConstant.APP_FORDER_OPEN_NAME);
	}
	
	/**
	 * The context passed here does not change the result; see getProperty.
	 */
	public static String getWebHost(Context context){
		return getProperty(context, BaseConstant.WEB_HOST);
	}
	public static String getVersionHost(Context context){
		return getProperty(context, BaseConstant.MOBILE_VERSION_HOST);
	}
	public static String getMobileHost(Context context){
		return getProperty(context, BaseConstant.MOBILE_HOST);
	}
}

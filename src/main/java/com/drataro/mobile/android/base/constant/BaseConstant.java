/*
 * Holds the property keys read through BaseConfiguration, plus two cache names built when this
 * class is initialized. Building them calls BaseConfiguration.getAppFolderName, so first use of
 * this class triggers loading of the configuration file; a missing folder name yields "app_null"
 * and "user_null".
 */
package com.drataro.mobile.android.base.constant;

import com.drataro.mobile.android.base.BaseConfiguration;

/**
 * 定义项目中的常量
 *
 */
public class BaseConstant {

	public final static String LOG_OPEN = "app.log.open";
	public final static String MOBILE_HOST = "mobile.host";
	public final static String APP_TYPE= "app.type";
	public final static String APP_DB_NAME = "app.db.name";
	public final static String APP_DB_LEVEL = "app.db.level";
	public final static String APP_FORDER_NAME = "app.folder.name";
	public final static String APP_FORDER_OPEN_NAME = "app.folder.open.name";
	
	public final static String DEBUG_LEVEL = "app.debug.level";

	//app   数据的缓存
	public final static String CACHE_APP_DATA = "app_"+BaseConfiguration.getAppFolderName();
	//登录用户数据的缓存
	public final static String CACHE_USER_DATA = "user_"+BaseConfiguration.getAppFolderName();
	
	//版本切换查询的地址
	public final static String MOBILE_VERSION_HOST = "mobile.version.host";
	public final static String WEB_HOST = "web.host";
	public final static String IMAGE_HOST = "image.host";

	/**
	 * 连接与读取超时的配置键
	 **/
	public final static String APP_CONN_TIMEOUT = "app.conn.timeout";
	public final static String APP_SO_TIMEOUT = "app.so.timeout";

	/**
	 * A plain type value, not a property key.
	 */
	public final static String BROAD_CAST_TYPE_PUSH = "push";
}

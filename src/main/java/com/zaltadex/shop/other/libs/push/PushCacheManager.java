/*
 * Stores the Baidu push app, channel and user ids as strings in the private PUSH_CACHE shared
 * preferences file, through one lazily created instance.
 */
package com.zaltadex.shop.other.libs.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushCacheManager {
	private static final String SP_NAME = "PUSH_CACHE";
	private SharedPreferences sp;
	private static PushCacheManager cacheManger = null;

	private PushCacheManager(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context opens the preferences; later contexts are ignored.
	 */
	public static PushCacheManager getInstance(Context context) {
		if (cacheManger == null) {
			cacheManger = new PushCacheManager(context);
		}
		return cacheManger;
	}
	/*********************** 百度PUSH ***********************/
	public static final String BD_APPID = "BD_APPID";
	public static final String BD_CHANNEL_ID = "CHANNEL_ID";
	public static final String BD_USER_ID = "USER_ID";
	
	/**
	 * Each getter returns null until the matching put has been called.
	 */
	public String getBDAppID(){
		return sp.getString(BD_APPID, null);
	}
	public void putBDAppID(String appID){
		// commit writes synchronously and its success result is discarded; each put edits only its
		// own key.
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(BD_APPID, appID);
		edit.commit();
	}
	public String getBDChannelID(){
		return sp.getString(BD_CHANNEL_ID, null);
	}
	public void putBDChannelID(String channelID){
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(BD_CHANNEL_ID, channelID);
		edit.commit();
	}
	public String getBDUserID(){
		return sp.getString(BD_USER_ID, null);
	}
	public void putBDUserID(String userID){
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(BD_USER_ID, userID);
		edit.commit();
	}
}

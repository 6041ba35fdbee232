/*
 * Typed key-value cache over SharedPreferences. The constructor asks the subclass once for its
 * preferences file, and every keep and read method then goes to that same file. Writes use commit,
 * so each keep call blocks until the value is stored.
 */
package com.drataro.mobile.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences缓存基类，子类通过getSP提供存储文件
 */
public abstract class CacheDataBase {

	private SharedPreferences mSp;

	public CacheDataBase(Context context) {
		// getSP is abstract and called from this constructor. A subclass's getSP therefore runs
		// before that subclass's own fields are initialised and must not rely on them.
		mSp = getSP(context);
	}

	protected abstract SharedPreferences getSP(Context context);

	public boolean contains(String key) {
		return mSp.contains(key);
	}

	public void keep(String key, String value) {
		// Each keep opens its own editor and commits a single key, so storing several values means
		// one write for each key.
		mSp.edit().putString(key, value).commit();
	}

	public String read(String key, String defaultValue) {
		return mSp.getString(key, defaultValue);
	}

	public void keepInt(String key, int value) {
		mSp.edit().putInt(key, value).commit();
	}

	public int readInt(String key, int defaultValue) {
		return mSp.getInt(key, defaultValue);
	}

	public void keepLong(String key, long value) {
		mSp.edit().putLong(key, value).commit();
	}

	public long readLong(String key, long defaultValue) {
		return mSp.getLong(key, defaultValue);
	}

	public void keepBoolean(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}

	public boolean readBoolean(String key, boolean defaultValue) {
		return mSp.getBoolean(key, defaultValue);
	}
}

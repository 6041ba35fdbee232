package com.zaltadex.shop;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}

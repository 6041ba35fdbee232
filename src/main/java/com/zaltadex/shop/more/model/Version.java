/*
 * UpdateManager offers an update only when versionCode is strictly greater than the installed
 * code, then downloads from downloadUrl.
 */
package com.zaltadex.shop.more.model;

/**
 * 服务器上的最新版本：版本号（与本机 versionCode 比较）、版本名、下载地址和更新说明
 */
public class Version {

	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String description;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDescription() {
		return description;
	}
}

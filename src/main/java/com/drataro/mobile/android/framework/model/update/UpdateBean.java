/*
 * Holds the outcome of a version-update check as public mutable fields, and toString prints every
 * field in one bracketed line.
 */
package com.drataro.mobile.android.framework.model.update;

/**
 * 版本更新,返回结果bean
 * 
 */
public class UpdateBean {

	/**
	 * 是否成功
	 */
	public boolean succes;

	/**
	 * 更新下载地址
	 */
	public String downloadUrl;

	/**
	 * 返回信息
	 */
	public String message;

	/**
	 * 版本号
	 */
	public String latestVersion;

	/**
	 * 更新策略
	 */
	public int updateStrategy;

	@Override
	public String toString() {
		return "UpdateBean [succes=" + succes + ", downloadUrl=" + downloadUrl + ", message=" + message
				+ ", latestVersion=" + latestVersion + ", updateStrategy=" + updateStrategy + "]";
	}

}

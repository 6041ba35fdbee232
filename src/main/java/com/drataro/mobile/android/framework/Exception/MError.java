/*
 * Read-only holder of an error code, which may be null, and error stack text.
 */
package com.drataro.mobile.android.framework.Exception;

/**
 * 服务器返回的错误信息
 */
public class MError {

	private Integer errorCode;
	private String errorStack;

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorStack() {
		return errorStack;
	}
}

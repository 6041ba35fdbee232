/*
 * Unchecked exception that carries an http response code, which is -1 when there is none, and a
 * numeric error code. Every constructor that takes an ErrorCode passes through to the
 * four-argument one. That constructor copies the code number and uses the ErrorCode's user text as
 * the message unless a description is given. The last constructor takes a raw server error number
 * instead of an ErrorCode.
 */
package com.cydetia.android.base.exception;

/**
 * 应用异常：携带http响应码、错误码及描述信息
 */
public class AppException extends RuntimeException {

	private static final long serialVersionUID = 2911374962402937221L;

	/** http响应码，没有时为-1 */
	private int mResponseCode = -1;
	private int mErrorCode;

	public AppException(ErrorCode code) {
		this(-1, code, null, null);
	}

	public AppException(int resCode, ErrorCode code) {
		this(resCode, code, null, null);
	}

	public AppException(ErrorCode code, String descInfo) {
		this(-1, code, descInfo, null);
	}

	public AppException(int resCode, ErrorCode code, String descInfo) {
		this(resCode, code, descInfo, null);
	}

	public AppException(ErrorCode code, Throwable cause) {
		this(-1, code, null, cause);
	}

	public AppException(int resCode, ErrorCode code, Throwable cause) {
		this(resCode, code, null, cause);
	}

	public AppException(ErrorCode code, String descInfo, Throwable cause) {
		this(-1, code, descInfo, cause);
	}

	public AppException(int resCode, ErrorCode code, String descInfo, Throwable cause) {
		// An explicit description wins over the default. A null description falls back to
		// code.desc(), so a null code throws NullPointerException here.
		super(descInfo != null ? descInfo : code.desc(), cause);
		this.mResponseCode = resCode;
		this.mErrorCode = code.code();
	}

	/**
	 * 服务器返回的错误码
	 */
	public AppException(int responseCode, int errorCode) {
		// No ErrorCode applies here, so the message is built from the number: errorCode 3000 gives
		// "error 3000".
		super("error " + errorCode);
		this.mResponseCode = responseCode;
		this.mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}
}

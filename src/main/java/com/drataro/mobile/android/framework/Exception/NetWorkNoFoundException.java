/*
 * Carries the fixed error code ErrorCode.e8000 as an AppException. Every constructor passes that
 * code to AppException's matching constructor, adding an optional resCode, description text or
 * cause. BaseActivity's errorHandler compares against this code to choose its toast text.
 */
package com.drataro.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

public class NetWorkNoFoundException extends AppException{
	private static final long serialVersionUID = -6396855484011006720L;

	public NetWorkNoFoundException() {
		super(ErrorCode.e8000);
	}

	/**
	 * resCode goes ahead of the fixed code in each super call that takes it.
	 */
	public NetWorkNoFoundException(int resCode){
		super(resCode,ErrorCode.e8000);
	}
	
	public NetWorkNoFoundException(String descInfo) {
		super(ErrorCode.e8000,descInfo);
	}
	
	public NetWorkNoFoundException(int resCode,String descInfo) {
		super(resCode,ErrorCode.e8000,descInfo);
	}

	public NetWorkNoFoundException(Throwable cause) {
		super(ErrorCode.e8000,cause);
	}
	
	public NetWorkNoFoundException(int resCode,Throwable cause) {
		super(resCode,ErrorCode.e8000,cause);
	}

	public NetWorkNoFoundException(String descInfo, Throwable cause) {
		super(ErrorCode.e8000,descInfo, cause);
	}
	
	public NetWorkNoFoundException(int resCode,String descInfo, Throwable cause) {
		super(resCode,ErrorCode.e8000,descInfo, cause);
	}

}

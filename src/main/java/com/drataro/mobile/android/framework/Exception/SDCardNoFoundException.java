/*
 * Carries the fixed error code ErrorCode.e8010 as an AppException. Every constructor passes that
 * code to AppException's matching constructor, adding an optional resCode, description text or
 * cause.
 */
package com.drataro.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

public class SDCardNoFoundException extends AppException{
	private static final long serialVersionUID = -6396855484011006720L;

	public SDCardNoFoundException() {
		super(ErrorCode.e8010);
	}

	/**
	 * resCode goes ahead of the fixed code in each super call that takes it.
	 */
	public SDCardNoFoundException(int resCode){
		super(resCode,ErrorCode.e8010);
	}
	
	public SDCardNoFoundException(String descInfo) {
		super(ErrorCode.e8010,descInfo);
	}
	
	public SDCardNoFoundException(int resCode,String descInfo) {
		super(resCode,ErrorCode.e8010,descInfo);
	}

	public SDCardNoFoundException(Throwable cause) {
		super(ErrorCode.e8010,cause);
	}
	
	public SDCardNoFoundException(int resCode,Throwable cause) {
		super(resCode,ErrorCode.e8010,cause);
	}

	public SDCardNoFoundException(String descInfo, Throwable cause) {
		super(ErrorCode.e8010,descInfo, cause);
	}
	
	public SDCardNoFoundException(int resCode,String descInfo, Throwable cause) {
		super(resCode,ErrorCode.e8010,descInfo, cause);
	}

}

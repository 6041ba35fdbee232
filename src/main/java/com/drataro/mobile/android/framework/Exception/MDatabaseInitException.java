/*
 * Carries the fixed error code ErrorCode.e8012 as an AppException. Every constructor passes that
 * code to AppException's matching constructor, adding an optional resCode, description text or
 * cause.
 */
package com.drataro.mobile.android.framework.Exception;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;

/**
 * 数据库初始化异常封装
 *
 */
public class MDatabaseInitException extends AppException{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -7233733039654119367L;
	
	public MDatabaseInitException() {
		super(ErrorCode.e8012);
	}

	/**
	 * resCode goes ahead of the fixed code in each super call that takes it.
	 */
	public MDatabaseInitException(int resCode){
		super(resCode,ErrorCode.e8012);
	}
	
	public MDatabaseInitException(String descInfo) {
		super(ErrorCode.e8012,descInfo);
	}
	
	public MDatabaseInitException(int resCode,String descInfo) {
		super(resCode,ErrorCode.e8012,descInfo);
	}

	public MDatabaseInitException(Throwable cause) {
		super(ErrorCode.e8012,cause);
	}
	
	public MDatabaseInitException(int resCode,Throwable cause) {
		super(resCode,ErrorCode.e8012,cause);
	}

	public MDatabaseInitException(String descInfo, Throwable cause) {
		super(ErrorCode.e8012,descInfo, cause);
	}
	
	public MDatabaseInitException(int resCode,String descInfo, Throwable cause) {
		super(resCode,ErrorCode.e8012,descInfo, cause);
	}

}

/*
 * Holds integer status codes for request results and file-transfer results, where both groups use
 * the values 0 to 3. It also holds REQUEST_ERROR_NO_PROT at 4 and a mutable device token.
 */
package com.zaltadex.shop.common.net;

/**
 * 
*类说明  常量类
 */
public class ServiceConstantUtil {
	// 当前检查结果
	public static final int NO_NETWORK = 0;
	public static final int REQUEST_SUCCESS = 1;
	public static final int REQUEST_ERROR = 2;
	public static final int LOCALE_ERROR = 3;
	// 当前检查结果
	public static final int FILE_NO_NETWORK = 0;
	public static final int FILE_REQUEST_SUCCESS = 1;
	public static final int FILE_REQUEST_ERROR = 2;
	public static final int FILE_LOCALE_ERROR = 3;
	public static final int REQUEST_ERROR_NO_PROT = 4;

	/**
	 * A mutable static shared across the process; any code can reassign it.
	 */
	public static String deviceToken = "";
	


}

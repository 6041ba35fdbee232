/*
 * Checked exception with only the default, message-free constructor.
 */
package com.zaltadex.shop.other.exception;

public class SDCardNoFoundException extends Exception {
	
	private static final long serialVersionUID = -6396855484011006720L;

}

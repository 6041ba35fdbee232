/*
 * Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk; the SDK is served by no
 * registry).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}

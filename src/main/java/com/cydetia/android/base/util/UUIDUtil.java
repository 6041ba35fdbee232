/*
 * Returns a random UUID in its 36-character hyphenated text form.
 */
package com.cydetia.android.base.util;

import java.util.UUID;

/**
 * 生成唯一标识
 */
public class UUIDUtil {

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}

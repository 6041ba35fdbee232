/*
 * Null-tolerant emptiness checks for strings, collections and maps; each isNot variant is the
 * negation of its partner.
 */
package com.cydetia.android.base.util;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串及集合的判空工具
 */
public class StringUtil {

	/** null、空串或只含空白字符时为true */
	public static boolean isBlank(String str) {
		// trim removes characters up to U+0020, so a string of only spaces and tabs counts as
		// blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** null或长度为0时为true */
	public static boolean isEmpty(String str) {
		// Unlike isBlank, whitespace counts as content here: " " is not empty.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> c) {
		return !isEmpty(c);
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return !isEmpty(map);
	}
}

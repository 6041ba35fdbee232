/*
 * Encodes bytes as standard Base64 text on a single line, with no line breaks added.
 */
package com.cydetia.android.base.base64;

import android.util.Base64;

/**
 * Base64编码（不换行，可用于http头）
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}

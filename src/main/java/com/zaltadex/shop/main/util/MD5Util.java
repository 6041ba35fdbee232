/*
 * Turns text into a short MD5 hex string.
 */
package com.zaltadex.shop.main.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

	/**
	 * 16 位 MD5：UTF-8 文本的 32 位小写十六进制 MD5 取第 9 到 24 位
	 */
	public static String Md516(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			// Each byte becomes two lowercase hex characters, so 16 bytes give 32, and indices 8
			// to 23 keep the middle 16.
			return hex.substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected; it surfaces as
			// an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}

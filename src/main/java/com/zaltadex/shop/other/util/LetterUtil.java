/*
 * Reports whether a string's first character is an ASCII letter, A to Z or a to z.
 */
package com.zaltadex.shop.other.util;

public class LetterUtil {
	
	/**
	 * Function:是否为字母
	 */
	public static boolean isLetter(String str){
		int k = 0x80;
		if((int)(str.charAt(0))/k == 0){//数字字母
			int i = (int)(str.charAt(0));
			if ((i >= 65 && i <= 90)||(i >= 97 && i <= 122)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}

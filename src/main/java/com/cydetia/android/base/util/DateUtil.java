/*
 * Counts whole days between two date strings as end minus start, so an end before the start gives
 * a negative count.
 */
package com.cydetia.android.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 两个日期（yyyy-MM-dd开头）之间相差的天数，日期无法解析时为0
	 */
	public static long getDayDistance(String start, String end) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long distance = df.parse(end).getTime() - df.parse(start).getTime();
			// Rounding keeps a 23-hour daylight-saving day (82,800,000 ms) counted as 1 day rather
			// than 0.
			return Math.round(distance / (24 * 60 * 60 * 1000.0));
		} catch (ParseException e) {
			return 0;
		}
	}
}

package com.zaltadex.shop.other.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shortens the server's "yyyy-MM-dd HH:mm:ss" times for display; TimeUtil does the parsing.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 评论、咨询时间，如 "2015-03-08"
	 */
	public static String getDateFot(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/**
	 * 下单时间，如 "2015-03-08 14:30"
	 */
	public static String getDateFot2(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	private static String format(String time, String pattern) {
		// An unparsable time comes back from TimeUtil as 0 and is shown as it came.
		long millis = TimeUtil.getTime(time);
		if (millis == 0L) {
			return time;
		}
		// A new formatter is made per call because SimpleDateFormat is not thread-safe; output
		// uses the device's default time zone.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}

/*
 * Converts between epoch times, formatted strings and relative-age labels. converTime and
 * getStandardTime take seconds since the epoch, getTime(Long) takes milliseconds, and
 * getTime(String) parses back to milliseconds. The yyyy-MM-dd HH:mm:ss text keeps only whole
 * seconds, so parsing it back loses the milliseconds. Each method builds its own SimpleDateFormat,
 * which is not thread-safe, so no formatter is shared between threads.
 */
package com.zaltadex.shop.other.util;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * Function:将时间转换为类似微信朋友圈的显示信息
	 */
	public static String converTime(long timestamp) {
		long currentSeconds = System.currentTimeMillis()/1000;
		long timeGap = currentSeconds - timestamp;// 与现在时间相差秒数
		String timeStr = null;
		// Boundaries are strict: a gap of exactly 86400 s is not over a day, so it falls to the
		// hour branch and gives 24小时前; a negative gap from a future timestamp gives 刚刚.
		if (timeGap > 24 * 60 * 60) {// 1天以上
			timeStr = timeGap / (24 * 60 * 60) + "天前";
		} else if (timeGap > 60 * 60) {// 1小时-24小时
			timeStr = timeGap / (60 * 60) + "小时前";
		} else if (timeGap > 60) {// 1分钟-59分钟
			timeStr = timeGap / 60 + "分钟前";
		} else {// 1秒钟-59秒钟
			timeStr = "刚刚";
		}
		return timeStr;
	}
	
	public static String getStandardTime(long timestamp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		Date curDate = new Date(timestamp * 1000);
		return dateFormat.format(curDate);
	}
	
	public static String getNowTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		return dateFormat.format(curDate);
	}

	/**
	 * Function:将字符串转换为时间戳
	 */
	public static String String2TimeStamp(String date) {
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		try {
			// Only text in the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...] parses; anything
			// else throws and the method returns null, so the initial value is never returned.
			ts = Timestamp.valueOf(date);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return ts.toString();
	}

	/**
	 * Function:获取现在的时间
	 * Return:格式化的时间字符串
	 */

	public static String getTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date();
		String t1 = df.format(d1);
		return t1;
	}
	
	/**
	 * Function:将毫秒时间格式化
	 * Return:格式化的时间字符串
	 */

	public static String getTime(Long times) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Unboxes times, so a null argument throws NullPointerException.
		Date d1 = new Date(times);
		String t1 = df.format(d1);
		return t1;
	}
	
	
	public static Long getTime(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long times = 0L;
		try {
			Date d1 = df.parse(time);
			times = d1.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return times;
	}

}

/*
 * Turns millisecond timestamps into text in the default time zone, building a fresh
 * SimpleDateFormat on each call. The month, day and hour-minute getters and formatMonthDayTime
 * split the output of formatWithSeconds on hyphens, so they depend on its exact pattern.
 * formatTimeAgo reports how long ago a timestamp was, in Chinese units.
 */
package com.garvinex.zuilive.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 格式化日期时间
	 * 
	 * @param time
	 * @return yyyy-MM-dd-HH:mm-ss
	 */
	public static String formatWithSeconds(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		Date d = c.getTime();
		// The hyphens before the hour and before the seconds let callers split on "-". A value
		// ending -03-07-12:30-45 yields the pieces year, 03, 07, 12:30 and 45, so indexes 1, 2 and
		// 3 are month, day and time.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH:mm-ss");
		return f.format(d);
	}

	/**
	 * 格式化日期时间
	 * 
	 * @param dateTime
	 * @return yyyy-MM-dd HH:mm
	 */
	public static String formatDateTime(long dateTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dateTime);
		Date d = c.getTime();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return f.format(d);
	}

    /**
     * 格式化日期时间
     *
     * @param dateTime
     * @return MM-dd HH:mm
     */
    public static String formatShortDateTime(long dateTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateTime);
        Date d = c.getTime();
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
        return f.format(d);
    }
	/**
	 * 格式化日期
	 * 
	 * @param date
	 * @return yyyy-MM-dd
	 */
	public static String formatDate(long date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		Date d = c.getTime();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(d);
	}

	/**
	 * @param time
	 * @return 1. or 11.
	 */
	public static String getMonthText(long time) {
		String month = formatWithSeconds(time).split("-")[1];
		// Parsing drops the leading zero, so "03" becomes 3 and returns "3."; only a value outside
		// 1 to 12 falls through to the empty string.
		switch (Integer.valueOf(month)) {
		case 1:
			return "1.";
		case 2:
			return "2.";
		case 3:
			return "3.";
		case 4:
			return "4.";
		case 5:
			return "5.";
		case 6:
			return "6.";
		case 7:
			return "7.";
		case 8:
			return "8.";
		case 9:
			return "9.";
		case 10:
			return "10.";
		case 11:
			return "11.";
		case 12:
			return "12.";
		default:
			break;
		}
		return "";
	}

	/**
	 * @param time
	 * @return 28 or 06
	 */
	public static String getDayText(long time) {
		return formatWithSeconds(time).split("-")[2];
	}

	/**
	 * @param time
	 * @return 12:30
	 */
	public static String getHourMinute(long time) {
		return formatWithSeconds(time).split("-")[3];
	}

	/**
	 * 格式化日期
	 *
	 * @param dateTime
	 * @return MM-dd HH:mm
	 */
	public static String formatMonthDayTime(long dateTime) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dateTime);
		Date d = c.getTime();
		String yymmdd = new SimpleDateFormat("yyyy-MM-dd-HH:mm-ss").format(d);
		String date[] = yymmdd.split("-");
		return date[1] + '-' + date[2] + ' ' + date[3];
	}

    public static String formatTimeAgo(long ago){
        String time = "";

        // A timestamp equal to or later than now returns the empty string.
        if(System.currentTimeMillis()-ago>0){
            long elapsed = System.currentTimeMillis() - ago;
            long days = elapsed/1000/60/60/24;
            // hours counts total hours, not hours modulo 24, but it is only shown when days is 0,
            // so it is below 24 there.
            long hours = elapsed/1000/60/60;
            long minutes = elapsed/1000/60%60;
            long seconds = elapsed/1000%60;

            // Later checks overwrite earlier ones, so the largest nonzero unit wins. 3,725,000 ms
            // gives hours 1 and minutes 2, so "1小时前"; 90,061,000 ms gives days 1, so "1天前".
            if (hours == 0 && minutes == 0 && days == 0) {
                time = seconds + "秒前";
            }
            if (minutes != 0 && hours == 0 && days == 0) {
                time = minutes + "分钟前";
            }
            if (hours != 0 && days == 0) {
                time = hours + "小时前";
            }
            if (days != 0) {
                time = days + "天前";
            }
        }
        return time;
    }


}

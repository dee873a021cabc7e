/*
 * Converts between date strings and Unix timestamps in seconds, kept as decimal strings, using the
 * device's default time zone.
 */
package com.lanritia.sport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换，时间戳以秒为单位
 */
public class TimeUtils {
    /**
     * "yyyy-MM-dd HH:mm"（可带秒，月日可不补零）转为时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
        // Milliseconds are divided by 1000, so "1970-01-01 00:01" in a UTC zone gives "60"; text
        // that does not match throws ParseException.
        return String.valueOf(date.getTime() / 1000);
    }

    /** 时间戳转为 "yyyy-MM-dd" */
    public static String ToDate(String s) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(s) * 1000));
    }

    /** 时间戳转为 "yyyy-MM-dd HH:mm" */
    public static String date(String s) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(s) * 1000));
    }
}

/*
 * Formats a millisecond timestamp with a pattern given by the caller.
 */
package com.tellalin.wastebattery.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 毫秒时间戳按格式转为字符串
     */
    public static String convertToString(long time, String format) {
        // A new formatter is built on each call. Locale.CHINA fixes month and weekday names to
        // Chinese whatever the device language.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}

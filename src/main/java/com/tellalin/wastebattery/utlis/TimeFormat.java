/*
 * Turns a millisecond timestamp into a short, relative Chinese label for display, comparing it
 * against the current clock. Both public methods format the stored timestamp and the current time
 * with the same pattern string from resources. They then cut year, month, day, hour and minute out
 * of each result by fixed character positions. The calendar fields alone choose the wording: a
 * clock time, 昨天, 前天, a weekday name, month-day, or year-month-day. getTime returns only the
 * label, while getDetailTime appends the " HH:mm" time to every non-same-day label.
 */
package com.tellalin.wastebattery.utlis;

import android.content.Context;

import com.tellalin.wastebattery.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/**
 * 时间格式化
 */

public class TimeFormat {
    /**
     * Used only to read the pattern and weekday strings from resources, so it must be non-null
     * before either getter runs.
     */
    private Context mContext;
    /**
     * Milliseconds since the epoch; it is fixed at construction, while "now" is re-read on every
     * call.
     */
    private long mTimeStamp;//时间戳

    /**
     * Stores both values with no checks; nothing is computed until getTime or getDetailTime is
     * called.
     */
    public TimeFormat(Context context, long timeStamp) {
        this.mContext = context;
        this.mTimeStamp = timeStamp;
    }

    /**
     * Builds a new SimpleDateFormat on every call with the default locale and time zone, so the
     * text follows the device's settings.
     */
    public static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    /**
     * 根据时间戳返回相对时间描述，如 “00:00”、“昨天”、星期或日期
     */
    public String getTime() {
        Date date = new Date(mTimeStamp);
        // The substring offsets below only work if the resource pattern puts the year at 0-4, the
        // month at 5-7, the day at 8-10, the hour at 11-13 and the minute at 14-16, as in
        // "2012-04-07 12:50:12".
        String time = format(date, mContext.getString(R.string.jmui_time_format_accuracy));
        //                             2012-04-07 12:50:12
        String years = time.substring(0, 4);
        //月
        String months = time.substring(5, 7);
        // The month and day become ints, so zero padding is lost in month-day output: "04" and
        // "07" print as 4-7.
        int month = Integer.parseInt(months);
        //日
        String days = time.substring(8, 10);
        int day = Integer.parseInt(days);
        //小时
        String hours = time.substring(11, 13);
        //分钟
        String minutes = time.substring(14, 16);
        // The current time is read once and formatted with the same pattern, so both sides are
        // split by the same offsets.
        long ms = System.currentTimeMillis();
        //年
        String nowtime = format(new Date(ms), mContext.getString(R.string.jmui_time_format_accuracy));
        String nowyears = nowtime.substring(0, 4);
        //月
        String nowmonts = nowtime.substring(5, 7);
        int nowmonth = Integer.parseInt(nowmonts);
        //日
        String nowdays = nowtime.substring(8, 10);
        int nowday = Integer.parseInt(nowdays);
        //小时
        String nowhours = nowtime.substring(11, 13);
        //分钟
        String nowminutes = nowtime.substring(14, 16);
        String result = "";
        long DifferenceOfTime = ms - mTimeStamp;
        long day1 = DifferenceOfTime / (24 * 60 * 60 * 1000);//天
        long hour1 = DifferenceOfTime / (60 * 60 * 1000);//小时
        long min1 = DifferenceOfTime / (60 * 1000);//分钟
        long s = DifferenceOfTime / (1000);//秒
        // The years are compared as strings, so any change of year gives the full date, even when
        // only a day passes from December 31 to January 1. For example, year 2012, month 4, day 7
        // gives "2012-4-7".
        if (!(years.equals(nowyears))) {
            //不是同一年
            result = years + "-" + month + "-" + day;
        } else {
            //是同一年
            //是同一月份
            if (month == nowmonth) {
                //是同一天
                if (day == nowday) {
                    // On the same day, hours and minutes come straight from the formatted text, so
                    // padding is kept, as in "09:05".
                    return hours + ":" + minutes;
                }
                //昨天
                else if (nowday - day == 1) {
                    result = "昨天";
                } else if (nowday - day == 2) {
                    result = "前天";
                } else if (nowday - day > 2 && nowday - day < 8) {
                    int week = date.getDay();
                    if (week == 1) {
                        return mContext.getString(R.string.jmui_monday);
                    } else if (week == 2) {
                        return mContext.getString(R.string.jmui_tuesday);
                    } else if (week == 3) {
                        return mContext.getString(R.string.jmui_wednesday);
                    } else if (week == 4) {
                        return mContext.getString(R.string.jmui_thursday);
                    } else if (week == 5) {
                        return mContext.getString(R.string.jmui_friday);
                    } else if (week == 6) {
                        return mContext.getString(R.string.jmui_saturday);
                    } else return mContext.getString(R.string.jmui_sunday);
                } else {
                    // Dates 8 or more days back in the current month, or any other day difference,
                    // fall through to the month-day form.
                    result = month + "-" + day;
                }
            } else if (nowmonth - month != 1) {
                //不是上个月
                result = month + "-" + day;
            } else {
                //大月
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    if (nowday == 1 && day == 30) {
                        //前天
                        result = "前天";
                    } else if (nowday == 1 && day == 31) {
                        result = "昨天";
                    } else if (nowday == 2 && day == 31) {
                        result = "前天";
                    } else {
                        result = month + "-" + day;
                    }
                }
                //小月
                else if (month == 4 || month == 6 || month == 9 || month == 11) {
                    // For 30-day months, the same test is shifted by one: day 30 to day 1 is
                    // yesterday, while day 29 to day 1 or day 30 to day 2 is the day before.
                    if (nowday == 1 && day == 29) {
                        //前天
                        result = "前天";
                    } else if (nowday == 1 && day == 30) {
                        //昨天
                        result = "昨天";
                    } else if (nowday == 2 && day == 30) {
                        //前天
                        result = "前天";
                    } else {
                        result = month + "-" + day;
                    }
                }
                //二月
                else if (month == 2) {
                    // The February length comes from the timestamp's own year. In a non-leap year
                    // lastDay is 28, so day 27 with today on day 1 gives 前天, and day 28 gives 昨天.
                    int lastDay = new GregorianCalendar().isLeapYear(Integer.parseInt(years)) ? 29 : 28;
                    if ((nowday == 1 && day == lastDay - 1) || (nowday == 2 && day == lastDay)) {
                        //前天
                        result = "前天";
                    } else if (nowday == 1 && day == lastDay) {
                        result = "昨天";
                    } else result = month + "-" + day;
                }
            }
        }
        // Returns the label built by whichever branch ran; the same-day and weekday branches have
        // already returned directly.
        return result;
    }

    /**
     * 根据时间戳返回带时分的相对时间描述，如 “00:00”、“昨天 00:00” 或 “2014-12-8 00:00”
     */
    public String getDetailTime() {
        // Mirrors getTime step for step, with the same pattern, offsets and branch order. Only the
        // returned strings differ.
        Date date = new Date(mTimeStamp);
        String time = format(date, mContext.getString(R.string.jmui_time_format_accuracy));
        //                             2012-04-07 12:50:12
        String years = time.substring(0, 4);
        //月
        String months = time.substring(5, 7);
        int month = Integer.parseInt(months);
        //日
        String days = time.substring(8, 10);
        int day = Integer.parseInt(days);
        //小时
        String hours = time.substring(11, 13);
        //分钟
        String minutes = time.substring(14, 16);
        long ms = System.currentTimeMillis();
        //年
        String nowtime = format(new Date(ms), mContext.getString(R.string.jmui_time_format_accuracy));
        String nowyears = nowtime.substring(0, 4);
        //月
        String nowmonts = nowtime.substring(5, 7);
        int nowmonth = Integer.parseInt(nowmonts);
        //日
        String nowdays = nowtime.substring(8, 10);
        int nowday = Integer.parseInt(nowdays);
        //小时
        String nowhours = nowtime.substring(11, 13);
        //分钟
        String nowminutes = nowtime.substring(14, 16);
        String result = "";
        long DifferenceOfTime = ms - mTimeStamp;
        long day1 = DifferenceOfTime / (24 * 60 * 60 * 1000);//天
        long hour1 = DifferenceOfTime / (60 * 60 * 1000);//小时
        long min1 = DifferenceOfTime / (60 * 1000);//分钟
        long s = DifferenceOfTime / (1000);//秒
        // A different year gives year-month-day plus the padded time, such as "2012-4-7 12:50".
        if (!(years.equals(nowyears))) {
            //不是同一年
            result = years + "-" + month + "-" + day + " " + hours + ":" + minutes;
        } else {
            //是同一年
            //是同一月份
            if (month == nowmonth) {
                //是同一天
                if (day == nowday) {
                    return hours + ":" + minutes;
                }
                //昨天
                else if (nowday - day == 1) {
                    // Yesterday and the day before keep their label but add a space and the padded
                    // time, as in "昨天 12:50".
                    result = "昨天" + " " + hours + ":" + minutes;
                } else if (nowday - day == 2) {
                    result = "前天" + " " + hours + ":" + minutes;
                } else if (nowday - day > 2 && nowday - day < 8) {
                    // The weekday mapping is the same as in getTime, with Sunday at 0 reached
                    // through the final else and the time appended.
                    int week = date.getDay();
                    if (week == 1) {
                        return mContext.getString(R.string.jmui_monday) + " " + hours + ":" + minutes;
                    } else if (week == 2) {
                        return mContext.getString(R.string.jmui_tuesday) + " " + hours + ":" + minutes;
                    } else if (week == 3) {
                        return mContext.getString(R.string.jmui_wednesday) + " " + hours + ":" + minutes;
                    } else if (week == 4) {
                        return mContext.getString(R.string.jmui_thursday) + " " + hours + ":" + minutes;
                    } else if (week == 5) {
                        return mContext.getString(R.string.jmui_friday) + " " + hours + ":" + minutes;
                    } else if (week == 6) {
                        return mContext.getString(R.string.jmui_saturday) + " " + hours + ":" + minutes;
                    } else return mContext.getString(R.string.jmui_sunday) + " " + hours + ":" + minutes;
                } else {
                    result = month + "-" + day + " " + hours + ":" + minutes;
                }
            } else if (nowmonth - month != 1) {
                //不是上个月
                result = month + "-" + day + " " + hours + ":" + minutes;
            } else {
                //大月
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    // The 31-day previous-month rules match getTime, each with " HH:mm" appended.
                    if (nowday == 1 && day == 30) {
                        //前天
                        result = "前天" + " " + hours + ":" + minutes;
                    } else if (nowday == 1 && day == 31) {
                        result = "昨天" + " " + hours + ":" + minutes;
                    } else if (nowday == 2 && day == 31) {
                        result = "前天" + " " + hours + ":" + minutes;
                    } else {
                        result = month + "-" + day + " " + hours + ":" + minutes;
                    }
                }
                //小月
                else if (month == 4 || month == 6 || month == 9 || month == 11) {
                    if (nowday == 1 && day == 29) {
                        //前天
                        result = "前天" + " " + hours + ":" + minutes;
                    } else if (nowday == 1 && day == 30) {
                        //昨天
                        result = "昨天" + " " + hours + ":" + minutes;
                    } else if (nowday == 2 && day == 30) {
                        //前天
                        result = "前天" + " " + hours + ":" + minutes;
                    } else {
                        result = month + "-" + day + " " + hours + ":" + minutes;
                    }
                }
                //二月
                else if (month == 2) {
                    // lastDay is again taken from the timestamp's year, so February's 28 or 29
                    // days decide which early-March dates read as 昨天 or 前天.
                    int lastDay = new GregorianCalendar().isLeapYear(Integer.parseInt(years)) ? 29 : 28;
                    if ((nowday == 1 && day == lastDay - 1) || (nowday == 2 && day == lastDay)) {
                        //前天
                        result = "前天" + " " + hours + ":" + minutes;
                    } else if (nowday == 1 && day == lastDay) {
                        result = "昨天" + " " + hours + ":" + minutes;
                    } else result = month + "-" + day + " " + hours + ":" + minutes;
                }
            }
        }
        // Same-day results carry no label, only the time; every other path holds its label
        // followed by the time here.
        return result;
    }
}

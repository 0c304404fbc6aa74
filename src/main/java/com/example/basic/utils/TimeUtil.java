/*
 * Formats and parses times with SimpleDateFormat and Calendar in the default time zone and locale,
 * building a new formatter on each call. Parsing goes through timeToDate, which returns null on
 * failure; callers turn that into an empty string or -1. Month arguments are 1-based and shifted
 * to Calendar's 0-based months, and the day, month and year bounds all come from getDayTime,
 * formatted with DEF_PATTERN.
 */
package com.example.basic.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {
    public static final String PATTERN_YYYYMMdd = "yyyy-MM-dd";
    public static final String DEF_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String defaultFormatTime() {
        return formatTime(DEF_PATTERN);
    }

    public static String formatTime(@NonNull String pattern) {
        return formatTime(new Date(), pattern);
    }

    public static String formatTime(@NonNull Date date) {
        return new SimpleDateFormat(DEF_PATTERN).format(date);
    }

    public static String formatTime(@NonNull Date date, @NonNull String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatTime(@NonNull long time, @NonNull String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String formatStrTime(@NonNull String timeStr, @NonNull String inPattern, @NonNull String outPattern) {
        String outTime = "";
        // Empty or null input, or text that does not match inPattern, yields an empty string
        // rather than null.
        if (!TextUtils.isEmpty(timeStr)) {
            Date date = timeToDate(timeStr, inPattern);
            if (date != null)
                outTime = formatTime(date, outPattern);
        }
        return outTime;
    }

    public static Date timeToDate(@NonNull String timeStr, @NonNull String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // parse starts at the beginning of the string and may stop before its end, so trailing
            // text after a match does not cause a failure.
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long timeToLong(@NonNull String timeStr, @NonNull String pattern) {
        Date date = timeToDate(timeStr, pattern);
        if (date != null)
            return date.getTime();
        else
            return -1;
    }
    /*return 开始的时间秒数*/
    public static int timeToInt(@NonNull String startTime, @NonNull String pattern) {
        Date date = timeToDate(startTime, pattern);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Keeps only the time of day as seconds since midnight: 08:30:15 gives 8*3600 + 30*60
            // + 15 = 30615; -1 marks unparsable input.
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        }else
            return -1;
    }

    public static String formatTime(@NonNull int year, @NonNull int month, @NonNull int day, @NonNull int hour, @NonNull int minute, @NonNull int second, @NonNull String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 becomes index 2; milliseconds keep the values of
        // the moment the Calendar was created.
        calendar.set(year, month - 1, day, hour, minute, second);
        return sdf.format(calendar.getTime());
    }

    public static String formatTime(@NonNull int year, @NonNull int month, @NonNull int day, @NonNull int hour, @NonNull int minute, @NonNull String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute);
        return sdf.format(calendar.getTime());
    }

    public static String formatTime(@NonNull int year, @NonNull int month, @NonNull int day, @NonNull String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        // Only the date is set, so hour, minute and second also come from the moment the Calendar
        // was created.
        calendar.set(year, month - 1, day);
        return sdf.format(calendar.getTime());
    }

    public static String getNowTime() {
        return getNowTime(DEF_PATTERN);
    }

    public static String getNowTime(@NonNull String pattern) {
        return formatTime(Calendar.getInstance().getTime(), pattern);
    }

    public static String getDayTime(final int year, final int month, final int day, boolean isStart) {
        String time;
        if (isStart) {
            time = formatTime(new GregorianCalendar(year, month - 1, day).getTime());
        } else {
            // The end of a day is 23:59:59 with zero milliseconds, since this GregorianCalendar
            // constructor zeroes the fields it is not given.
            time = formatTime(new GregorianCalendar(year, month - 1, day, 23, 59, 59).getTime());
        }
        return time;
    }

    public static String getMonthTime(final int year, final int month, boolean isStart) {
        String time;
        if (isStart) {
            time = getDayTime(year, month, 1, true);
        } else {
            // The last day comes from getMaximum, so month 2 ends on day 29 in a leap year and day
            // 28 otherwise.
            time = getDayTime(year, month, getMaximum(year, month), false);
        }
        return time;
    }

    public static String getYearTime(final int year, boolean isStart) {
        String time;
        if (isStart) {
            time = getDayTime(year, 1, 1, true);
        } else {
            time = getDayTime(year, 12, 31, false);
        }
        return time;
    }

    public static int getMaximum(final int year, final int mouth) {
        GregorianCalendar gc = new GregorianCalendar();
        // Day 1 is set so getActualMaximum inspects the requested month; keeping today's day, such
        // as 31, could roll a shorter month over into the next one.
        gc.set(year, mouth - 1, 1);
        return gc.getActualMaximum(Calendar.DATE);
    }

    public static Date getDateTime(int field) {
        Calendar calendar = Calendar.getInstance();
        // Adds field days to now, keeping the time of day; a negative value moves back, so -1
        // gives this time yesterday.
        calendar.add(Calendar.DATE, field);
        return calendar.getTime();
    }

    public static long getNewDate() {
        Date date = Calendar.getInstance().getTime();
        return date.getTime();
    }

    /**
     * Returns the standard-time offset of the default time zone in the form +08:00, without
     * daylight saving.
     */
    public static String getLocale() {
        TimeZone zone = Calendar.getInstance().getTimeZone();
        int offset = zone.getRawOffset();
        boolean isAdd = offset >= 0;
        // Hours and minutes come from the absolute offset so the sign is printed once: a raw
        // offset of 19800000 ms gives 5 hours and 330 % 60 = 30 minutes, "+05:30", and -12600000
        // gives "-03:30".
        int hour = Math.abs(offset) / 3600000;
        int minute = Math.abs(offset) / 60000 % 60;
        return String.format("%s%02d:%02d", isAdd ? "+" : "-", hour, minute);
    }
}

/*
 * Date and time helpers built on SimpleDateFormat in the default time zone and locale, each
 * creating its formatter per call. Dates use "yyyy-MM-dd", times "HH:mm", combined values are
 * parsed as "yyyy-MM-dd HH:mm", and file names join the fields with dashes.
 */
package com.example.basic.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    @SuppressLint("SimpleDateFormat")
    public static String getYestoday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into month and year, so on the first of a month it gives the last
        // day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterdayDate = calendar.getTime();
        String date2 = new SimpleDateFormat("yyyy-MM-dd").format(yesterdayDate);
        String[] arr = date2.split("-");
        //获取日
        int yesterday = Integer.parseInt(arr[2]);
        // The formatter already pads the day, so padding it again gives the same text: "05" parses
        // to 5 and is rebuilt as "05".
        if (String.valueOf(yesterday).length() == 1) {
            //如果日为个位数前面拼接0
            return arr[0] + "-" + arr[1] + "-0" + yesterday;
        } else {
            return arr[0] + "-" + arr[1] + "-" + yesterday;
        }
    }

    public static String getYestoday(String currentDate) {
        // Expects "year-month-day" text and returns "month/day" with the day lowered by one, e.g.
        // "yyyy-03-15" gives "03/14"; no calendar arithmetic is done.
        String[] arr = currentDate.split("-");
        //获取日
        int day = Integer.parseInt(arr[2]);
        int yesterday = day - 1;
        if (String.valueOf(yesterday).length() == 1) {
            //如果日为个位数前面拼接0
            return arr[1] + "/0" + yesterday;
        } else {
            return arr[1] + "/" + yesterday;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime(int index) {
        SimpleDateFormat format;
        // index 0 gives today's date, any other value the current time as HH:mm.
        if (index == 0) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            format = new SimpleDateFormat("HH:mm");
        }
        Date currentDate = new Date(System.currentTimeMillis());
        String time = format.format(currentDate);
        return time;
    }

    public static int getMaxTime(int index) {
        Date currentDate = new Date(System.currentTimeMillis());
        String timeLimit = new SimpleDateFormat("HH:mm").format(currentDate);
        String[] maxTime = timeLimit.split(":");
        // Returns the current hour plus one for index 0, otherwise the current minute plus one; at
        // 14:37 it gives 15 or 38, and at 23:59 it gives 24 or 60.
        if (index == 0) {
            return Integer.parseInt(maxTime[0]) + 1;
        }
        return Integer.parseInt(maxTime[1]) + 1;
    }


    public static String parseString(Date dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(dateTime);
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTempTime(String tempTime, int index) throws ParseException {
        SimpleDateFormat stringFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // parse throws ParseException when the text does not start with a value in this pattern;
        // extra text after it, such as seconds, is ignored.
        Date dateTime = stringFormat.parse(tempTime);
        SimpleDateFormat format;
        if (index == 0) {
            format = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            format = new SimpleDateFormat("HH:mm");
        }
        return format.format(dateTime);
    }

    public static Boolean compareDate(String newTime, String oldTime) throws ParseException {
        // "HH" is the 24-hour field, so "13:00" and "01:00" both parse; true
        // means newTime is earlier than oldTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date1 = simpleDateFormat.parse(newTime);
        Date date2 = simpleDateFormat.parse(oldTime);
        long t1 = date1.getTime();
        long t2 = date2.getTime();
        long ans = t1 - t2;
        // Equal times give false.
        if (ans < 0) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");   //修改时间的格式
        Date currentDate = new Date(System.currentTimeMillis());
        String time = dateFormat.format(currentDate);
        // The stamp has seconds precision, so two calls within the same second return the same
        // name.
        String fileName = "UKeeper-" + time + ".xlsx";
        return fileName;                                                             //返回时间字符串-Excel文件名
    }

    public static String formateTime(int totalMinutes) {
        // Integer division splits the total, e.g. 135 gives "2h15min"; minutes are not
        // zero-padded, so 61 gives "1h1min".
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return String.valueOf(hours) + "h" + minutes + "min";
    }

}

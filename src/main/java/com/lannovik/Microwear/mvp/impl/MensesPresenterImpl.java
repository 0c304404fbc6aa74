/*
 * Derives a date from the saved pregnancy date for the haibin calendar view; getSchemeCalendar
 * builds a marked day in that view's Calendar type.
 */
package com.lannovik.Microwear.mvp.impl;

import com.example.basic.utils.SPUtils;
import com.haibin.calendarview.Calendar;

import java.util.HashMap;
import java.util.Map;

public class MensesPresenterImpl {

    /**
     * Day counts applied in turn to the saved date; together they move it back 280 - 84 = 196
     * days.
     */
    private static final int LATE_MENSES_DAY = 280;

    private static final int EARLY_MENSES_DAY = 84;

    /**
     * Always returns an empty map. Expects "key_pregnant_time" as "yyyy-M-d". The parsed month
     * is lowered by one for java.util.Calendar, which counts months from 0.
     */
    public static Map<String, Calendar> getSchemeCalendarMap() {
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        String key_pregnant_time = SPUtils.getInstance().getString("key_pregnant_time");
        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException.
        String[] time = key_pregnant_time.split("-");
        int year = Integer.parseInt(time[0]);
        int month = Integer.parseInt(time[1]);
        int day = Integer.parseInt(time[2]);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        //设置为保存的怀孕日期
        calendar.set(year, month - 1, day);
        //向前推算280天
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -LATE_MENSES_DAY);
        //向后推算84天
        calendar.add(java.util.Calendar.DAY_OF_MONTH, EARLY_MENSES_DAY);
        return map;
    }

    /**
     * Month is stored as given, with no offset like the one applied for java.util.Calendar; the
     * text becomes the day's scheme mark.
     */
    private static Calendar getSchemeCalendar(int year, int month, int day, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(text);
        return calendar;
    }

}

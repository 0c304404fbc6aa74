/*
 * Calendar screen contract: takes a date range as separate year, month and day values, a
 * month-change notice, and a map of dates to Calendar schemes.
 */
package com.lannovik.Microwear.mvp.view;

import com.haibin.calendarview.Calendar;

import java.util.Map;

/**
 * 经期
 */
public interface IMensesView {

    void displayPregnantView();

    void setCalendarRange(int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay);

    void setData();

    void MensesMonthChange(int year, int month);

    void setFetalSchemDate(Map<String, Calendar> schemes);
}

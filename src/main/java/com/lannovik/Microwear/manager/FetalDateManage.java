/*
 * Builds calendar marks for a pregnancy from one stored date string: three consecutive day ranges
 * before that date, each tagged with its own scheme string, plus the date itself tagged with the
 * birth scheme. The no-argument getSchemeCalendarMap parses the date into the year, month and day
 * fields. getEarlMap then turns each range into start and end dates, and setDatas adds one mark
 * per day of every month the range touches. Each call clears and refills the same map instance, so
 * a map returned earlier changes with the next call.
 */
package com.lannovik.Microwear.manager;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.utils.LogUtil;
import com.haibin.calendarview.Calendar;

import java.util.HashMap;
import java.util.Map;

public class FetalDateManage {
    private static FetalDateManage manage;
    public static String EARLY_FETAL_DATE = "early_fetal_date";
    public static String MEDIUM_FETAL_DATE = "medium_fetal_date";
    public static String END_FETAL_DATE = "end_fetal_date";
    public static String BABY_BIRTH_DATE = "baby_birth_date";
    public static final int EARLY_MENSES_DAY = 84;//12周
    public static final int MEDIUM_MENSES_START = 85;//13周
    public static final int MEDIUM_MENSES_END = 189;//27周
    public static final int END_MENSES_DAY = 190;//28周
    /**
     * Shared result map keyed by each mark's toString. A later put with an equal key replaces the
     * earlier mark.
     */
    private Map<String, Calendar> map = new HashMap<>();
    /**
     * Holds the stored date parsed by getSchemeCalendarMap. getEarlMap reads these fields, so it
     * must run after parsing.
     */
    private int year;
    private int month;
    private int day;

    public static FetalDateManage getInstance() {
        if (manage == null) {
            manage = new FetalDateManage();
        }
        return manage;
    }

    /**
     * Clears the map and loads the stored date into the fields without adding any marks, so the
     * map it returns is empty.
     */
    public Map<String, Calendar> getSchemeCalendarMap(int year, int month) {
        map.clear();
        String sDate = SPUtils.getInstance().getString("key_pregnant_time");
        // The stored value must hold at least three dash-separated integers in year, month, day
        // order; otherwise parseInt or the array index throws.
        String[] rDates = sDate.split("-");
        this.year = Integer.parseInt(rDates[0]);
        this.month = Integer.parseInt(rDates[1]);
        this.day = Integer.parseInt(rDates[2]);
        return map;
    }

    public Map<String, Calendar> getSchemeCalendarMap() {
        map.clear();
        String sDate = SPUtils.getInstance().getString("key_pregnant_time");
        String[] rDates = sDate.split("-");
        this.year = Integer.parseInt(rDates[0]);
        this.month = Integer.parseInt(rDates[1]);
        this.day = Integer.parseInt(rDates[2]);
        LogUtil.e("getSchemeCalendarMap" + rDates);
        // Ranges are added in the order early, medium, end, then the birth mark, so on a shared
        // key the later entry wins.
        getEarlMap(0);
        getEarlMap(1);
        getEarlMap(2);
        map.put(getSchemeCalendar(year, month, day, BABY_BIRTH_DATE).toString(), getSchemeCalendar(year, month, day, BABY_BIRTH_DATE));
        return map;
    }

    /**
     * Type 0 picks the early scheme, 1 the medium one and any other value the end one. The start
     * date is found by stepping back from the stored date D, and the end date by stepping forward
     * from that start.
     */
    private void getEarlMap(int type) {
        String scheme;
        if (type == 0) {
            scheme = EARLY_FETAL_DATE;
        } else if (type == 1) {
            scheme = MEDIUM_FETAL_DATE;
        } else {
            scheme = END_FETAL_DATE;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // java.util.Calendar counts months from 0; the stored month and the marks count from 1.
        calendar.set(year, month - 1, day);
        if (type == 0) {
            // Steps back 40 × 7 = 280, 13 × 8 + 91 = 195 or 12 × 7 + 6 = 90 days.
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 0 - (40 * 7));
        } else if (type == 1) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 0 - (13 * 8 + 91));
        } else {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 0 - (12 * 7 + 6));
        }

        int sYear = calendar.get(java.util.Calendar.YEAR);
        int sMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        int sDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        // Steps forward 84, 104 or 90 days, so the ranges are D−280 to D−196, D−195 to D−91 and
        // D−90 to D, meeting with no gap or overlap.
        if (type == 0) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, EARLY_MENSES_DAY);//12周
        } else if (type == 1) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 104);
        } else {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 90);
        }
        //日历所在的年份
        int endYear = calendar.get(java.util.Calendar.YEAR);
        //日历所在的月份
        int endMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        //日历所在的日
        int endDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // In the same year, months strictly between start and end are marked whole, the start
        // month from sDay on and the end month up to endDay. For example, 10 March to 2 June marks
        // all of April and May, 10–31 March and 1–2 June.
        if (sYear == endYear) {
            for (int k = sMonth; k < endMonth; k++) {
                if ((k - sMonth == 0 || endMonth - k == 0)) continue;
                setDatas(endYear, k, -1, -1, scheme);
            }
            setDatas(sYear, sMonth, -1, sDay, scheme);
            setDatas(endYear, endMonth, endDay, -1, scheme);
        } else {
            for (int j = sMonth + 1; j <= 12; j++) {
                setDatas(sYear, j, -1, -1, scheme);
            }
            for (int j = 1; j < endMonth; j++) {
                setDatas(endYear, j, -1, -1, scheme);
            }
            setDatas(sYear, sMonth, -1, sDay, scheme);
            setDatas(endYear, endMonth, endDay, -1, scheme);
        }
    }

    /**
     * The argument order puts endDay before startDay. With both −1 the whole month is marked. With
     * startDay set, days from startDay to month end are marked; otherwise days 1 to endDay.
     */
    private void setDatas(int year, int month, int endDay, int startDay, String scheme) {
        //1-28 日每个月都有
        for (int i = 1; i <= 28; i++) {
            if (startDay == -1 && endDay == -1) {
                map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
            } else {
                if (startDay != -1) {
                    if (i >= startDay) {
                        map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                    }
                } else if (i <= endDay) {
                    map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                }
            }
        }
        // Days 29 to 31 depend on the month: 31-day months run to 31, February adds 29 only in a
        // Gregorian leap year, and other months stop at 30.
        int i = 29;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (; i <= 31; i++) {
                    if (startDay == -1 && endDay == -1) {
                        map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                    } else {
                        if (startDay != -1) {
                            if (i >= startDay) {
                                map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                            }
                        } else if (i <= endDay) {
                            map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                        }
                    }
                }
                break;
            case 2:
                // A year is a leap year if it divides by 4 but not by 100, or if it divides by
                // 400. So 2024 qualifies and 1900 does not.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {//闰年2月29天
                    if (startDay == -1 && endDay == -1) {
                        map.put(getSchemeCalendar(year, month, 29, scheme).toString(), getSchemeCalendar(year, month, 29, scheme));
                    } else {
                        if (startDay != -1) {
                            if (29 >= startDay) {
                                map.put(getSchemeCalendar(year, month, 29, scheme).toString(), getSchemeCalendar(year, month, 29, scheme));
                            }
                        } else if (29 <= endDay) {
                            map.put(getSchemeCalendar(year, month, 29, scheme).toString(), getSchemeCalendar(year, month, 29, scheme));
                        }
                    }
                }
                break;
            default:
                for (; i <= 30; i++) {
                    if (startDay == -1 && endDay == -1) {
                        map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                    } else {
                        if (startDay != -1) {
                            if (i >= startDay) {
                                map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                            }
                        } else if (i <= endDay) {
                            map.put(getSchemeCalendar(year, month, i, scheme).toString(), getSchemeCalendar(year, month, i, scheme));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds one mark, with month 1-based as getEarlMap passes it.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String scheme) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(scheme);
        return calendar;
    }




}

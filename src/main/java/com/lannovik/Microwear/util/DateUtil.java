/*
 * Converts between date strings, Date objects, epoch milliseconds and minute or second counts, and
 * builds the lists that date pickers and day or week rows show. Each method makes its own
 * SimpleDateFormat and Calendar in the device's default time zone and locale, so calls share no
 * state. Date strings are expected as yyyy-MM-dd. A parse failure is printed and becomes an empty
 * string, 0 or the current time, depending on the method. The picker helpers work as a set:
 * getYearList and getMonthList build the lists, and getSelectYear and getSelectMonth find an index
 * in them.
 */
package com.lannovik.Microwear.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.DatePickerInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 日期工具类
 */
public class DateUtil {
    /**
     * 将分钟转化为%02d:%02d格式
     *
     * @param totalMin 总分钟
     * @return 格式如:%02d:%02d
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeStrHh(int totalMin) {
        // Integer division gives whole hours and the remainder gives minutes, so 135 gives
        // "02:15". Hours are not wrapped at 24, so 1500 gives "25:00".
        final int hours = totalMin / 60;
        final int min = totalMin % 60;
        String hour2Str = String.format("%02d", hours), min2Str = String.format("%02d", min);
        return hour2Str + ":" + min2Str;
    }

    /**
     * 根据要选择的天数计算开始日期
     *
     * @param dayCount 天数
     * @param endDate  结束日期
     * @return String类型的开始日期
     */
    public static String getStartDate(int dayCount, String endDate) {
        // Stays empty, and is returned as "", when endDate cannot be parsed.
        String startDate = "";
        try {
            // Counts below 1 are treated as 1, which returns endDate itself.
            if (dayCount < 1) {
                dayCount = 1;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long endTimeMillis = simpleDateFormat.parse(endDate).getTime();
            // The end day counts as the first day, so 7 days steps back 6 calendar days; a
            // daylight-saving change does not shift the result, and formatting keeps only the
            // date part.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTimeMillis);
            calendar.add(Calendar.DATE, -(dayCount - 1));
            startDate = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Keeps only the calendar day in the default time zone and drops the time of day.
     */
    public static String getDate2String(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 获取指定日期后的日期
     *
     * @param beforeDate 指定的日期
     * @param index      正：距离前天的天数；负：距离后天的天数
     * @return String类型的日期
     */
    public static String getAfterIndexDateString(String beforeDate, int index) {
        // Returned as "" when beforeDate does not match yyyy-MM-dd.
        String lastDate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long beforeDateMillis = simpleDateFormat.parse(beforeDate).getTime();
            // Shifts by fixed 24-hour blocks of milliseconds rather than calendar days, so index 2
            // adds 172,800,000 ms and a negative index moves back. index * 24 * 60 * 60 is
            // computed in int before the long 1000L, so it holds for |index| up to 24,855.
            long indexMillis = index * 24 * 60 * 60 * 1000L;
            lastDate = simpleDateFormat.format(new Date(beforeDateMillis + indexMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastDate;
    }

    /**
     * 得到某一时间前几个月的时间
     *
     * @param date
     * @param month
     * @return
     */
    public static String getLastMonth(Date date, int month) {
        // A positive month moves back and a negative one moves forward. The time of day is carried
        // along, but the date-only pattern drops it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // If the target month is shorter, the day is clamped to its last day, e.g. 31 March
        // minus 1 month gives 28 February in a non-leap year.
        c.add(Calendar.MONTH, -month);
        return sdf.format(c.getTime());
    }

    /**
     * 获取指定日期前几周的日期,每周是从星期一到星期日
     *
     * @param date
     * @param lastWeek
     * @return
     */
    public static String getLastWeek(Date date, int lastWeek) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The first-day-of-week setting has no effect on a DATE add, so the result is simply
        // lastWeek days before date; 7 gives the same weekday one week earlier.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DATE, -lastWeek);
        return sdf.format(calendar.getTime());
    }

    /**
     * 返回下月的最大时间
     *
     * @param dateStr
     * @return
     */
    public static int getActualMaximum(String dateStr) {
        // 开始时间字符串
        int years = Integer.valueOf(dateStr.substring(0, 4));
        // Expects "yyyy-MM..." with the 1-based month at characters 5-6, e.g. "2020-02" measures
        // February 2020 and returns 29.
        int months = Integer.valueOf(dateStr.substring(5, 7));
        // 使用默认时区和语言环境获得一个日历。
        Calendar cal = Calendar.getInstance();
        // Only year, day and month are set. The time-of-day fields from the current moment remain
        // but do not change the day count.
        cal.set(Calendar.YEAR, years);
        // The day of month is set to 1 first, so the current date cannot roll the calendar into
        // another month before the maximum is read.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, months - 1);
        // 返回给定日历字段的最大值。例如,在格里高利历中,DAY_OF_MONTH字段的实际最大值可以是31、30或28,这依赖于月份中的年月份。
        System.out.println("天数：" + cal.getActualMaximum(Calendar.DATE));
        // The result is 28 to 31, e.g. "2021-04" gives 30. The value is computed twice, once for
        // the console print and once to return.
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取指定日期之前的日期
     *
     * @param afterDate 指定的日期
     * @param index     正:距离后天的天数，负:距离前天的天数
     * @return String类型的日期
     */
    public static String getBeforeIndexDateString(String afterDate, int index) {
        // Returned as "" when afterDate cannot be parsed.
        String beforeDate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long afterDateMillis = simpleDateFormat.parse(afterDate).getTime();
            // This is the mirror of getAfterIndexDateString: index whole days of milliseconds are
            // subtracted, so 1 gives the previous day and a negative index moves forward. The same
            // int range of 24,855 days applies.
            long indexMillis = index * 24 * 60 * 60 * 1000L;
            beforeDate = simpleDateFormat.format(new Date(afterDateMillis - indexMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beforeDate;
    }

    /**
     * long类型转化成String 类型
     *
     * @param time
     * @param template
     * @return
     */
    public static String transferLongToDate(long time, String template) {
        // template is any SimpleDateFormat pattern, and time is epoch milliseconds rendered in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 将时间戳转为字符串
     *
     * @param cc_time
     * @return
     */
    public static String getLong2String(long cc_time) {
        // HH is a 24-hour clock, so half past three in the afternoon prints as 15:30:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(cc_time));
    }

    /**
     * 将时间戳转化为yyy-MM-dd字符串
     *
     * @param cc_time
     * @return
     */
    public static String getLongDateShort(long cc_time) {
        Date dat = new Date(cc_time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dat);
    }

    /**
     * 将字符串转为时间戳
     *
     * @param dateStr String类型时间值 "2012-05-06"
     * @param template 模板 yyyy-MM-dd
     * @return 返回时间戳
     */
    public static long convert2long(String dateStr, String template) {
        try {
            // A null template falls back to full date and time. A string that does not match
            // returns 0, which is also the epoch's own value.
            if (null == template) {
                template = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(template);
            Date date = sdf.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 计算某时A小时后或前几天B某时的时间
     *
     * @param dateStr  A某时
     * @param hour     A小时后或前多少小时
     * @param template hour=24表示A后一天的时间
     * @return
     */
    public static String addDatebyHour(String dateStr, int hour, String template) {
        // 返回date是设置好hour后的时间
        Date date = null;
        // The same pattern both parses the input and formats the output, so the result keeps the
        // input's layout. With yyyy-MM-dd the parsed time is midnight, and 24 hours moves one
        // calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure, including a null dateStr caught by the broad catch, yields "" instead
        // of a date.
        if (null == date) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative hour moves backward, and Calendar carries into days, months and years, so
        // adding 26 hours to 23:00 gives 01:00 two days later.
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        date = calendar.getTime();
        System.out.println("front:" + date);
        return sdf.format(date);
    }

    /**
     * 获取某日期所在周的周一和周日的日期
     *
     * @param date
     * @return
     */
    public static String[] getWeekStartDayAndEndDay(Date date) {
        String[] dates = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.setFirstDayOfWeek(Calendar.MONDAY);// 设置每周第一天是星期一
        int d = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK numbers Sunday 1 and Monday 2. Treating Sunday as 8 makes it the last day of
        // a Monday-first week, so a Sunday moves back 6 days to the preceding Monday rather than
        // forward 1 day.
        if (d == 1) {
            d = 8;// 星期天会有问题，所以要判断
        }
        // firstDayOfWeek is MONDAY (2), so a Wednesday (4) moves by 2 - 4 = -2 days and a Sunday
        // (8) by -6.
        c.add(Calendar.DAY_OF_MONTH, c.getFirstDayOfWeek() - d);// 设置所在周第一天是本月第几天
        String weekMonday = sdf.format(c.getTime());
        System.out.println("所在周星期一的日期：" + weekMonday); // 输出的是week天 对应所在周的day天
        // MONDAY (2) + 4 adds 6 days to the Monday just reached and lands on Sunday. This is only
        // right because the previous step has already moved to Monday.
        c.add(Calendar.DAY_OF_MONTH, c.getFirstDayOfWeek() + 4);
        String weekSunday = sdf.format(c.getTime());
        System.out.println("所在周星期日的日期：" + weekSunday);
        dates[0] = weekMonday;
        dates[1] = weekSunday;
        return dates;
    }

    /**
     * 获取某年某月的起始和结束日期
     *
     * @param date
     * @return
     */
    public static String[] getMonthStartDayAndEndDay(Date date) {
        String[] dates = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 首日
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The calendar now sits on day 1 of date's month, so the getActualMaximum below reads that
        // month's length, e.g. 30 for April or 29 for a leap-year February.
        Date startDate = c.getTime();
        dates[0] = sdf.format(startDate) + "";
        // 末日
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date endDate = c.getTime();
        dates[1] = sdf.format(endDate) + "";
        return dates;
    }


    /**
     * 根据日期获取前6天和当天的日期
     */
    public static String[] getStartAndEndDay(Date date){
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String de = dfs.format(date);
        // Subtracts six fixed 24-hour blocks to give a 7-day span that includes both ends. The
        // pair is returned as {start, date}, and date may fall on any weekday.
        long sunDay = date.getTime() - 6L * 24 * 60 * 60 * 1000;//前6天
        String beginD = dfs.format(new Date(sunDay));
        return new String[]{beginD, de};
    }

    private static int getYear() {
        final Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    private static int getMonth() {
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to give 1 to 12.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 得到起始年的截止年列表
     *
     * @return
     */
    public static ArrayList<CharSequence> getYearList() {
        ArrayList<CharSequence> list = new ArrayList<CharSequence>();
        // Runs from 2017 through the current year, oldest first. If the device clock is before
        // 2017 the list is empty.
        int startYear = 2017;
        int currentYear = getYear();

        for (int i = startYear; i <= currentYear; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 得到起始年月的截止年月，并按从起始年月从小到大排序返回
     *
     * @return
     */
    public static ArrayList<CharSequence> getMonthList() {
        // Entries are "yyyy-MM" from 2017-08 through the current month, oldest first.
        int startYear = 2017;
        int startMonth = 8;
        int currentYear = getYear();
        int currentMonth = getMonth();

        ArrayList<CharSequence> l = new ArrayList<CharSequence>();

        for (int i = startYear; i <= currentYear; i++) {
            int endMonth = 12;
            // The first year starts at month 8 and the current year ends at the current month; any
            // year in between covers 1 to 12. When 2017 is also the current year both limits
            // apply, so current month 10 gives 2017-08, 2017-09 and 2017-10.
            if (i == startYear &&
                    i == currentYear) {
                endMonth = currentMonth;
            } else {
                if (i == startYear &&
                        i != currentYear) {
                    startMonth = 8;
                } else {
                    if (i == currentYear) {
                        endMonth = currentMonth;
                        startMonth = 1;
                    } else {
                        startMonth = 1;
                    }
                }
            }

            for (int j = startMonth; j <= endMonth; j++) {
                StringBuilder sb = new StringBuilder();
                sb.append(i).append("-");
                // Pads single-digit months so every entry is exactly 7 characters. getSelectMonth
                // relies on this when it reads characters 5 to 7.
                if (j < 10) {
                    sb.append(0).append(j);
                } else {
                    sb.append(j);
                }
                l.add(sb.toString());
            }
        }
        return l;
    }

    /**
     * 得到起始月的截止月列表
     *
     * @return
     */
    public static ArrayList<CharSequence> getDayList() {
        ArrayList<CharSequence> list = new ArrayList<CharSequence>();
        int count;
        SimpleDateFormat dateFormat;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the minus 1. Calendar.set leaves the current time of
        // day from getInstance in place.
        calendar.set(2017, 9 - 1, 14);
        // Because the anchor keeps the current time of day, the difference is close to whole days.
        // The loop then lists each day after the anchor, which itself is excluded, up to about
        // today.
        count = (int) ((System.currentTimeMillis() - calendar.getTimeInMillis()) / (1000*3600*24));

        dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        for (int i = 0; i < count; i++) {
            calendar.add(Calendar.DATE, 1);
            list.add(dateFormat.format(calendar.getTime()));
        }
        return list;
    }

    /**
     * getMonthStringList(得到月列表 (月份格式是字符串))
     *
     * @return List<String>返回类型
     */
    public static ArrayList<CharSequence> getMonthStringList(Context context) {
        // The list holds whatever the month string array resource contains, in the same order.
        String[] months = context.getResources().getStringArray(
                R.array.month);
        return new ArrayList<CharSequence>(Arrays.asList(months));
    }

    /**
     * Description: 获取选定年份的下标和名称
     *
     * @param list  年份列表
     * @param list2
     * @param num   要选取的下标
     * @return
     */
    public static DatePickerInfo getSelectYear(ArrayList<CharSequence> list, ArrayList<CharSequence> list2, int num) {
        DatePickerInfo datePickerInfo = new DatePickerInfo();
        // Takes the 4-character year prefix of entry num in list2, such as a getMonthList entry,
        // and returns that year's index and text in list. An out-of-range num, or a year not found
        // in list, falls back to position 0 and list's first entry.
        if (num >= list2.size()) {
            datePickerInfo.setPosition(0);
            datePickerInfo.setMessage(String.valueOf(list.get(0)));
            return datePickerInfo;
        }

        String yearStr = String.valueOf(list2.get(num)).substring(0,4);
        boolean isExit = false;
        for (int i = 0; i < list.size(); i++) {
            // yearStr is a String while list holds CharSequence. equals matches only entries that
            // are Strings with the same text, such as those built by getYearList.
            if (yearStr.equals(list.get(i))) {
                isExit = true;
            }else
                continue;
            datePickerInfo.setPosition(i);
            datePickerInfo.setMessage(yearStr);
            break;
        }
        if (!isExit) {
            datePickerInfo.setPosition(0);
            datePickerInfo.setMessage(String.valueOf(list.get(0)));
        }
        return datePickerInfo;
    }

    /**
     * Description: 获取选定月份的下标和名称
     *
     * @param nowYear      截止年份
     * @param nowMonth     要选取月份
     * @param monthStrList 月份列表
     * @return
     */
    public static DatePickerInfo getSelectMonth(CharSequence nowYear,
                                                CharSequence nowMonth,
                                                ArrayList<CharSequence> monthStrList) {
        DatePickerInfo datePickerInfo = new DatePickerInfo();
        //选择的日期都大于当前的日期
        String yearStr = String.valueOf(nowMonth).substring(0, 4);
        String monthStr = String.valueOf(nowMonth).substring(5, 7);
        // Reads only the month digits of the last entry, which for a getMonthList list is the
        // current month.
        String lastMonth = String.valueOf(monthStrList.get((monthStrList.size() - 1))).substring(5, 7);
        boolean isExit = false;
        String target;
        if (Integer.valueOf(yearStr) < Integer.valueOf(nowYear + "") &&
                Integer.valueOf(monthStr) > Integer.valueOf(lastMonth)) {
            target = String.valueOf(monthStrList.get(monthStrList.size() - 1));
        } else {
            target = nowYear + "-" + monthStr;
        }
        for (int i = 0; i < monthStrList.size(); i++) {
            if (target.equals(monthStrList.get(i))) {
                isExit = true;
                datePickerInfo.setPosition(i);
                datePickerInfo.setMessage(target);
                break;
            } else {
                isExit = false;
                continue;
            }
        }
        if (!isExit) {
            datePickerInfo.setPosition(0);
            datePickerInfo.setMessage(String.valueOf(monthStrList.get(0)));
        }
        return datePickerInfo;
    }

    /**
     * Returns the current time when parsing fails, so callers always get a non-null Date.
     */
    public static Date getCustomDate(SimpleDateFormat simpleDateFormat,String date) {
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            parse = new Date();
        }
        return parse;
    }

    /**
     * Converts seconds to "HH:mm", so 27,000 gives 7 hours and 30 minutes, "07:30". Leftover
     * seconds are dropped, hours are not wrapped, and zero or below gives the fixed "06:00".
     */
    public static String getTimeStr(int sliceTime) {
        StringBuilder timePretty = new StringBuilder();
        if (sliceTime <= 0) {
            timePretty.append("06:00");
        } else {
            int endTimeHour = (sliceTime / 3600), endTimeMin = (sliceTime % 3600 / 60);
            if (endTimeHour < 10) {
                timePretty.append("0").append(endTimeHour).append(":");
            } else {
                timePretty.append(endTimeHour).append(":");
            }
            if (endTimeMin < 10) {
                timePretty.append("0").append(endTimeMin);
            } else {
                timePretty.append(endTimeMin);
            }
        }
        return timePretty.toString();
    }

    /**
     * Uses the same conversion as getTimeStr, but zero or below gives "00:00". type 1 rewrites the
     * result, so 5,400 seconds becomes "01:30" and then "01H30M".
     */
    public static String getTimeFormatStr(int sliceTime,int type) {
        StringBuilder timePretty = new StringBuilder();
        if (sliceTime <= 0) {
            timePretty.append("00:00");
        } else {
            int endTimeHour = (sliceTime / 3600), endTimeMin = (sliceTime % 3600 / 60);
            if (endTimeHour < 10) {
                timePretty.append("0").append(endTimeHour).append(":");
            } else {
                timePretty.append(endTimeHour).append(":");
            }
            if (endTimeMin < 10) {
                timePretty.append("0").append(endTimeMin);
            } else {
                timePretty.append(endTimeMin);
            }
        }
        if (type == 1){
            return timePretty.toString().replace(":","H")+"M";
        }
        return timePretty.toString();
    }

    /**
     * Splits seconds into {hours, minutes} and drops the leftover seconds, so 3,725 gives {1, 2}.
     */
    public static int[] getHHmm(int sliceTime) {
        int[] hhmm = new int[2];
        hhmm[0] = sliceTime / 3600;
        hhmm[1] = (sliceTime % 3600) / 60;
        return hhmm;
    }

    public static int getHHmmInt(String hhmm) {
        // Expects "HH:mm" with the separator at index 2, so "07:45" gives 465 minutes. A string
        // shorter than 5 characters throws.
        int hm = Integer.valueOf(hhmm.substring(0, 2)) * 60 + Integer.valueOf(hhmm.substring(3, 5));
        return hm;
    }
    /**
     * 获取某年某月的开始时间
     *
     * @param date
     * @return
     */
    public static String getBeginDayofMonth(String date, int month) {

        Date stringToDate = getCustomDate(new SimpleDateFormat("yyyy-MM-dd"),date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // An unparsable date has already become the current date through getCustomDate. The set
        // below may push the month past 11, and Calendar normalises it, so November plus 3 gives
        // the first of February in the next year; a negative offset moves back the same way.
        c.setTime(stringToDate);

// 设置为偏移后月份的第一天
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + month, 1);
        Date currYearLast = c.getTime();
        return format.format(currYearLast) ;
    }

    public static List<String> getWeeklist(String startDate,Context context) {
        List<String>weeklist = new ArrayList<String>();
        // Entries are "label#date" pairs, with a blank " # " header first. Then come Monday to
        // Sunday labels paired with startDate and the next six days in 24-hour steps. The labels
        // match the dates only when startDate is a Monday.
        weeklist.add(" # ");
        weeklist.add(context.getResources().getString(R.string.monday_short)+"#" + startDate);
        weeklist.add(context.getResources().getString(R.string.tuesday_short)+"#" + addDatebyHour(startDate, 24,"yyyy-MM-dd"));
        weeklist.add(context.getResources().getString(R.string.wednesday_short)+"#" + addDatebyHour(startDate, 48,"yyyy-MM-dd"));
        weeklist.add(context.getResources().getString(R.string.thursday_short)+"#" + addDatebyHour(startDate, 72,"yyyy-MM-dd"));
        weeklist.add(context.getResources().getString(R.string.friday_short)+"#" + addDatebyHour(startDate, 96,"yyyy-MM-dd"));
        weeklist.add(context.getResources().getString(R.string.saturday_short)+"#" + addDatebyHour(startDate, 120,"yyyy-MM-dd"));
        weeklist.add(context.getResources().getString(R.string.sunday_short)+"#" + addDatebyHour(startDate, 144,"yyyy-MM-dd"));
        return weeklist;
    }
    public static List<String> getHourlist() {
        List<String>hourList = new ArrayList<String>();

        // i runs from 0 through 24, giving 25 entries from "00:00#00:00" to "24:00#24:00", with
        // the same text on both sides of the #.
        for (int i = 0; i < 25; i++) {
            hourList.add(String.format("%02d:%02d",i,0)+ "#" +String.format("%02d:%02d",i,0));
        }
        return hourList;
    }

    public static List<String> getDaylist(int num,String startDate) {
        List<String>dayList = new ArrayList<String>();
        // A blank " # " header comes first, then num entries "i#date": entry 1 is startDate, and
        // each later entry adds 24 hours. num of 0 or less gives just the header, and an
        // unparsable startDate gives entries with an empty date.
        dayList.add(" # ");
        for (int i = 1; i <= num; i++) {
            dayList.add(i+"#" + addDatebyHour(startDate, 24*(i-1),"yyyy-MM-dd"));
        }
        return dayList;
    }

}

/*
 * Keeps sleep records (date, sleep and deep-sleep length, quality, end time) in the sleep table
 * and tracks with the is_update flag which still need uploading. Records from the network enter
 * through insertDataFromNetwork already flagged, while insert and update clear the flag;
 * getUpdateInfo collects unflagged rows and updateDataState sets the flag again by day for a list
 * it is given. The other queries read one day or an inclusive range, comparing with SQLite date()
 * so stored values with a time part still match their day.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.vo.ClientSubmit;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.Date;

public class Sleep implements BaseColumns {
    public static String TABLE_NAME = "sleep";
    public static String COLUMN_DATE = "sleep_date";
    public static String COLUMN_SLEEP_INTERVAL = "interval";
    public static String COLUMN_DEEP_INTERVAL = "deep_interval";
    public static String COLUMN_SLEEP_QUALITY = "quality";
    public static String COLUMN_END_TIME = "end_time";
    public static String COLUMN_UPDATE = "is_update";

    /**
     * Every record is stored with is_update true, so getUpdateInfo never returns it; dates are
     * kept exactly as received, without the truncation insert applies. An empty list skips the
     * batch call.
     */
    public void insertDataFromNetwork(Context context, ArrayList<ClientSubmit.SleepInfo> sleepInfos) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        ArrayList<ContentValues> valuesArrayList = new ArrayList<>();

        for (int i = 0; i < sleepInfos.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DATE, sleepInfos.get(i).getDate());
            contentValues.put(COLUMN_END_TIME, sleepInfos.get(i).getEnd_time());
            contentValues.put(COLUMN_SLEEP_INTERVAL, sleepInfos.get(i).getSleep_time());
            contentValues.put(COLUMN_UPDATE, true);
            contentValues.put(COLUMN_DEEP_INTERVAL, sleepInfos.get(i).getDeep_sleep_time());
            contentValues.put(COLUMN_SLEEP_QUALITY, sleepInfos.get(i).getSleep_quality());
            valuesArrayList.add(contentValues);
        }

        if(valuesArrayList.size()>0){
            helper.insertBatch(TABLE_NAME,valuesArrayList);
        }


    }


    /**
     * Keeps only the first ten characters of the date, the yyyy-MM-dd part, and marks the row not
     * yet uploaded; a shorter date throws.
     */
    public void insert(Context context, ClientSubmit.SleepInfo info) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, info.getDate().substring(0, 10));
        values.put(COLUMN_SLEEP_INTERVAL, info.getSleep_time());
        values.put(COLUMN_DEEP_INTERVAL, info.getDeep_sleep_time());
        values.put(COLUMN_SLEEP_QUALITY, info.getSleep_quality());
        values.put(COLUMN_END_TIME, info.getEnd_time());
        values.put(COLUMN_UPDATE, false);
        helper.insert(TABLE_NAME, values);
    }


    /**
     * datetime() turns a stored yyyy-MM-dd value into that day at 00:00:00, so a row written by
     * insert matches only a given date with no time part or a midnight one. The full date is
     * written back and the flag cleared so the row is uploaded again.
     */
    public void update(Context context, ClientSubmit.SleepInfo info) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, info.getDate());
        values.put(COLUMN_SLEEP_INTERVAL, info.getSleep_time());
        values.put(COLUMN_DEEP_INTERVAL, info.getDeep_sleep_time());
        values.put(COLUMN_SLEEP_QUALITY, info.getSleep_quality());
        values.put(COLUMN_END_TIME, info.getEnd_time());
        values.put(COLUMN_UPDATE, false);
        helper.update(TABLE_NAME, values, "datetime(" + COLUMN_DATE + ") = datetime(?)", new String[]{info.getDate()});
    }

    /**
     * @param context context
     * @param time    yyyy-MM-dd
     */
    public String[] getSleepTime(Context context, String time) {
        String[] data = new String[2];
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Groups the day's rows by their exact stored date and sums each group; the loop keeps the
        // last group only. Two rows with the same date string and intervals 300 and 120 give
        // "420". Quality comes from one row of that group, and both entries stay null when nothing
        // matches.
        Cursor cursor = helper.query(TABLE_NAME, new String[]{"SUM(" + COLUMN_SLEEP_INTERVAL + ")", COLUMN_SLEEP_QUALITY},
                "date(" + COLUMN_DATE + ") = date(?)", new String[]{time}, COLUMN_DATE, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // The lookup name must stay identical to the SUM expression in the projection
                    // above.
                    data[0] = cursor.getInt(cursor.getColumnIndex("SUM(" + COLUMN_SLEEP_INTERVAL + ")")) + "";
                    data[1] = cursor.getString(cursor.getColumnIndex(COLUMN_SLEEP_QUALITY));
                }
            }
            cursor.close();
        }

        return data;
    }

    /**
     * 获取最后一次睡眠信息
     *
     * @param context context
     * @param time    yyyy-MM-dd
     */
    public ClientSubmit.SleepInfo getLastSleepInfo(Context context, String time) {
        ClientSubmit.SleepInfo sleepInfo = new ClientSubmit.SleepInfo();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Sorting the date string descending puts the day's latest record first, and only that row
        // is read; end time is not copied.
        Cursor cursor = helper.query(TABLE_NAME, null,
                "date(" + COLUMN_DATE + ") = date(?)", new String[]{time}, null, null, COLUMN_DATE + " desc");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor != null && cursor.moveToNext()) {
                sleepInfo.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                sleepInfo.setSleep_time(cursor.getInt(cursor.getColumnIndex(COLUMN_SLEEP_INTERVAL)));
                sleepInfo.setDeep_sleep_time(cursor.getInt(cursor.getColumnIndex(COLUMN_DEEP_INTERVAL)));
                sleepInfo.setSleep_quality(cursor.getString(cursor.getColumnIndex(COLUMN_SLEEP_QUALITY)));
            }
        } else {
            // With no record for the day a zeroed entry carrying the current date, formatted by
            // Utils.date2String1, is returned instead of null.
            sleepInfo.setDate(Utils.date2String1(new Date()));
            sleepInfo.setDeep_sleep_time(0);
            sleepInfo.setSleep_time(0);
            sleepInfo.setSleep_quality("");
        }
        if (cursor != null) cursor.close();
        return sleepInfo;
    }

    /**
     * 获取30天
     *
     * @param context   context
     * @param startTime yyyy-MM-dd
     * @param endTime   yyyy-MM-dd
     */
    public ArrayList<ClientSubmit.SleepInfo> query30Days(Context context, String startTime, String endTime) {
        ArrayList<ClientSubmit.SleepInfo> sleeps = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Both bounds are inclusive and endTime goes first because the placeholders appear as <=
        // then >=; only date and sleep length are filled, ascending by date.
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_DATE, COLUMN_SLEEP_INTERVAL},
                "date(" + COLUMN_DATE + ") <= date(?) and date(" + COLUMN_DATE + ") >= date(?)",
                new String[]{endTime, startTime}, null, null, COLUMN_DATE + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ClientSubmit.SleepInfo sleep = new ClientSubmit.SleepInfo();
                sleep.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                sleep.setSleep_time(cursor.getInt(cursor.getColumnIndex(COLUMN_SLEEP_INTERVAL)));
                sleeps.add(sleep);
            }
        }

        if (cursor != null) cursor.close();
        return sleeps;
    }

    /**
     * 获取锁定时间段睡眠时长的最大值
     *
     * @param context   上下文
     * @param startTime 开始时间 yyyy-MM-dd
     * @param endTime   结束时间 yyyy-MM-dd
     */
    public int getMaxSleepTime(Context context, String startTime, String endTime) {
        int time = 0;
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{"max(" + COLUMN_SLEEP_INTERVAL + ")"},
                "date(" + COLUMN_DATE + ") <= date(?) and date(" + COLUMN_DATE + ") >= date(?)",
                new String[]{endTime, startTime}, null, null, null);
        // An aggregate without GROUP BY yields a single row, so the loop body runs at most once; a
        // null cursor returns 0.
        while (cursor != null && cursor.moveToNext()) {
            time = cursor.getInt(cursor.getColumnIndex("max(" + COLUMN_SLEEP_INTERVAL + ")"));
        }
        if (cursor != null) cursor.close();
        return time;
    }


    public ArrayList<ClientSubmit.SleepInfo> getUpdateInfo(Context context) {
        ArrayList<ClientSubmit.SleepInfo> list = new ArrayList<>();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        // Matches rows stored with the flag false, since Android writes booleans as 0 and 1;
        // newest dates come first.
        Cursor cursor = helper.query(TABLE_NAME, null, COLUMN_UPDATE + " is 0", null, null, null, COLUMN_DATE + " desc");

        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                ClientSubmit.SleepInfo sleepInfo = new ClientSubmit.SleepInfo();
                sleepInfo.setSleep_time(cursor.getInt(cursor.getColumnIndex(COLUMN_SLEEP_INTERVAL)));
                // Dates are cut to yyyy-MM-dd, so rows written by update with full timestamps are
                // reported by day; a stored date shorter than ten characters throws.
                sleepInfo.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)).substring(0, 10));
                sleepInfo.setDeep_sleep_time(cursor.getInt(cursor.getColumnIndex(COLUMN_DEEP_INTERVAL)));
                sleepInfo.setSleep_quality(cursor.getString(cursor.getColumnIndex(COLUMN_SLEEP_QUALITY)));
                list.add(sleepInfo);
            }

        }


        if (cursor != null) cursor.close();
        return list;
    }


    /**
     * Each entry flags every row on the same calendar day, not just the one it came from, with one
     * update per entry; an empty list does nothing.
     */
    public void updateDataState(Context context, ArrayList<ClientSubmit.SleepInfo> list) {

        if (list.size() > 0) {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();

                values.put(COLUMN_UPDATE, true);
                helper.update(TABLE_NAME, values, "date(" + COLUMN_DATE + ") = date(?)", new String[]{list.get(i).getDate()});
            }
        }

    }


}

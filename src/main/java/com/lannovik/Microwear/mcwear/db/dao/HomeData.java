/*
 * Keeps daily activity totals (steps, mileage, duration, kcal, heart values) in the home_data
 * table, keyed by the sync_date string, through the DatabaseHelper singleton fetched from the
 * Context on every call. Rows come from two sources: network batches are stored with is_update
 * true, and local inserts and field updates store it as false. The upload path reads the pending
 * rows with getUpdateData or getNuUpData, then calls updateDataState to set the flag to true for
 * each returned date. The per-day readers take the first row of the day ordered by sync_date
 * descending and return 0 or an empty string when nothing matches, while getSumMonthValue totals a
 * whole month.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页运动数据
 */
public class HomeData implements BaseColumns {
    /**
     * 数据表名
     */
    public static final String TABLE_NAME = "home_data";
    /**
     * 卡路里数据
     */
    public static final int TYPE_CAL_DATA = 0;
    /**
     * 心率数据
     */
    public static final int TYPE_HEART_RATE = 5;
    /**
     * 体温数据
     */
    public static final int TYPE_BODY_TEMP = 1;
    /**
     * 血氧数据
     */
    public static final int TYPE_OX_DATA = 2;
    /**
     * 血压数据
     */
    public static final int TYPE_BLOOD_PRESS = 4;
    /**
     * 心电数据
     */
    public static final int TYPE_ECG_DATA = 3;
    /**
     * 睡眠数据
     */
    public static final int TYPE_SLEEP_DATA = 6;
    /**
     * 总运动量
     */
    public static final int TYPE_SPORT_DATA = 7;
    /**
     * These and TYPE_HEART_RATE and TYPE_CAL_DATA are the type values that
     * updateSportData(Context, HomeDataInfo, int) checks. Any other value, such as TYPE_SPORT_DATA
     * or TYPE_SLEEP_DATA, makes it write only time_stamp and is_update.
     */
    public static final int TYPE_SPORT_DATA_STEP = 8;
    public static final int TYPE_SPORT_DATA_DISTANCE = 9;
    public static final int TYPE_SPORT_DATA_DURATION = 10;

    /**
     * 同步的日期
     */
    public static final String COLUMN_DATE = "sync_date";
    /**
     * 里程数
     */
    public static final String COLUMN_MILEAGE = "mileage";
    /**
     * 步数
     */
    public static final String COLUMN_STEPS = "steps";
    /**
     * 时长 运动时间
     */
    public static final String COLUMN_DURATION = "duration";
    /**
     * 卡路里
     */
    public static final String COLUMN_KCAL = "kcal";
    /**
     * 心率数据
     */
    public static final String COLUMN_HEART_ARRAY = "heart_array";
    /**
     * 数据是否更新
     */
    public static final String COLUMN_UPDATE = "is_update";
    /**
     * 数据时间戳
     */
    public static final String COLUMN_STARTSTAMP = "time_stamp";

    /**
     * 插入网络所有数据
     *
     * @param context
     * @param allDaySportInfos
     */
    public void insertDataFromNetwork(Context context, List<HomeDataInfo> allDaySportInfos) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // All rows are built first and written in a single insertBatch call, so an empty input
        // list causes no database write at all.
        ArrayList<ContentValues> valuesList = new ArrayList<>();
        for (int i = 0; i < allDaySportInfos.size(); i++) {
            HomeDataInfo entity = allDaySportInfos.get(i);
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATE, entity.getDate());
            values.put(COLUMN_MILEAGE, entity.getDistance());
            values.put(COLUMN_STEPS, entity.getSteps());
            values.put(COLUMN_DURATION, entity.getDuration());
            values.put(COLUMN_KCAL, entity.getKcal());
            values.put(COLUMN_HEART_ARRAY, entity.getHearts());
            // Network rows are stored as already uploaded, so the pending-row queries never return
            // them for another upload.
            values.put(COLUMN_UPDATE, true);
            values.put(COLUMN_STARTSTAMP, entity.getTimeMill());
            valuesList.add(values);
        }
        if (valuesList.size() > 0) {
            dbHelper.insertBatch(TABLE_NAME, valuesList);
        }
    }

    /**
     * 插入一天的总的运动数据
     *
     * @param context
     * @param info
     */
    public long insert(Context context, HomeDataInfo info) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, info.getDate());
        values.put(COLUMN_MILEAGE, info.getDistance());
        values.put(COLUMN_STEPS, info.getSteps());
        values.put(COLUMN_DURATION, info.getDuration());
        values.put(COLUMN_KCAL, info.getKcal());
        values.put(COLUMN_HEART_ARRAY, info.getHearts());
        // A locally recorded day starts as pending upload, and it stays pending until
        // updateDataState sets the flag to true for its date.
        values.put(COLUMN_UPDATE, false);
        values.put(COLUMN_STARTSTAMP, info.getTimeMill());

        return dbHelper.insert(TABLE_NAME, values);
    }

    /**
     * 根据天获取当天最新步数
     *
     * @param context 上下文
     * @param day     查询某天的日期 format: yyyy-MM-dd
     */
    public int getLastSteps(Context context, String day) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String[] columns = {COLUMN_STEPS};
        // SQLite date() reduces both sides to the day, so a stored sync_date that carries a time
        // of day still matches a bare yyyy-MM-dd argument.
        String selection = "date(" + COLUMN_DATE + ") = date(?)";
        // Descending sync_date puts the latest entry of the day first, and only that first row is
        // read. The extra spaces inside the string make no difference to SQL.
        String orderBy = COLUMN_DATE + " " + "  DESC";
        Cursor cursor = dbHelper.query(TABLE_NAME, columns, selection, new String[]{day}, null, null, orderBy);
        // Stays 0 when the cursor is null or no row matches the day.
        int steps = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex(COLUMN_STEPS);
                steps = cursor.getInt(sIndex);
            }
        }

        // The cursor is closed on every path, whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return steps;
    }

    /**
     * 根据天获取当天最新运动时间
     *
     * @param context 上下文
     * @param day     查询某天的日期 format: yyyy-MM-dd
     */
    public int getLastDuration(Context context, String day) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String[] columns = {COLUMN_DURATION};
        String selection = "date(" + COLUMN_DATE + ") = date(?)";
        // Same per-day match and newest-first order as getLastSteps, so only the latest duration
        // of the day is returned.
        String orderBy = COLUMN_DATE + " desc";
        Cursor cursor = dbHelper.query(TABLE_NAME, columns, selection, new String[]{day}, null, null, orderBy);
        // 0 is the result for a day with no row.
        int duration = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex(COLUMN_DURATION);
                duration = cursor.getInt(sIndex);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return duration;
    }

    /**
     * 获取某天的最新心率
     *
     * @param context
     * @param day
     * @return
     */
    public String getLastHeartArray(Context context, String day) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String[] columns = {COLUMN_HEART_ARRAY};
        String selection = "date(" + COLUMN_DATE + ") =date(?)";
        String orderBy = COLUMN_DATE + " desc";
        Cursor cursor = dbHelper.query(TABLE_NAME, columns, selection, new String[]{day}, null, null, orderBy);
        // An empty string, not null, is returned when the day has no row.
        String heartarray = "";
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex(COLUMN_HEART_ARRAY);
                heartarray = cursor.getString(sIndex);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return heartarray;
    }

    /**
     * 根据天获取当天热量 单位( 大卡)
     *
     * @param context 上下文
     * @param day     查询某天的日期 format: yyyy-MM-dd
     */
    public int getCal(Context context, String day) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String[] columns = {COLUMN_KCAL};
        String selection = "date(" + COLUMN_DATE + ") = date(?)";
        String orderBy = COLUMN_DATE + " desc";
        Cursor cursor = dbHelper.query(TABLE_NAME, columns, selection, new String[]{day}, null, null, orderBy);
        // Reads kcal from the newest row of the day, and returns 0 when no row matches.
        int cal = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex(COLUMN_KCAL);
                cal = cursor.getInt(sIndex);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return cal;
    }

    /**
     * 根据月获取该月运动信息
     *
     * @param context 上下文
     * @param month   查询某月 format: yyyy-MM
     */
    public int[] getSumMonthValue(Context context, String month) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // With aggregates and no GROUP BY the query yields one row: total steps, total duration,
        // and count(duration), which counts only the rows whose duration is not NULL.
        String[] columns = {"sum(" + COLUMN_STEPS + ")", "sum(" + COLUMN_DURATION + ")", "count(" + COLUMN_DURATION + ")"};
        // The first seven characters of sync_date are compared with the month. For example, a
        // stored value in yyyy-MM-dd form gives its yyyy-MM prefix, so every day of that month is
        // included.
        String selection = "substr(" + COLUMN_DATE + ",1,7) = ?";
        String orderBy = COLUMN_DATE + " ASC";
        Cursor cursor = dbHelper.query(TABLE_NAME, columns, selection, new String[]{month}, null, null, orderBy);
        // Slot 0 holds summed steps, slot 1 summed duration and slot 2 the row count. All three
        // stay 0 when the cursor is null or empty.
        int[] monthValue = {0, 0, 0};
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    // Each lookup uses the same expression text that the columns array requested.
                    int sIndex = cursor.getColumnIndex("sum(" + COLUMN_STEPS + ")");
                    monthValue[0] = cursor.getInt(sIndex);

                    int dIndex = cursor.getColumnIndex("sum(" + COLUMN_DURATION + ")");
                    monthValue[1] = cursor.getInt(dIndex);

                    int cIndex = cursor.getColumnIndex("count(" + COLUMN_DURATION + ")");
                    monthValue[2] = cursor.getInt(cIndex);
                }
            }
            cursor.close();
        }
        return monthValue;
    }


    /**
     * 获取数据库里面没更新的所有数据
     *
     * @param context
     * @return
     */
    public List<HomeDataInfo> getUpdateData(Context context) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        List<HomeDataInfo> allInfos = new ArrayList<>();
        // Reads every column (null projection) of each row still marked as not uploaded, newest
        // sync_date first.
        String selection = COLUMN_UPDATE + " is 0";
        String orderBy = COLUMN_DATE + " desc";
        Cursor cursor = dbHelper.query(TABLE_NAME, null, selection, null, null, null, orderBy);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // Each row becomes a fresh HomeDataInfo. Mileage is read as a double into
                // distance, and the other numeric columns are read as int or long. The list is
                // empty, never null, when nothing is pending.
                while (cursor.moveToNext()) {
                    HomeDataInfo info = new HomeDataInfo();
                    info.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                    info.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_MILEAGE)));
                    info.setSteps(cursor.getInt(cursor.getColumnIndex(COLUMN_STEPS)));
                    info.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(COLUMN_KCAL)));
                    info.setHearts(cursor.getString(cursor.getColumnIndex(COLUMN_HEART_ARRAY)));
                    info.setTimeMill(cursor.getLong(cursor.getColumnIndex(COLUMN_STARTSTAMP)));
                    allInfos.add(info);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return allInfos;
    }


    /**
     * 根据日期获取里面的所有数据
     *
     * @param context
     * @return
     */
    public HomeDataInfo getDataByDate(Context context, String date) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // This is an exact string match, unlike the per-day readers that compare through date(),
        // so a stored value with a time part does not match a bare day.
        String selection = COLUMN_DATE + "= ? ";
        // Ascending time_stamp means that when several rows share the date, the one with the
        // earliest timestamp is returned.
        String orderBy = COLUMN_STARTSTAMP;
        Cursor cursor = dbHelper.query(TABLE_NAME, null, selection, new String[]{date}, null, null, orderBy);
        // Stays null when the cursor is null or no row matches, so callers must handle a null
        // result.
        HomeDataInfo info = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                info = new HomeDataInfo();
                if (cursor.moveToNext()) {
                    info.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                    info.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_MILEAGE)));
                    info.setSteps(cursor.getInt(cursor.getColumnIndex(COLUMN_STEPS)));
                    info.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(COLUMN_KCAL)));
                    info.setHearts(cursor.getString(cursor.getColumnIndex(COLUMN_HEART_ARRAY)));
                    info.setTimeMill(cursor.getLong(cursor.getColumnIndex(COLUMN_STARTSTAMP)));
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    /**
     * 根据日期获取一段时间里面的所有数据
     *
     * @param context
     * @return
     */
    public List<HomeDataInfo> getDataByDate(Context context, String formDate, String toDate) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        List<HomeDataInfo> allInfos = new ArrayList<>();
        // Both bounds are inclusive and compared as plain strings. The range follows calendar
        // order only while the bounds and the stored dates share the same zero-padded format.
        String selection = COLUMN_DATE + " >= ?  and " + COLUMN_DATE + " <= ? ";
        String orderBy = COLUMN_DATE + " desc";
        // Results come newest first, and the list is empty rather than null when no date falls in
        // range.
        Cursor cursor = dbHelper.query(TABLE_NAME, null, selection, new String[]{formDate, toDate}, null, null, orderBy);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HomeDataInfo info = new HomeDataInfo();
                    info.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                    info.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_MILEAGE)));
                    info.setSteps(cursor.getInt(cursor.getColumnIndex(COLUMN_STEPS)));
                    info.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(COLUMN_KCAL)));
                    info.setHearts(cursor.getString(cursor.getColumnIndex(COLUMN_HEART_ARRAY)));
                    info.setTimeMill(cursor.getLong(cursor.getColumnIndex(COLUMN_STARTSTAMP)));
                    allInfos.add(info);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return allInfos;
    }


    /**
     * 获取表中所有没有更新的数据
     *
     * @return
     */
    public List<HomeDataInfo> getNuUpData(Context context) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        List<HomeDataInfo> allInfos = new ArrayList<>();
        // Same selection as getUpdateData except for the comparison operator. Distance is read
        // with getDouble here, as in getUpdateData.
        String selection = COLUMN_UPDATE + " = 0 ";
        // Rows come back newest first and are mapped field by field into new HomeDataInfo objects.
        String orderBy = COLUMN_DATE + " desc";
        Cursor cursor = dbHelper.query(TABLE_NAME, null, selection, null, null, null, orderBy);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    HomeDataInfo info = new HomeDataInfo();
                    info.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                    info.setDistance(cursor.getDouble(cursor.getColumnIndex(COLUMN_MILEAGE)));
                    info.setSteps(cursor.getInt(cursor.getColumnIndex(COLUMN_STEPS)));
                    info.setDuration(cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(COLUMN_KCAL)));
                    info.setHearts(cursor.getString(cursor.getColumnIndex(COLUMN_HEART_ARRAY)));
                    info.setTimeMill(cursor.getLong(cursor.getColumnIndex(COLUMN_STARTSTAMP)));
                    allInfos.add(info);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // An empty list, never null, is returned when no row is pending.
        return allInfos;
    }

    /**
     * 数据上传完成后，更新数据状态
     *
     * @param context
     * @param dataList
     */
    public void updateDataState(Context context, List<HomeDataInfo> dataList) {
        // An empty list makes no database call. Otherwise each entry issues its own UPDATE matched
        // on the exact sync_date string, so every row sharing that date is marked uploaded.
        if (dataList.size() > 0) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

            for (int i = 0; i < dataList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_UPDATE, true);
                dbHelper.update(TABLE_NAME, values, COLUMN_DATE + "= ? ", new String[]{dataList.get(i).getDate()});
            }
        }
    }

    /**
     * 更新信息
     *
     * @param context
     * @param info
     */
    public void updateSportData(Context context, HomeDataInfo info, int type) {
        // A null info does nothing. The type picks at most one value column to copy; for example,
        // TYPE_SPORT_DATA_STEP (8) writes steps, time_stamp and is_update only. The flag is always
        // cleared, so the day is queued for upload again.
        if (info != null) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
            ContentValues values = new ContentValues();

            if (type == TYPE_HEART_RATE) {
                values.put(COLUMN_HEART_ARRAY, info.getHearts());
            }
            if (type == TYPE_CAL_DATA) {
                values.put(COLUMN_KCAL, info.getKcal());
            }
            if (type == TYPE_SPORT_DATA_DURATION) {
                values.put(COLUMN_DURATION, info.getDuration());
            }
            if (type == TYPE_SPORT_DATA_DISTANCE) {
                values.put(COLUMN_MILEAGE, info.getDistance());
            }
            if (type == TYPE_SPORT_DATA_STEP) {
                values.put(COLUMN_STEPS, info.getSteps());
            }
            values.put(COLUMN_STARTSTAMP, info.getTimeMill());
            values.put(COLUMN_UPDATE, false);
            // Every row whose sync_date equals info's date exactly receives these values.
            dbHelper.update(TABLE_NAME, values, COLUMN_DATE + " = ?", new String[]{info.getDate()});
        }
    }

    /**
     * 更新信息
     *
     * @param context
     * @param info
     */
    public void updateSportData(Context context, HomeDataInfo info) {
        // Writes duration, mileage and steps together and leaves kcal and heart_array as they are.
        // time_stamp is refreshed and is_update cleared, so the day is pending upload again.
        if (info != null) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
            ContentValues values = new ContentValues();

            values.put(COLUMN_DURATION, info.getDuration());
            values.put(COLUMN_MILEAGE, info.getDistance());
            values.put(COLUMN_STEPS, info.getSteps());

            values.put(COLUMN_STARTSTAMP, info.getTimeMill());
            values.put(COLUMN_UPDATE, false);
            dbHelper.update(TABLE_NAME, values, COLUMN_DATE + " = ?", new String[]{info.getDate()});
        }
    }

    /**
     * 删除数据
     * @param context
     */
    public void delete( Context context){
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // No selection or arguments are passed, so the delete is not limited to any date.
        dbHelper.delete(TABLE_NAME,null,null);
    }

}

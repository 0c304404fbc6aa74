/*
 * Stores heart rate readings in the heart table, one row per timestamp in the date column, and
 * serves daily and ranged summaries from them. Watch readings go in through insert or update with
 * is_update set to false, getUpdateHeartData returns those pending rows, and
 * udpateDetailsDataStates sets the flag to true for the readings it is given; rows from
 * insertDataFromNetWork start with the flag already true. Day queries wrap both column and
 * argument in SQLite's date(), so any time on that day matches, while per-reading lookups use
 * datetime() and match only the exact second.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.vo.ClientSubmit;

import java.util.ArrayList;

public class Heart implements BaseColumns {
    public static String TABLE_NAME = "heart";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_RATE = "rate";
    public static final String COLUMN_IS_UPDATE = "is_update";

    //根据日期获取心跳
    public int query(Context context,String date){
        // Every matching row overwrites rate and no order is given, so the result is whichever row
        // SQLite yields last; -1 means no reading on that day, unlike getLastRate, which returns
        // 0.
        int rate = -1;
        Cursor cursor = DatabaseHelper.getInstance(context)
                .query(TABLE_NAME,new String[]{COLUMN_RATE},"date(" + COLUMN_DATE + ") = date(?)",
                        new String[]{date},null,null,null);
        while (null != cursor && cursor.moveToNext()){
            rate = cursor.getInt(cursor.getColumnIndex(COLUMN_RATE));
        }
        if (cursor != null) {
            cursor.close();
        }
        return rate;
    }

    //使用服务器数据
    public void insertDataFromNetWork(Context context, ArrayList<ClientSubmit.HeartInfo> heartInfos){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();
        for (int i = 0;i < heartInfos.size();i++){
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_DATE,heartInfos.get(i).getDate());
            contentValues.put(COLUMN_RATE,heartInfos.get(i).getXl());
            // Marked true so getUpdateHeartData, which selects is_update 0, does not return these
            // rows.
            contentValues.put(COLUMN_IS_UPDATE,true);
            contentValuesArrayList.add(contentValues);
        }
        if (contentValuesArrayList.size() > 0){
            db.insertBatch(TABLE_NAME,contentValuesArrayList);
        }
    }

    //只使用手表数据
    public void insert(Context context, ClientSubmit.HeartInfo heartInfo){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DATE,heartInfo.getDate());
        contentValues.put(COLUMN_RATE,heartInfo.getXl());
        // False keeps the row in getUpdateHeartData's result until udpateDetailsDataStates flags
        // it.
        contentValues.put(COLUMN_IS_UPDATE,false);
        db.insert(TABLE_NAME,contentValues);
    }

    /**
     * Compares with datetime(), so it matches a reading at the same second rather than anywhere on
     * the day; true when at least one row matches.
     */
    private boolean isExistence(Context context,String date){
        Cursor cursor = DatabaseHelper.getInstance(context)
                .query(TABLE_NAME,new String[]{COLUMN_RATE},"datetime(" + COLUMN_DATE + ") = datetime(?)",
                        new String[]{date},null,null,null);
        int count = 0;
        if (null != cursor){
            count = cursor.getCount();
            cursor.close();
        }
        return count != 0;
    }

    /**
     * Only rate and the flag change, and resetting is_update to false puts the reading back in the
     * pending set; a date that matches no row writes nothing, since update never adds rows.
     */
    public void update(Context context, ClientSubmit.HeartInfo heartInfo){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_RATE,heartInfo.getXl());
        contentValues.put(COLUMN_IS_UPDATE,false);
        db.update(TABLE_NAME,contentValues,"datetime(" + COLUMN_DATE + ") = datetime(?)",
                new String[]{heartInfo.getDate()});
    }


    public int getLastRate(Context context,String date){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        int rate = 0;
        // Sorting the text column puts the latest time of the day first only when stored values
        // share one zero-padded layout; 0 comes back when the day has no readings.
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_RATE},
                "date(" + COLUMN_DATE + ") = date(?)", new String[]{date},
                null, null, COLUMN_DATE + " desc");
        if (null != cursor && cursor.getCount() > 0 && cursor.moveToNext()){
            rate = cursor.getInt(cursor.getColumnIndex(COLUMN_RATE));
        }
        if (cursor != null) {
            cursor.close();
        }
        return rate;
    }


    /**
     * 获取30天心率数据
     * @param context
     * @param startDate
     * @param endDate
     * @return
     */
    public ArrayList<ClientSubmit.HeartInfo> get30Day(Context context, String startDate, String endDate){
        ArrayList<ClientSubmit.HeartInfo> heartInfos = new ArrayList<>();
        // Both bounds are inclusive, and the arguments are given end first to match the
        // placeholder order. Rows are grouped per day, the date read back is a full stored value
        // from one of that day's rows, and getInt truncates the average, so readings 70 and 75
        // give 72.
        Cursor cursor = DatabaseHelper.getInstance(context)
                .query(TABLE_NAME,new String[]{COLUMN_DATE, "AVG(" + COLUMN_RATE + ")"},
                        "date(" + COLUMN_DATE + ") <= date(?) and date(" + COLUMN_DATE + ") >= date(?)",
                        new String[]{endDate,startDate},"date(" + COLUMN_DATE + ")",
                        "date(" + COLUMN_DATE + ")",COLUMN_DATE + " asc");
        while (null != cursor && cursor.moveToNext()){
            ClientSubmit.HeartInfo tmp = new ClientSubmit.HeartInfo();
            tmp.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            tmp.setXl(cursor.getInt(cursor.getColumnIndex("AVG(" + COLUMN_RATE + ")")));
            heartInfos.add(tmp);
        }
        if (cursor != null) {
            cursor.close();
        }
        return heartInfos;
    }

    /**
     * 根据时间区间获取最大心跳
     * @param context
     * @param startDate
     * @param endDate
     * @return
     */
    public int queryMaxHeart(Context context, String startDate, String endDate){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        int rate = 0;
        // An aggregate without GROUP BY yields one row even when nothing is in range; max() is
        // then NULL, and getInt reads it as 0.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"max(" + COLUMN_RATE + ")"},
                "date(" + COLUMN_DATE + ") <= date(?) and date(" + COLUMN_DATE + ") >= date(?)",
                new String[]{endDate,startDate}, null, null, null);
        if (null != cursor && cursor.moveToNext()){
            rate = cursor.getInt(cursor.getColumnIndex("max(" + COLUMN_RATE + ")"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return rate;
    }

    /**
     * 获取心跳详情
     * @param context
     * @param date
     * @return
     */
    public ArrayList<ClientSubmit.HeartInfo> getDayHeartInfos(Context context, String date){
        ArrayList<ClientSubmit.HeartInfo> heartInfos = new ArrayList<>();
        Cursor cursor = DatabaseHelper.getInstance(context)
                .query(TABLE_NAME,new String[]{COLUMN_DATE,COLUMN_RATE},
                        "date(" + COLUMN_DATE + ") = date(?)",
                        new String[]{date},null,
                        null,COLUMN_DATE + " asc");
        while (null != cursor && cursor.moveToNext()){
            ClientSubmit.HeartInfo tmp = new ClientSubmit.HeartInfo();
            // For a value laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm, so only
            // the time of day is kept; a value shorter than 16 characters makes substring throw.
            tmp.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE))
                    .substring(11,16));
            tmp.setXl(cursor.getInt(cursor.getColumnIndex(COLUMN_RATE)));
            heartInfos.add(tmp);
        }
        if (cursor != null) {
            cursor.close();
        }
        return heartInfos;
    }

    /**
     * 根据日期获取平均心率
     * @param context
     * @param date
     * @return
     */
    public String getDayAverageHeart(Context context, String date){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        int avg = 0;
        // The day filter leaves at most one group, so the loop runs once or not at all; getInt
        // truncates the average, and the result is "0" when the day has no readings.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"avg(" + COLUMN_RATE + ")"},
                "date(" + COLUMN_DATE + ") = date(?)", new String[]{date},
                "date(" + COLUMN_DATE + ")", "date(" + COLUMN_DATE + ")",
                null);
        while (null != cursor && cursor.moveToNext()){
            avg = cursor.getInt(cursor.getColumnIndex("avg(" + COLUMN_RATE + ")"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return String.valueOf(avg);
    }

    public ArrayList<ClientSubmit.HeartInfo> getUpdateHeartData(Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ArrayList<ClientSubmit.HeartInfo> heartInfos = new ArrayList<>();
        // The false stored by insert and update reads as 0, so this picks up the watch readings
        // not yet flagged, newest first, each tagged with source heartrate.
        Cursor cursor = db.query(TABLE_NAME,null,COLUMN_IS_UPDATE + " is 0",null,
                null,null,COLUMN_DATE + " desc");
        if (null != cursor && cursor.getCount() > 0){
            while (cursor.moveToNext()){
                ClientSubmit.HeartInfo tmp = new ClientSubmit.HeartInfo();
                tmp.setSource("heartrate");
                tmp.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
                tmp.setXl(cursor.getInt(cursor.getColumnIndex(COLUMN_RATE)));
                heartInfos.add(tmp);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return heartInfos;
    }

    /**
     * Each reading is matched by its exact datetime and updated on its own, with no shared
     * transaction, so a failure part way leaves the earlier readings flagged; an empty list
     * returns at once.
     */
    public void udpateDetailsDataStates(Context context,ArrayList<ClientSubmit.HeartInfo> heartInfos) {
        if(heartInfos.size() <=0) return;
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        for(int i = 0;i < heartInfos.size();i++){
            ContentValues values = new ContentValues();
            values.put(COLUMN_IS_UPDATE,true);
            db.update(TABLE_NAME,values,"datetime(" + COLUMN_DATE + ") = datetime(?)",
                    new String[]{heartInfos.get(i).getDate()});
        }
    }
}

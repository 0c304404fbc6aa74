/*
 * Reads and writes alarm settings in the alarm_clock table as AlarmClockInfo objects through the
 * shared DatabaseHelper. queryAllAlarm lists stored alarms by ascending alarm_time and, when none
 * are stored, hands back five built-in alarms without saving them; insertOrUpdate writes a list
 * back in one batch.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.vo.AlarmClockInfo;

import java.util.ArrayList;

/**
 * 闹钟信息数据库对象
 */
public class Alarm implements BaseColumns {
    public static final String TABLE_NAME = "alarm_clock";
    public static final String COLUMN_TIME = "alarm_time";
    public static final String COLUMN_CYCLE = "alarm_cycle";
    public static final String COLUMN_STATE = "alarm_state";
    public static final String COLUMN_FLAG = "alarm_flag";

    public ArrayList<AlarmClockInfo> queryAllAlarm(Context context){
        ArrayList<AlarmClockInfo> alarms = new ArrayList<>();
        Cursor cursor = DatabaseHelper.getInstance(context)
                .query(TABLE_NAME,new String[]{"*"},null,null,null,null,"alarm_time asc");
        // cursor is closed in both branches, whether or not it had rows.
        if (null != cursor && cursor.getCount() > 0){
            while (cursor.moveToNext()){
                AlarmClockInfo alarm = new AlarmClockInfo();
                alarm.setAlarmFlag(cursor.getString(cursor.getColumnIndex(COLUMN_FLAG)));
                alarm.setAlarmTime(cursor.getInt(cursor.getColumnIndex(COLUMN_TIME)));
                alarm.setAlarmCycle(cursor.getInt(cursor.getColumnIndex(COLUMN_CYCLE)));
                // The boolean put by insertOrUpdate is stored by SQLite as 1 or 0, so comparing
                // with 1 turns it back into a boolean.
                alarm.setAlarmState(cursor.getInt(cursor.getColumnIndex(COLUMN_STATE)) == 1);
                alarms.add(alarm);
            }
            cursor.close();
        }else {
            if (null != cursor){
                cursor.close();
            }
            // Defaults pair up by index: for i = 2 the alarm gets flag alarm_clock_2, time 43200
            // and cycle 127, and is switched off. The flags come out the same on every call, so a
            // list saved from these defaults keeps matching the same stored rows.
            int[] defAlarmTimes = {21600,34200,43200,64800,81000};
            int[] defAlarmCycles = {62,65,127,0,127};

            for (int i = 0;i < 5;i++){
                alarms.add(new AlarmClockInfo("alarm_clock" + "_" + i,
                        defAlarmTimes[i],defAlarmCycles[i],false));
            }

        }

        return alarms;
    }

    /**
     * Alarms missing from the list stay in the table, since nothing is deleted; an empty list
     * writes nothing.
     */
    public void insertOrUpdate(Context context,ArrayList<AlarmClockInfo> alarms){
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();
        for (int i = 0;i < alarms.size();i++){
            AlarmClockInfo alarm = alarms.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_FLAG,alarm.getAlarmFlag());
            contentValues.put(COLUMN_TIME,alarm.getAlarmTime());
            contentValues.put(COLUMN_CYCLE,alarm.getAlarmCycle());
            contentValues.put(COLUMN_STATE,alarm.isAlarmState());
            contentValuesArrayList.add(contentValues);
        }
        if (contentValuesArrayList.size() > 0){
            db.insertBatch(TABLE_NAME,contentValuesArrayList);
        }
    }
}

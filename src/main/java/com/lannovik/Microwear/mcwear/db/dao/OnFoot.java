/*
 * Keeps per-day outdoor-activity totals in the onfoot table through the DatabaseHelper singleton.
 * A finished session passed to insertAndUpdate either starts a new day row with a session count of
 * 1 or is added onto that day's mileage, steps, duration, count and heart-rate sum and count; the
 * heart values are reduced by Utils.getSumAndCount. Network batches are stored as already
 * uploaded, local writes clear is_update, getUpdateData collects the pending rows, and
 * updateDataState marks each uploaded day. Monthly queries sum a column over the yyyy-MM prefix of
 * the normalised date, and getDaysOnFootData reads an inclusive day range in ascending order.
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

/**
 * 户外运动数据
 *
 */

public class OnFoot implements BaseColumns {

    /**
     *  数据表名
     */
    public static final String TABLE_NAME = "onfoot";
    /**
     * 运动的日期
     */
    public static final String COLUMN_ONFOOT_DATE = "onfoot_date";
    /**
     * 里程数
     */
    public static final String COLUMN_MILEAGE  = "mileage";
    /**
     * 步数
     */
    public static final String COLUMN_STEPS  = "steps";
    /**
     * 运动时间
     */
    public static final String COLUMN_DURATION  = "duration";
    /**
     * 户外运动总次数
     */
    public static final String COLUMN_COUNTS  = "counts";
    /**
     * 心率总和
     */
    public static final String COLUMN_HEART_SUM  = "hearts_sum";
    /**
     * 心率个数
     */
    public static final String COLUMN_HEART_COUNT  = "heart_count";
    /**
     * 数据是否更新
     */
    public static final String COLUMN_UPDATE = "is_update";

    /**
     * 插入网络所有数据
     * @param context
     * @param allDaySportInfos
     */
    public void insertDataFromNetWork(Context context, ArrayList<ClientSubmit.OnFootInfo> allDaySportInfos){
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        ArrayList<ContentValues> valuesList = new ArrayList<>();
        // Each network record becomes one row flagged as uploaded, so getUpdateData does not
        // return it. An empty input list leaves the table untouched.
        for (int i=0;i<allDaySportInfos.size();i++){
            ContentValues values = new ContentValues();
            values.put(COLUMN_ONFOOT_DATE,allDaySportInfos.get(i).getDate());
            values.put(COLUMN_MILEAGE,allDaySportInfos.get(i).getLc());
            values.put(COLUMN_STEPS,allDaySportInfos.get(i).getBs());
            values.put(COLUMN_DURATION,allDaySportInfos.get(i).getHs());
            values.put(COLUMN_COUNTS,allDaySportInfos.get(i).getCc());
            values.put(COLUMN_HEART_SUM,allDaySportInfos.get(i).getXlz_sum());
            values.put(COLUMN_HEART_COUNT,allDaySportInfos.get(i).getXlz_gs());
            values.put(COLUMN_UPDATE,true);
            valuesList.add(values);
        }
        if(valuesList.size() > 0) {
            dbHelper.insertBatch(TABLE_NAME,valuesList);
        }
    }
    /**
     * 当天已有记录则累加更新，否则插入一条新记录
     * @param info 需要插入的数据
     */
    public void insertAndUpdate(Context context, ClientSubmit.OnFootDetailsInfo info) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        // The branch depends only on whether some row's date() equals the session's date(). The
        // update path then queries the day again to read the stored totals it adds to.
        boolean isHasDate = HadSameDate(dbHelper, info.getDate());
        if (isHasDate) {
            update(dbHelper, info);
        } else {
            // 插入
            insert(dbHelper,info);
        }
    }

    /**
     * 已有的记录日期做更新操作
     * @param dbHelper
     * @param info
     */
    public void update(DatabaseHelper dbHelper, ClientSubmit.OnFootDetailsInfo info) {

        //统计所有可更新的值
        ContentValues values = new ContentValues();

        // Both sides go through date(), so a stored day matches a session date that carries a time
        // of day. Every row of that day is then overwritten with totals computed from the first
        // row read.
        String sql = "date(" + COLUMN_ONFOOT_DATE + " ) = date(?)";
        Cursor cursor = dbHelper.query(TABLE_NAME, null, sql, new String[]{info.getDate()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                // Each new value is the session's figure plus the stored one. For example, 3000
                // stored steps plus a 1200-step session writes 4200.
                values.put(COLUMN_MILEAGE, info.getLc() + cursor.getInt(cursor.getColumnIndex(COLUMN_MILEAGE)));
                values.put(COLUMN_STEPS, info.getBs() + cursor.getInt(cursor.getColumnIndex(COLUMN_STEPS)));
                values.put(COLUMN_DURATION, info.getHs() + cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION)));

                // Each merged session raises the day's session count by exactly one.
                values.put(COLUMN_COUNTS, cursor.getInt(cursor.getColumnIndex(COLUMN_COUNTS)) + 1);
                // Index 0 of the helper's result is added to hearts_sum and index 1 to
                // heart_count. Keeping the two separate lets a mean be taken across sessions, e.g.
                // a sum of 720 over 9 values gives 80.
                int[] ints = Utils.getSumAndCount(info.getXlz_jh());
                values.put(COLUMN_HEART_SUM, ints[0]+cursor.getInt(cursor.getColumnIndex(COLUMN_HEART_SUM)));
                values.put(COLUMN_HEART_COUNT, ints[1]+cursor.getInt(cursor.getColumnIndex(COLUMN_HEART_COUNT)));

                // This write clears is_update, so a day already marked as uploaded is sent again
                // after new sessions are added to it.
                values.put(COLUMN_UPDATE, false);
                dbHelper.update(TABLE_NAME,values,sql,new String[]{info.getDate()});
            }
        }
        // The cursor is closed even when no row was found, and in that case nothing is written.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 插入一条新纪录
     * @param dbHelper
     * @param info
     */
    private void insert(DatabaseHelper dbHelper, ClientSubmit.OnFootDetailsInfo info) {
        ContentValues values = new ContentValues();
        // Only the first ten characters of the session date are stored, which is the day part for
        // a yyyy-MM-dd-prefixed value. A shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        values.put(COLUMN_ONFOOT_DATE, info.getDate().substring(0, 10));
        values.put(COLUMN_MILEAGE, info.getLc());
        values.put(COLUMN_STEPS, info.getBs());
        values.put(COLUMN_DURATION, info.getHs());
        // A new day row represents exactly one session so far; later sessions raise this count in
        // update.
        values.put(COLUMN_COUNTS, 1);


        // The session's heart values are reduced here to a sum and a count in the same way update
        // does, so the two paths accumulate the same way.
        int[] ints = Utils.getSumAndCount(info.getXlz_jh());
        values.put(COLUMN_HEART_SUM, ints[0]);
        values.put(COLUMN_HEART_COUNT, ints[1]);

        // A newly recorded day is pending upload until updateDataState marks its date.
        values.put(COLUMN_UPDATE, false);

        dbHelper.insert(TABLE_NAME, values);
    }

    /**
     * 判断插入数据是否已经有存在的
     * @param dbHelper
     * @return
     */
    private boolean HadSameDate(DatabaseHelper dbHelper, String date) {
        String[] columns = {COLUMN_MILEAGE};
        String selection = "date(" + COLUMN_ONFOOT_DATE + ") = date(?)";
        Cursor cursor = dbHelper.query(TABLE_NAME, columns, selection, new String[]{date}, null, null, null);
        // Only existence matters. Any matching row counts, and a null cursor is treated the same
        // as no row.
        boolean isHas = true;
        if (cursor == null || cursor.getCount() <= 0) {
            isHas = false;
        }

        if (cursor != null) {
            cursor.close();
        }
        return isHas;
    }

    /**
     * 根据月获取该月步数
     *
     * @param context 上下文
     * @param month     查询某月 format: yyyy-MM
     */
    public int getStepOfMonth(Context context,String month) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String[] columns = {"sum(" + COLUMN_STEPS + ")"};
        // date() normalises the stored value first, then its first seven characters (yyyy-MM) are
        // compared with the month argument.
        String selection = "substr(date(" + COLUMN_ONFOOT_DATE + "),1,7) = ?";
        Cursor cursor = dbHelper.query(TABLE_NAME,columns,selection,new String[]{month},null,null,null);
        // A sum without GROUP BY returns a single row. The result stays 0 when the cursor is null
        // or empty.
        int steps = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex("sum(" + COLUMN_STEPS + ")");
                steps = cursor.getInt(sIndex);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return steps;
    }

    /**
     * 根据月获取该月运动时长
     *
     * @param context 上下文
     * @param month     查询某月 format: yyyy-MM
     */
    public int getDurationOfMonth(Context context,String month) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        String[] columns = {"sum(" + COLUMN_DURATION + ")"};
        String selection = "substr(date(" + COLUMN_ONFOOT_DATE + "),1,7) = ?";
        Cursor cursor = dbHelper.query(TABLE_NAME,columns,selection,new String[]{month},null,null,null);
        // Same month filter as getStepOfMonth, and 0 when the cursor is null or empty.
        int duration = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex("sum(" + COLUMN_DURATION + ")");
                duration = cursor.getInt(sIndex);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return duration;
    }

    /**
     * 根据月获取该月运动次数
     *
     * @param context 上下文
     * @param month     查询某月 format: yyyy-MM
     */
    public int getCountOfMonth(Context context,String month) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // counts holds sessions per day, so summing it gives the month's total number of sessions,
        // not the number of days.
        String[] columns = {"sum(" + COLUMN_COUNTS + ")"};
        String selection = "substr(date(" + COLUMN_ONFOOT_DATE + "),1,7) = ?";
        Cursor cursor = dbHelper.query(TABLE_NAME,columns,selection,new String[]{month},null,null,null);
        int counts = 0;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                int sIndex = cursor.getColumnIndex("sum(" + COLUMN_COUNTS + ")");
                counts= cursor.getInt(sIndex);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return counts;
    }


    /**
     * 获取某个日期到某个日期的户外运动数据
     */
    public ArrayList<ClientSubmit.OnFootInfo> getDaysOnFootData(Context context,String startDay,String endDay) {



        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        ArrayList<ClientSubmit.OnFootInfo> AllInfos = new ArrayList<ClientSubmit.OnFootInfo>();
        String[] columns = {COLUMN_ONFOOT_DATE,COLUMN_STEPS,COLUMN_HEART_SUM,COLUMN_HEART_COUNT};
        // Both ends of the range are inclusive. The arguments are passed as endDay then startDay
        // to match the placeholder order.
        String selection = "date(" + COLUMN_ONFOOT_DATE + ") <= date(?) and date(" + COLUMN_ONFOOT_DATE + ") >= date(?)";

        // Oldest day comes first. Only the date, steps and heart sum and count are loaded;
        // mileage, duration and session count are not set on these OnFootInfo objects.
        Cursor cursor = dbHelper.query(TABLE_NAME,columns,selection,new String[]{endDay,startDay},null,null,COLUMN_ONFOOT_DATE  + " asc");

            if(cursor != null){
                if(cursor.getCount()>0) {
                    ClientSubmit.OnFootInfo info;
                    while (cursor.moveToNext()) {
                        info = new ClientSubmit.OnFootInfo();

                        int sDateIndex = cursor.getColumnIndex(COLUMN_ONFOOT_DATE);
                        info.setDate(cursor.getString(sDateIndex));

                        int bsIndex = cursor.getColumnIndex(COLUMN_STEPS);
                        info.setBs(cursor.getInt(bsIndex));

                        int xlzSumIndex = cursor.getColumnIndex(COLUMN_HEART_SUM);
                        info.setXlz_sum(cursor.getInt(xlzSumIndex));

                        int xlzGsIndex = cursor.getColumnIndex(COLUMN_HEART_COUNT);
                        info.setXlz_gs(cursor.getInt(xlzGsIndex));

                        AllInfos.add(info);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        return AllInfos;
    }

    /**
     * 获取数据库里面没更新的所有数据
     *
     * @param context
     * @return
     */
    public ArrayList<ClientSubmit.OnFootInfo> getUpdateData(Context context) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        ArrayList<ClientSubmit.OnFootInfo> AllInfos = new ArrayList<ClientSubmit.OnFootInfo>();
        String selection = COLUMN_UPDATE + " is 0";
        String orderBy = COLUMN_ONFOOT_DATE + " desc";
        Cursor cursor = dbHelper.query(TABLE_NAME,null,selection,null,null,null,orderBy);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ClientSubmit.OnFootInfo info;
                    while (cursor.moveToNext()) {
                        info = new ClientSubmit.OnFootInfo();
                        // Every pending row is tagged with the source "onfoot" for the upload
                        // payload.
                        info.setSource("onfoot");

                        int sDateIndex = cursor.getColumnIndex(COLUMN_ONFOOT_DATE);
                        // The stored date is cut to its first ten characters; a stored value
                        // shorter than ten characters makes substring throw.
                        String date =cursor.getString(sDateIndex).substring(0,10);
                        info.setDate(date);

                        int lcIndex = cursor.getColumnIndex(COLUMN_MILEAGE);
                        // Mileage is read with getInt, matching how update reads it back.
                        info.setLc(cursor.getInt(lcIndex));

                        int xlzSumIndex = cursor.getColumnIndex(COLUMN_HEART_SUM);
                        info.setXlz_sum(cursor.getInt(xlzSumIndex));

                        int xlzGsIndex = cursor.getColumnIndex(COLUMN_HEART_COUNT);
                        info.setXlz_gs(cursor.getInt(xlzGsIndex));

                        int bsIndex = cursor.getColumnIndex(COLUMN_STEPS);
                        info.setBs(cursor.getInt(bsIndex));

                        int hsIndex = cursor.getColumnIndex(COLUMN_DURATION);
                        info.setHs(cursor.getInt(hsIndex));

                        int ccIndex = cursor.getColumnIndex(COLUMN_COUNTS);
                        info.setCc(cursor.getInt(ccIndex));

                        AllInfos.add(info);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        return AllInfos;
    }


    /**
     * 数据上传完成后，更新数据状态
     *
     * @param context
     * @param dataList
     */
    public void updateDataState(Context context, ArrayList<ClientSubmit.OnFootInfo> dataList) {
            // An empty list makes no database call.
            if (dataList.size() > 0) {

                DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

                for (int i = 0; i < dataList.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_UPDATE, true);
                    // Each listed day is matched through date(), so its rows are marked uploaded
                    // even when the stored date and the listed date differ in their time part.
                    dbHelper.update(TABLE_NAME,values,"date(" + COLUMN_ONFOOT_DATE + ") = date(?)",new String[]{dataList.get(i).getDate()});
                }
            }
    }

}

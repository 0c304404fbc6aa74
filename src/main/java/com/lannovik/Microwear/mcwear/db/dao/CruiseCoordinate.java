/*
 * Stores one set of map coordinates in the cruise table, each with a raw and a display latitude
 * and longitude plus a remark, all kept as text. insert replaces the whole stored set with the
 * given list, and query reads it back as CruiseCoordinateInfo objects in the order it was written.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.vo.CruiseCoordinateInfo;

import java.util.ArrayList;

public class CruiseCoordinate implements BaseColumns {
    public static final String TABLE_NAME = "cruise";
    public static final String COLUMN_SHOW_LAT = "show_lat"; //展示使用的纬度
    public static final String COLUMN_SHOW_LNG = "show_lng"; //展示使用的经度
    public static final String COLUMN_LAT = "lat"; //纬度
    public static final String COLUMN_LNG = "lng"; //经度
    public static final String COLUMN_REMARK = "remark"; //用户标记


    public void insert(Context context, ArrayList<CruiseCoordinateInfo> infos){
        // An empty list returns before the delete, so the stored coordinates are kept rather than
        // cleared.
        if (infos.size() <= 0) return;
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // The old rows are deleted outside the batch transaction, so if the batch rolls back the
        // table ends up empty.
        db.delete(TABLE_NAME,null,null);

        ArrayList<ContentValues> contentValuesArrayList = new ArrayList<>();
        for (int i = 0;i < infos.size();i++){
            CruiseCoordinateInfo info = infos.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_LAT,info.getLat());
            contentValues.put(COLUMN_LNG,info.getLng());
            contentValues.put(COLUMN_SHOW_LAT,info.getShowLat());
            contentValues.put(COLUMN_SHOW_LNG,info.getShowLng());
            contentValues.put(COLUMN_REMARK,info.getRemark());
            contentValuesArrayList.add(contentValues);
        }

        if (contentValuesArrayList.size() > 0){
            db.insertBatch(TABLE_NAME,contentValuesArrayList);
        }
    }



    public ArrayList<CruiseCoordinateInfo> query(Context context){
        ArrayList<CruiseCoordinateInfo> infos = new ArrayList<>();
        // A null column list reads every column; _id grows as rows are inserted, so sorting by it
        // returns the coordinates in list order.
        Cursor cursor = DatabaseHelper.getInstance(context)
                .query(TABLE_NAME,null,null,null,null,null,"_id asc");
        // The cursor is closed after reading, whether or not it has rows.
        if (null != cursor && cursor.getCount() > 0){
            while (cursor.moveToNext()){
                CruiseCoordinateInfo info = new CruiseCoordinateInfo();
                info.setLat(cursor.getString(cursor.getColumnIndex(COLUMN_LAT)));
                info.setLng(cursor.getString(cursor.getColumnIndex(COLUMN_LNG)));
                info.setShowLat(cursor.getString(cursor.getColumnIndex(COLUMN_SHOW_LAT)));
                info.setShowLng(cursor.getString(cursor.getColumnIndex(COLUMN_SHOW_LNG)));
                info.setRemark(cursor.getString(cursor.getColumnIndex(COLUMN_REMARK)));
                infos.add(info);
            }
        }
        if (null != cursor) cursor.close();
        return infos;
    }
}

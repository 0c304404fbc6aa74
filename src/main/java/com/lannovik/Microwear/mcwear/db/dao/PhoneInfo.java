/*
 * Stores the phone's screen size and the connected Bluetooth device's address and name in one
 * table of the shared DatabaseHelper, and reads them back. Screen size is written as floats by
 * insertOrUpdateScreenInfo through insert, which empties the table first. In this class the
 * Bluetooth columns are written only by updating the row whose _id is 1, which adds no row when
 * none matches. Readers keep the last row's values, except isHadBluetoothInfo, which checks only
 * the first.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;

public class PhoneInfo implements BaseColumns {

    public static final String TABLE_NAME = "phoneinfo";
    public static final String COLUMN_WIDTH = "screen_width";
    public static final String COLUMN_HEIGHT = "screen_height";

    public static final String COLUMN_BLUETOOTH_ADDRESS = "bt_address";//保存所连接的设备的信息
    public static final String COLUMN_BLUETOOTH_NAME = "bt_name";//保存所连接的设备的信息


    /**
     * A null cursor from the query is handled like an empty table, so insert runs in that case
     * too.
     */
    public void insertOrUpdateScreenInfo(Context context, int width, int height) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_WIDTH}, null, null, null, null, null);
        // only the first write is kept, existing rows are left untouched
        if (cursor == null || cursor.getCount() <= 0) {
            insert(helper, width, height);
        }
        if (cursor != null) cursor.close();
    }

    /**
     * The insert sits in finally, so it runs even when the delete fails with a disk I/O error,
     * which is only printed.
     */
    private void insert(DatabaseHelper helper, int width, int height) {
        try {
            helper.delete(TABLE_NAME, null, null);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } finally {
            ContentValues values = new ContentValues();
            // Sizes go in as floats, so width 720 is stored as 720.0, matching the getFloat reads
            // in query.
            values.put(COLUMN_WIDTH, 1.0f * width);
            values.put(COLUMN_HEIGHT, 1.0f * height);
            helper.insert(TABLE_NAME, values);
        }
    }

    /**
     * Rewrites only the row whose _id is 1; with no such row nothing changes and nothing is
     * inserted.
     */
    private void updateScreenInfo(Context context, int width, int height) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_WIDTH, 1.0f * width);
        values.put(COLUMN_HEIGHT, 1.0f * height);
        helper.update(TABLE_NAME, values, _ID + " = ?", new String[]{String.valueOf(1)});
    }

    public float[] query(Context context) {
        float[] screen = new float[2];
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                screen[0] = cursor.getFloat(cursor.getColumnIndex(COLUMN_WIDTH));
                screen[1] = cursor.getFloat(cursor.getColumnIndex(COLUMN_HEIGHT));
            }
        }
        if (cursor != null) cursor.close();
        // A missing row leaves both entries at 0, and a zero in either one triggers the fallback,
        // so a stored 720 by 0 comes back as 1080 by 1920, not half-replaced.
        if (screen[0] == 0 || screen[1] == 0) {
            screen[0] = 1080;
            screen[1] = 1920;
        }
        return screen;
    }

    /**
     * Only updates, through updateBluetoothInfo, so nothing is stored until a row with _id 1
     * exists.
     */
    public void updateOrInsertBluetoothInfo(Context context, String address, String name) {
        updateBluetoothInfo(context, address, name);
    }


    private void updateBluetoothInfo(Context context, String address, String name) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_BLUETOOTH_ADDRESS, address);
        values.put(COLUMN_BLUETOOTH_NAME, name);
        helper.update(TABLE_NAME, values, _ID + " = ?", new String[]{String.valueOf(1)});
    }


    /**
     * Returns {address, name}; with no rows or a null cursor both entries stay null, not the empty
     * strings the locals start with.
     */
    public String[] getBluetoothInfo(Context context) {
        String address = "";
        String name = "";
        String[] addresses = new String[2];
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_BLUETOOTH_ADDRESS, COLUMN_BLUETOOTH_NAME}, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                address = cursor.getString(cursor.getColumnIndex(COLUMN_BLUETOOTH_ADDRESS));
                name = cursor.getString(cursor.getColumnIndex(COLUMN_BLUETOOTH_NAME));
                addresses[0] = address;
                addresses[1] = name;
            }
        }

        if (cursor != null) cursor.close();
        return addresses;
    }


    /**
     * A NULL or empty address in the first row counts as no Bluetooth info.
     */
    public boolean isHadBluetoothInfo(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_BLUETOOTH_ADDRESS}, null, null, null, null, null);
        boolean hadInfo = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            String address = cursor.getString(cursor.getColumnIndex(COLUMN_BLUETOOTH_ADDRESS));
            if (!TextUtils.isEmpty(address)) hadInfo = true;
        }
        if (cursor != null) cursor.close();
        return hadInfo;
    }


}

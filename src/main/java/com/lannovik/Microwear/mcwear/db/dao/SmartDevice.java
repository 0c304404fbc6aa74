/*
 * Holds a single record describing the connected smart device: which sensors and features it has,
 * its module and version strings, and fota data from the network. insert replaces whatever rows
 * exist with a fresh one; update then attaches a download file and network version to the row
 * carrying the stored version, and hadNewFile compares that network version with the local one.
 * The getters read only the first row, except getSmartDeviceModule, which keeps the last; an empty
 * table gives "", false or -1.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.vo.SmartDeviceInfo;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartDevice implements BaseColumns {

    public static String TABLE_NAME = "smart_device";
    public static String COLUMN_GSM_GPRS = "gsm_gprs";
    public static String COLUMN_GPS = "gps";
    public static String COLUMN_E_COMPASS = "e_compass";
    public static String COLUMN_ACCELEROMETER = "accelerometer";
    public static String COLUMN_GYROSCOPE = "gyroscope";
    public static String COLUMN_TEMPERATURE = "temperature";
    public static String COLUMN_HUMIDITY = "humidity";
    public static String COLUMN_PRESSURE = "pressure";
    public static String COLUMN_PROXIMITY = "proximity";
    public static String COLUMN_PEDOMETER = "pedometer";
    public static String COLUMN_HEART_RATE = "heart_rate";
    public static String COLUMN_FOTA = "fota";
    public static String COLUMN_MODULE = "module";
    public static String COLUMN_VERSION = "version";
    public static String COLUMN_FOTA_NETWORK_VERSION = "fota_network_version";
    public static String COLUMN_FOTA_FILE = "fota_file";

    /**
     * The count only decides whether to delete; a new row is inserted either way, so the table
     * ends with one row when both steps succeed. Module and version are trimmed before storing.
     */
    public void insert(Context context, SmartDeviceInfo deviceInfo) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_GSM_GPRS}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                helper.delete(TABLE_NAME, null, null);
            }
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_GSM_GPRS, deviceInfo.getGsm_gprs());
        values.put(COLUMN_GPS, deviceInfo.getGps());
        values.put(COLUMN_E_COMPASS, deviceInfo.getE_compass());

        values.put(COLUMN_ACCELEROMETER, deviceInfo.getAccelerometer());
        values.put(COLUMN_GYROSCOPE, deviceInfo.getGyroscope());
        values.put(COLUMN_TEMPERATURE, deviceInfo.getTemperature());

        values.put(COLUMN_HUMIDITY, deviceInfo.getHumidity());
        values.put(COLUMN_PRESSURE, deviceInfo.getPressure());
        values.put(COLUMN_PROXIMITY, deviceInfo.getProximity());

        values.put(COLUMN_PEDOMETER, deviceInfo.getPedometer());
        values.put(COLUMN_HEART_RATE, deviceInfo.getHeart_rate());
        values.put(COLUMN_FOTA, deviceInfo.getFota());
        values.put(COLUMN_MODULE, deviceInfo.getModule().trim());
        values.put(COLUMN_VERSION, deviceInfo.getVersion().trim());
        helper.insert(TABLE_NAME, values);
    }

    public void update(Context context, String fileUrl, String version) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        String module = "";
        // The stored version string doubles as the row key: the fota columns are written on rows
        // whose version equals it, so nothing happens while the table is empty or the version is
        // NULL or empty.
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_VERSION}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                module = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION));
            }
            cursor.close();
        }
        if (!TextUtils.isEmpty(module)) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_FOTA_FILE, fileUrl);
            values.put(COLUMN_FOTA_NETWORK_VERSION, version);
            helper.update(TABLE_NAME, values, COLUMN_VERSION + " = ?", new String[]{module});

        }
    }


    /**
     * Returns "" when there is no row; a NULL column, never set by update, passes through as null.
     */
    public String getFileUrl(Context context) {
        String fileUrl = "";
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_FOTA_FILE}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                fileUrl = cursor.getString(cursor.getColumnIndex(COLUMN_FOTA_FILE));
            }
            cursor.close();
        }
        return fileUrl;
    }


    /**
     * 获取是否有Fota功能
     *
     * @param context 上下文
     * @return true有，false没有
     */

    public boolean isFota(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        boolean isFota = false;
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_FOTA}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                int temp = cursor.getInt(cursor.getColumnIndex(COLUMN_FOTA));
                // Only the exact value 1 counts as supported; 0 or any other number gives false.
                if (temp == 1) {
                    isFota = true;
                }
            }
            cursor.close();
        }
        return isFota;
    }


    /**
     * 获取手环当前版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public int getSmartDeviceVersion(Context context) {
        // -1 means no usable version: no row, an empty string, no digits, or a number too large
        // for int.
        int version = -1;
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_VERSION}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION)).trim();
                if (!TextUtils.isEmpty(data)) {
                    // Every non-digit is removed, so "V1.2_3" becomes "123" and parses to 123;
                    // separators are dropped, not read, so 1.10 and 11.0 both give 110.
                    Pattern p = Pattern.compile("[^0-9]");
                    Matcher matcher = p.matcher(data);
                    data = matcher.replaceAll("").trim();
                    try {
                        if (!TextUtils.isEmpty(data) && Utils.isNumber(data)) {
                            version = Integer.valueOf(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After the strip above these characters are never present, so this retry
                        // parses the same digits again and leaves -1 if that fails too.
                        if (data.contains("V")) {
                            data = data.replace("V", "");
                        }

                        if (data.contains("_")) {
                            data = data.replace("_", "");
                        }
                        if (data.contains(".")) {
                            data = data.replace(".", "");
                        }
                        if (!TextUtils.isEmpty(data) && Utils.isNumber(data)) {
                            try {
                                version = Integer.valueOf(data);
                            } catch (NumberFormatException ignored) {
                                version = -1;
                            }
                        }
                    }
                }
            }
            cursor.close();
        }
        return version;
    }

    /**
     * Both versions are reduced by Utils.getNumber and compared as integers; true only when the
     * network one is strictly higher, while an empty value or parse failure leaves false.
     */
    public boolean hadNewFile(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        boolean hadNewVersion = false;
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_VERSION, COLUMN_FOTA_NETWORK_VERSION}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                String version = cursor.getString(cursor.getColumnIndex(COLUMN_VERSION));
                String network_version = cursor.getString(cursor.getColumnIndex(COLUMN_FOTA_NETWORK_VERSION));
                if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(network_version)) {
                    String local_num = Utils.getNumber(version);
                    String network_num = Utils.getNumber(network_version);
                    if (!TextUtils.isEmpty(local_num) && !TextUtils.isEmpty(network_num)) {
                        try {
                            if (Integer.valueOf(local_num) < Integer.valueOf(network_num)) {
                                hadNewVersion = true;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            cursor.close();
        }
        return hadNewVersion;
    }


    /**
     * 获取手环型号
     *
     * @param context 上下文
     * @return 型号
     */
    public synchronized String getSmartDeviceModule(Context context) {
        // Synchronized on this instance only, so it does not serialize with the unsynchronized
        // methods here; the loop leaves the last row's trimmed module.
        String module = "";
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Cursor cursor = helper.query(TABLE_NAME, new String[]{COLUMN_MODULE}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    module = cursor.getString(cursor.getColumnIndex(COLUMN_MODULE)).trim();
                }
            }
            cursor.close();
        }
        return module;
    }
}

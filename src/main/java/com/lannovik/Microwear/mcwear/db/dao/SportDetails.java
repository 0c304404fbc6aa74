/*
 * Stores sport sessions as rows of the sport_details table and reads them back. Every method gets
 * the shared DatabaseHelper from the context it is given. Rows arrive three ways: a batch of
 * SportDetailsInfo marked as already uploaded, one SportRecord turned into a SportDetailsInfo, or
 * one SportDetailsInfo; the last two are marked as not uploaded. Readers pick rows by the date
 * column, using exact text, the calendar day through SQLite date(), the full timestamp through
 * datetime(), or the month prefix, and copy the columns back into SportDetailsInfo objects.
 * getUpdateData collects rows whose upload flag is 0, and updateDetaislDataState sets the flag for
 * the dates it is given, so those rows leave the next getUpdateData result.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.entity.SportDetailsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseColumns only to inherit the standard _ID and _COUNT column name constants. The
 * class keeps no instance state, so every instance behaves the same and each call gets its own
 * access through DatabaseHelper.getInstance.
 */
public class SportDetails implements BaseColumns {
    /* 数据表名*/
    public static final String TABLE_NAME = "sport_details";

    /* 日期*/
    public static final String COLUMN_DATE = "details_date";

    /*是否已经更新*/
    public static final String COLUMN_UPDATE = "is_update";
    /*里程*/
    public static final String COLUMN_MILEAGE = "mileage";
    /*步数*/
    public static final String COLUMN_STEPS = "steps";
    /*运动时长*/
    public static final String COLUMN_DURATION = "duration";
    /*热量*/
    public static final String COLUMN_KCAL = "KCAL";
    /*爬梯高度*/
    public static final String COLUMN_CLIMB_HEIGHT = "climb_height";
    /*平均速度*/
    public static final String COLUMN_AVERAGE_SPEED = "average_speed";
    /*最大速度*/
    public static final String COLUMN_MAX_SPEED = "max_speed";
    /*平均海拔*/
    public static final String COLUMN_AVERAGE_ALTITUDE = "average_altitude";
    /*最大海拔*/
    public static final String COLUMN_MAX_ALTITUDE = "max_altitude";
    /*图片路径*/
    public static final String COLUMN_THUMBNAIL = "thumbnail";
    /*时速集合*/
    public static final String COLUMN_SPEED_ARRAY = "speed_array";
    /*配速*/
    public static final String COLUMN_PACE_ARRAY = "pace_array";
    /*gps*/
    public static final String COLUMN_GPS_ARRAY = "gps_array";
    /*心率*/
    public static final String COLUMN_HEART_ARRAY = "heart_array";
    /*海拔*/
    public static final String COLUMN_ALTITUDE_ARRAY = "altitude_array";
    /*温度 无数据*/
    public static final String COLUMN_TEMPERATURE = "temperature";
    /*运动开始时间戳*/
    public static final String COLUMN_STARTSTAMP = "start_stamp";
    /*运动结束时间戳*/
    public static final String COLUMN_ENDSTAMP = "end_stamp";

    /*类型：跑步、徒步*/
    public static final String COLUMN_SPORT = "sport_type";

    /**
     * update thumbnail path of the record at the given date.
     *
     * @param context    app context
     * @param date       record date
     * @param thumbnail  path of thumbnail
     */
    public void updateThumbnail(Context context,String date,String thumbnail) {
        // Both sides go through datetime(), so two values that SQLite reads as the same moment
        // still match, for example one written with ":00" seconds and one without seconds. Every
        // row with that timestamp gets the path. A date SQLite cannot parse makes datetime()
        // return NULL, and then no row matches.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        // Every insert in this class stores an empty thumbnail, so this method is the only place
        // here that writes a real path.
        values.put(COLUMN_THUMBNAIL, thumbnail);
        db.update(TABLE_NAME, values, "datetime(" + COLUMN_DATE + ") = datetime(?)", new String[]{date});
    }


    /**
     * batch insert SportDetailsInfo list.
     *
     * @param context  app context
     * @param info     SportDetailsInfo datas
     */
    public void insertDataFromNetwork(Context context, List<SportDetailsInfo> info) {
        // Builds one ContentValues per element, then writes them all in one insertBatch call. The
        // list must not be null, because info.size() is called right away.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // Collects all rows before anything touches the database, so an element that fails during
        // the copy stops the method before any row of the list is written.
        ArrayList<ContentValues> valuesList = new ArrayList<>();
        for(int i = 0; i< info.size(); i++){
            SportDetailsInfo detailsInfo = info.get(i);
            ContentValues values = new ContentValues();
            // The date text is stored exactly as the element gives it. Every later lookup depends
            // on it starting with yyyy-MM-dd in a form the SQLite date functions can read.
            values.put(COLUMN_DATE, detailsInfo.getDate());
            values.put(COLUMN_MILEAGE, detailsInfo.getLc());
            values.put(COLUMN_STEPS, detailsInfo.getBs());
            values.put(COLUMN_DURATION, detailsInfo.getHs());
            values.put(COLUMN_KCAL, detailsInfo.getKcal());
            values.put(COLUMN_CLIMB_HEIGHT, detailsInfo.getGd());
            values.put(COLUMN_AVERAGE_SPEED, detailsInfo.getSd_avg());
            values.put(COLUMN_MAX_SPEED, detailsInfo.getSd_max());
            values.put(COLUMN_AVERAGE_ALTITUDE, detailsInfo.getHb_avg());
            values.put(COLUMN_MAX_ALTITUDE, detailsInfo.getHb_max());
            // Thumbnail and temperature get fixed values instead of element data: an empty path
            // for updateThumbnail to fill later, and a temperature of 0.
            values.put(COLUMN_THUMBNAIL, "");
            values.put(COLUMN_GPS_ARRAY, detailsInfo.getGps_jh());
            values.put(COLUMN_HEART_ARRAY, detailsInfo.getXlz_jh());
            values.put(COLUMN_PACE_ARRAY, detailsInfo.getPsz_jh());
            values.put(COLUMN_TEMPERATURE, 0);
            values.put(COLUMN_SPEED_ARRAY, detailsInfo.getSpeed_jh());
            values.put(COLUMN_ALTITUDE_ARRAY, detailsInfo.getHbz_jh());
            // These rows are marked as uploaded. getUpdateData selects only is_update = 0, so it
            // never offers them for upload again.
            values.put(COLUMN_UPDATE, true);
            // start_stamp and end_stamp are not written on this path, unlike the two single-row
            // inserts.
            values.put(COLUMN_SPORT, detailsInfo.getType());
            valuesList.add(values);
        }
        // An empty list skips the database call completely.
        if(valuesList.size() > 0) {
            db.insertBatch(TABLE_NAME, valuesList);
        }
    }

    /**
     * insert a SportRecord instance to db, marked as not uploaded.
     *
     * @param context    app context
     * @param sportRecord  SportRecord instance
     */
    public long insert(Context context, SportRecord sportRecord) {

        // Fills a SportDetailsInfo from the record first, then copies that object's getters into
        // the row. Climb height, average and maximum altitude, both speeds and temperature are
        // fixed at 0. The speed, altitude and heart arrays are fixed at empty strings.
        SportDetailsInfo sportDetailsInfo = new SportDetailsInfo();
        // The value from getDistribution passes through setBs into the steps column. getStr1
        // becomes the GPS array column and getStr3 the pace array column.
        sportDetailsInfo.setBs(sportRecord.getDistribution());
        sportDetailsInfo.setDate(sportRecord.getDateTag()); // date
        sportDetailsInfo.setGd(0); //height;
        sportDetailsInfo.setGps_jh(sportRecord.getStr1()); //gps;
        sportDetailsInfo.setHb_avg(0); //sea level;
        sportDetailsInfo.setHb_max(0);
        sportDetailsInfo.setHbz_jh("");
        // intValue turns the boxed duration and calorie values into ints; a fractional value such
        // as 59.9 becomes 59.
        sportDetailsInfo.setHs(sportRecord.getDuration().intValue());
        sportDetailsInfo.setKcal(sportRecord.getCalorie().intValue());
        // Math.round rounds the distance to the nearest whole number, with halves going up: 1234.5
        // gives 1235 and 1234.4 gives 1234.
        sportDetailsInfo.setLc(Math.round(sportRecord.getDistance()));
        sportDetailsInfo.setPsz_jh(sportRecord.getStr3());
        sportDetailsInfo.setSd_avg(0f);
        sportDetailsInfo.setSd_max(0f);
        // The source, user key and temperature set on the object are not copied into any column
        // below. Temperature is written as the literal 0, and the column list has no entry for
        // source or user key.
        sportDetailsInfo.setSource(sportRecord.getStr2());
        sportDetailsInfo.setSpeed_jh("");
        sportDetailsInfo.setUser_key("0");
        sportDetailsInfo.setWd(0); //temp
        sportDetailsInfo.setXlz_jh("");
        sportDetailsInfo.setType(sportRecord.getType());
        sportDetailsInfo.setStartTime(sportRecord.getStartTime());
        sportDetailsInfo.setEndTime(sportRecord.getEndTime());

        // From here on, the column copy is the same as in the SportDetailsInfo overload, except
        // that this version returns the insert result.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, sportDetailsInfo.getDate());
        values.put(COLUMN_MILEAGE, sportDetailsInfo.getLc());
        values.put(COLUMN_STEPS, sportDetailsInfo.getBs());
        values.put(COLUMN_DURATION, sportDetailsInfo.getHs());
        values.put(COLUMN_KCAL, sportDetailsInfo.getKcal());
        values.put(COLUMN_CLIMB_HEIGHT, sportDetailsInfo.getGd());
        values.put(COLUMN_AVERAGE_SPEED, sportDetailsInfo.getSd_avg());
        values.put(COLUMN_MAX_SPEED, sportDetailsInfo.getSd_max());
        values.put(COLUMN_AVERAGE_ALTITUDE, sportDetailsInfo.getHb_avg());
        values.put(COLUMN_MAX_ALTITUDE, sportDetailsInfo.getHb_max());
        values.put(COLUMN_THUMBNAIL, "");
        values.put(COLUMN_GPS_ARRAY, sportDetailsInfo.getGps_jh());
        values.put(COLUMN_HEART_ARRAY, sportDetailsInfo.getXlz_jh());
        values.put(COLUMN_PACE_ARRAY, sportDetailsInfo.getPsz_jh());
        values.put(COLUMN_TEMPERATURE, 0);
        values.put(COLUMN_SPEED_ARRAY, sportDetailsInfo.getSpeed_jh());
        values.put(COLUMN_ALTITUDE_ARRAY, sportDetailsInfo.getHbz_jh());
        // New local rows start as not uploaded, which is what makes getUpdateData pick them up.
        values.put(COLUMN_UPDATE, false);
        values.put(COLUMN_SPORT, sportDetailsInfo.getType());
        // Only the two single-row inserts write the start and end stamps. getDataByDate with one
        // date sorts by start_stamp.
        values.put(COLUMN_STARTSTAMP, sportDetailsInfo.getStartTime());
        values.put(COLUMN_ENDSTAMP, sportDetailsInfo.getEndTime());
        // Returns the value from DatabaseHelper.insert without changing it.
        return db.insert(TABLE_NAME, values);
    }

    /**
     * Writes the object's fields as one not-uploaded row, with the same column mapping, empty
     * thumbnail and zero temperature as the SportRecord overload. It throws away the insert
     * result, so callers get no sign of whether the row was added.
     */
    public void insert(Context context, SportDetailsInfo sportDetailsInfo) {

        DatabaseHelper db = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, sportDetailsInfo.getDate());
        values.put(COLUMN_MILEAGE, sportDetailsInfo.getLc());
        values.put(COLUMN_STEPS, sportDetailsInfo.getBs());
        values.put(COLUMN_DURATION, sportDetailsInfo.getHs());
        values.put(COLUMN_KCAL, sportDetailsInfo.getKcal());
        values.put(COLUMN_CLIMB_HEIGHT, sportDetailsInfo.getGd());
        values.put(COLUMN_AVERAGE_SPEED, sportDetailsInfo.getSd_avg());
        values.put(COLUMN_MAX_SPEED, sportDetailsInfo.getSd_max());
        values.put(COLUMN_AVERAGE_ALTITUDE, sportDetailsInfo.getHb_avg());
        values.put(COLUMN_MAX_ALTITUDE, sportDetailsInfo.getHb_max());
        // Any thumbnail path set on the object is ignored. The column always starts empty, and
        // only updateThumbnail fills it.
        values.put(COLUMN_THUMBNAIL, "");
        values.put(COLUMN_GPS_ARRAY, sportDetailsInfo.getGps_jh());
        values.put(COLUMN_HEART_ARRAY, sportDetailsInfo.getXlz_jh());
        values.put(COLUMN_PACE_ARRAY, sportDetailsInfo.getPsz_jh());
        values.put(COLUMN_TEMPERATURE, 0);
        values.put(COLUMN_SPEED_ARRAY, sportDetailsInfo.getSpeed_jh());
        values.put(COLUMN_ALTITUDE_ARRAY, sportDetailsInfo.getHbz_jh());
        values.put(COLUMN_UPDATE, false);
        values.put(COLUMN_SPORT, sportDetailsInfo.getType());
        values.put(COLUMN_STARTSTAMP, sportDetailsInfo.getStartTime());
        values.put(COLUMN_ENDSTAMP, sportDetailsInfo.getEndTime());
        db.insert(TABLE_NAME, values);
    }

    /**
     * delete records by date
     *
     * @param context
     * @param date
     * @return count of deleted rows
     */
    public int delSportDetailsInfo(Context context, String date) {
        // Unlike the update and read methods, this compares the stored text exactly, with no
        // date() or datetime(). The argument must be written in the same form as the stored value.
        // Every row with that exact text is removed, and the result of DatabaseHelper.delete is
        // returned.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        return db.delete(TABLE_NAME, SportDetails.COLUMN_DATE + "=?", new String[]{date});
    }
    /**
     * get steps count by date
     *
     * @param context
     * @param date day
     * @return step count
     */
    public int getLastSteps(Context context, String date) {
        // date() cuts both sides down to the calendar day, so a plain day string matches any
        // timestamp on that day. If there are several sessions that day, descending date order
        // puts the latest one first, and only that row is read.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_STEPS}, "date(" + SportDetails.COLUMN_DATE + ") = date(?)", new String[]{date}, null, null, SportDetails.COLUMN_DATE + "   DESC");
        // Stays 0 when the cursor is null or no row falls on that day.
        int steps = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    steps = cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS));
                }
            }
        }
        // Closes the cursor on every path where the query returned one, including when no row
        // matched.
        if(cursor != null) {
            cursor.close();
        }
        return steps;
    }

    /**
     * get Duration by date
     *
     * @param context
     * @param date
     * @return
     */
    public int getLastDuration(Context context, String date) {
        // Uses the same day match and latest-first order as getLastSteps, but reads the duration
        // column. Returns 0 when nothing matches.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_DURATION}, "date(" + SportDetails.COLUMN_DATE + ") = date(?)", new String[]{date}, null, null, SportDetails.COLUMN_DATE + " desc");
        int duration = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    duration = cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION));
                }
            }
        }
        // Closed separately from the read, so an empty result still releases the cursor.
        if (cursor != null) {
            cursor.close();
        }
        return duration;
    }

    /**
     * get heart rate array by date
     *
     * @param context
     * @param date day
     * @return heart rate array string
     */
    public String getLastHeartArray(Context context, String date) {
        // Returns the heart array text of the latest session on that day, or an empty string when
        // no row matches. A matching row that holds NULL in this column comes back as null from
        // getString.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_HEART_ARRAY}, "date(" + SportDetails.COLUMN_DATE + ") =date(?)", new String[]{date}, null, null, SportDetails.COLUMN_DATE + " desc");
        String heartArray = "";
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    heartArray = cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY));
                }
            }
            // Here the close sits inside the null check. That covers the same cases as the
            // separate check used by the other readers.
            cursor.close();
        }
        return heartArray;
    }

    /**
     * get calories by date
     *
     * @param context
     * @param date yyyy-MM-dd
     * @return calories
     */
    public int getCal(Context context, String date) {
        // Uses the same day match and latest-first order as getLastSteps, but reads calories. The
        // default of 0 is returned when nothing matches.
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_KCAL}, "date(" + SportDetails.COLUMN_DATE + ") = date(?)", new String[]{date}, null, null, SportDetails.COLUMN_DATE + " desc");

        int cal = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    cal = cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL));
                }
            }
        }
        // Releases the cursor whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
        return cal;
    }

    /**
     * get sum sport data by month
     *
     * @param context
     * @param date yyyy-MM
     * @return array:
     *      item0:total steps
     *      item1:total duration
     *      item2:count of total sport times
     */
    public int[] getSumMonthValue(Context context, String date) {
        // Starts at zeros, so the caller always gets a three-element array, even when the cursor
        // is null.
        int[] valArray = {0,0,0};
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // substr(date,1,7) keeps the first seven characters, so a value like yyyy-MM-dd HH:mm:ss
        // becomes yyyy-MM and is compared with the argument as text. The argument must be exactly
        // yyyy-MM with a two-digit month. Aggregates with no GROUP BY return a single row, even
        // when nothing matches.
        Cursor cursor = db.query(TABLE_NAME, new String[]{"sum(" + SportDetails.COLUMN_STEPS + ")", "sum(" + SportDetails.COLUMN_DURATION + ")", "count(" + SportDetails.COLUMN_DURATION + ")"}, "substr(" + SportDetails.COLUMN_DATE + ",1,7) = ?", new String[]{date}, null, null, SportDetails.COLUMN_DATE + " ASC");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    // Columns are found by the exact expression text used in the projection, so
                    // these strings must stay identical to the query's. Example: two sessions with
                    // 3000 and 4500 steps and durations of 1200 and 1800 give {7500, 3000, 2}.
                    valArray[0] = cursor.getInt(cursor.getColumnIndex("sum(" + SportDetails.COLUMN_STEPS + ")"));
                    valArray[1] = cursor.getInt(cursor.getColumnIndex("sum(" + SportDetails.COLUMN_DURATION + ")"));
                    // The count is taken over the duration column, so rows whose duration is NULL
                    // are not counted. With no matching rows, the count is 0 and both sums are
                    // NULL, which getInt reads as 0.
                    valArray[2] = cursor.getInt(cursor.getColumnIndex("count(" + SportDetails.COLUMN_DURATION + ")"));
                }
            }
            cursor.close();
        }
        return valArray;
    }

    /**
     * get one sport record information by date;
     * an empty date gives the latest record
     *
     * @param context
     * @param date record date
     * @return valid SportDetailsInfo instance
     */
    public SportDetailsInfo getDetailsInfo(Context context, String date) {
        // Returns a new object on every path, never null. Fields not filled below keep the
        // defaults of SportDetailsInfo, so "no match" looks like a record holding those defaults.
        SportDetailsInfo info = new SportDetailsInfo();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // TextUtils.isEmpty treats both null and "" as empty, so either one leads to the
        // latest-record branch.
        if (TextUtils.isEmpty(date)) {
            // With no filter and descending date order, the first row is the most recent record
            // across all days. Only duration, steps, heart array, calories and thumbnail are read;
            // the date is not set on the result.
            Cursor cursor = db.query(SportDetails.TABLE_NAME, new String[]{COLUMN_DURATION, COLUMN_STEPS,COLUMN_HEART_ARRAY,COLUMN_KCAL,COLUMN_THUMBNAIL}, null, null, null, null, SportDetails.COLUMN_DATE + " desc");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToNext()) {
                        info.setHs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION)));
                        info.setBs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS)));
                        info.setXlz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY)));
                        info.setKcal(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL)));
                        info.setPath_thumb(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_THUMBNAIL)));
                    }
                }
                cursor.close();
            }
        } else {
            // datetime() on both sides matches the full timestamp rather than the day, so the
            // argument must name the exact moment of the session.
            Cursor cursor = db.query(SportDetails.TABLE_NAME, null, "datetime(" + SportDetails.COLUMN_DATE + ") = datetime(?)", new String[] {date}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Each matching row overwrites the same object, so if several rows share the
                    // timestamp, the last one read is returned. The date comes from the argument,
                    // not the stored text. The sport type and the start and end stamps are not
                    // read in this branch.
                    while (cursor.moveToNext()) {
                        info.setDate(date);
                        info.setLc(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MILEAGE)));
                        info.setBs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS)));
                        info.setHs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION)));
                        info.setKcal(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL)));
                        info.setGd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_CLIMB_HEIGHT)));
                        info.setSd_avg(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_SPEED)));
                        info.setSd_max(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_MAX_SPEED)));
                        info.setSpeed_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_SPEED_ARRAY)));
                        info.setHb_avg(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_ALTITUDE)));
                        info.setHb_max(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MAX_ALTITUDE)));
                        info.setPath_thumb(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_THUMBNAIL)));
                        info.setGps_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_GPS_ARRAY)));
                        info.setXlz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY)));
                        info.setPsz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_PACE_ARRAY)));
                        info.setWd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_TEMPERATURE)));
                        info.setHbz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_ALTITUDE_ARRAY)));
                    }
                }
                // This check repeats the outer one, so the cursor is closed once whenever the
                // query returned one.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Returns the object whether or not a row was found. The caller must tell "empty" from
        // "found" by the field values.
        return info;
    }

    /**
     * get all record not uploaded.
     *
     * @param context
     * @return  SportDetailsInfo list
     */
    public List<SportDetailsInfo> getUpdateData(Context context) {
        // Returns an empty list, never null, when there is nothing to upload. Rows come newest
        // date first.
        List<SportDetailsInfo> list = new ArrayList<SportDetailsInfo>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // "is 0" matches rows whose flag is stored as 0, which both insert methods produce by
        // writing false. Rows with NULL in this column do not match, because NULL IS 0 is false.
        Cursor cursor = db.query(SportDetails.TABLE_NAME, null, SportDetails.COLUMN_UPDATE + " is 0", null, null, null, SportDetails.COLUMN_DATE + " desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SportDetailsInfo info = new SportDetailsInfo();
                    // The source is always set to the fixed text onfoot, whatever the row came
                    // from. The sport type and the start and end stamps are not read back here.
                    info.setSource("onfoot");
                    info.setDate(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_DATE)));
                    info.setLc(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MILEAGE)));
                    info.setBs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS)));
                    info.setHs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL)));
                    info.setGd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_CLIMB_HEIGHT)));
                    info.setWd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_TEMPERATURE)));
                    info.setSpeed_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_SPEED_ARRAY)));
                    info.setSd_avg(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_SPEED)));
                    info.setSd_max(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_MAX_SPEED)));
                    info.setHb_avg(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_ALTITUDE)));
                    info.setHb_max(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MAX_ALTITUDE)));
                    info.setHbz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_ALTITUDE_ARRAY)));
                    info.setPath_thumb(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_THUMBNAIL)));
                    info.setGps_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_GPS_ARRAY)));
                    info.setXlz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY)));
                    info.setPsz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_PACE_ARRAY)));
                    list.add(info);
                }
            }
        }
        // Closes the cursor after the loop; an empty result reaches this point too.
        if (cursor != null) {
            cursor.close();
        }
        // Pass this same list to updateDetaislDataState after the upload so the rows get flagged.
        return list;
    }

    /**
     * get all record by date, ordered by start stamp.
     *
     * @param context
     * @param date    record date
     * @return SportDetailsInfo list
     */
    public List<SportDetailsInfo> getDataByDate(Context context, String date) {
        // Plain equality, so only rows whose stored date text is exactly the argument match,
        // including any time part. Results come in ascending start_stamp order; that column name
        // is written here as a literal that must stay equal to COLUMN_STARTSTAMP.
        List<SportDetailsInfo> list = new ArrayList<SportDetailsInfo>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // Rows written by insertDataFromNetwork have no start_stamp value from this class, so
        // their place in this order depends on whatever the column holds for them.
        Cursor cursor = db.query(SportDetails.TABLE_NAME, null, SportDetails.COLUMN_DATE + "= ? ", new String[]{date}, null, null, "start_stamp");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SportDetailsInfo info = new SportDetailsInfo();
                    // As in getUpdateData, the source is fixed to onfoot. Unlike getUpdateData,
                    // this reader also restores the sport type; the start and end stamps are still
                    // not read.
                    info.setSource("onfoot");
                    info.setDate(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_DATE)));
                    info.setLc(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MILEAGE)));
                    info.setBs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS)));
                    info.setHs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL)));
                    info.setGd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_CLIMB_HEIGHT)));
                    info.setWd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_TEMPERATURE)));
                    info.setSpeed_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_SPEED_ARRAY)));
                    info.setSd_avg(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_SPEED)));
                    info.setSd_max(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_MAX_SPEED)));
                    info.setHb_avg(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_ALTITUDE)));
                    info.setHb_max(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MAX_ALTITUDE)));
                    info.setHbz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_ALTITUDE_ARRAY)));
                    info.setPath_thumb(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_THUMBNAIL)));
                    info.setGps_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_GPS_ARRAY)));
                    info.setXlz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY)));
                    info.setPsz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_PACE_ARRAY)));
                    info.setType(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_SPORT)));
                    list.add(info);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * get all record by date
     *
     * @param startDate start time yyyy-MM-dd
     * @param endDate end time yyyy-MM-dd
     * @return SportDetailsInfo list
     */
    public List<SportDetailsInfo> getDataByDate(Context context, String startDate, String endDate) {
        // Both bounds are inclusive and compared as calendar days through date(). A range from a
        // day to the same day returns every session on that day. If startDate falls after endDate,
        // nothing matches. Results come newest first.
        List<SportDetailsInfo> list = new ArrayList<SportDetailsInfo>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        Cursor cursor = db.query(SportDetails.TABLE_NAME, null, "date(" + SportDetails.COLUMN_DATE + ") >= date(?) and date(" + SportDetails.COLUMN_DATE + ") <= date(?)", new String[]{startDate, endDate}, null, null, SportDetails.COLUMN_DATE + " desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SportDetailsInfo info = new SportDetailsInfo();
                    // Each row is copied field by field in the same way as the single-date
                    // getDataByDate, with the source fixed to onfoot and the sport type read back.
                    info.setSource("onfoot");
                    info.setDate(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_DATE)));
                    info.setLc(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MILEAGE)));
                    info.setBs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS)));
                    info.setHs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL)));
                    info.setGd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_CLIMB_HEIGHT)));
                    info.setWd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_TEMPERATURE)));
                    info.setSpeed_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_SPEED_ARRAY)));
                    info.setSd_avg(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_SPEED)));
                    info.setSd_max(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_MAX_SPEED)));
                    info.setHb_avg(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_ALTITUDE)));
                    info.setHb_max(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MAX_ALTITUDE)));
                    info.setHbz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_ALTITUDE_ARRAY)));
                    info.setPath_thumb(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_THUMBNAIL)));
                    info.setGps_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_GPS_ARRAY)));
                    info.setXlz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY)));
                    info.setPsz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_PACE_ARRAY)));
                    info.setType(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_SPORT)));
                    list.add(info);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
    /**
     * get all record by date and sport type
     *
     * @param startDate start time yyyy-MM-dd
     * @param endDate end time yyyy-MM-dd
     * @param sportType type
     * @return SportDetailsInfo list
     */
    public List<SportDetailsInfo> getDataByDateType(Context context, String startDate, String endDate, int sportType) {
        // sportType is an int added directly to the SQL text, so it takes no binding argument. The
        // date bounds work as in the two-date getDataByDate, and only rows with that exact type
        // remain.
        List<SportDetailsInfo> list = new ArrayList<SportDetailsInfo>();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // The two question marks bind startDate and endDate in that order, so swapping the
        // arguments gives an empty list unless both name the same day.
        Cursor cursor = db.query(SportDetails.TABLE_NAME, null, "date(" + SportDetails.COLUMN_DATE + ") >= date(?) and date(" + SportDetails.COLUMN_DATE + ") <= date(?) and " + COLUMN_SPORT + "=" + sportType, new String[]{startDate, endDate}, null, null, SportDetails.COLUMN_DATE + " desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SportDetailsInfo info = new SportDetailsInfo();
                    // Copies the row the same way as the other list readers: fixed source onfoot,
                    // sport type included, stamps left out.
                    info.setSource("onfoot");
                    info.setDate(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_DATE)));
                    info.setLc(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MILEAGE)));
                    info.setBs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_STEPS)));
                    info.setHs(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_DURATION)));
                    info.setKcal(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_KCAL)));
                    info.setGd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_CLIMB_HEIGHT)));
                    info.setWd(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_TEMPERATURE)));
                    info.setSpeed_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_SPEED_ARRAY)));
                    info.setSd_avg(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_SPEED)));
                    info.setSd_max(cursor.getFloat(cursor.getColumnIndex(SportDetails.COLUMN_MAX_SPEED)));
                    info.setHb_avg(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_AVERAGE_ALTITUDE)));
                    info.setHb_max(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_MAX_ALTITUDE)));
                    info.setHbz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_ALTITUDE_ARRAY)));
                    info.setPath_thumb(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_THUMBNAIL)));
                    info.setGps_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_GPS_ARRAY)));
                    info.setXlz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_HEART_ARRAY)));
                    info.setPsz_jh(cursor.getString(cursor.getColumnIndex(SportDetails.COLUMN_PACE_ARRAY)));
                    info.setType(cursor.getInt(cursor.getColumnIndex(SportDetails.COLUMN_SPORT)));
                    list.add(info);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * update state: set 'is_update' to true for each given record
     * @param context
     * @param data SportDetailsInfo data
     */
    public void updateDetaislDataState(Context context, List<SportDetailsInfo> data) {
        // data.size() is called first, so a null list throws a NullPointerException. An empty list
        // leaves the database untouched.
        int size = data.size();
        if(size > 0) {
            DatabaseHelper db = DatabaseHelper.getInstance(context);
            // Runs one update per element, keyed by datetime() on that element's date. Each call
            // flags every row with that timestamp, and a repeated date just sets the flag again.
            // Afterwards those rows no longer appear in getUpdateData.
            for (int i = 0; i < size; i ++){
                ContentValues values = new ContentValues();
                values.put(SportDetails.COLUMN_UPDATE, true);
                // An element whose date SQLite cannot parse makes datetime() return NULL, so it
                // updates no row and its records stay waiting for upload.
                db.update(SportDetails.TABLE_NAME, values, "datetime(" + SportDetails.COLUMN_DATE + ") = datetime(?)", new String[]{data.get(i).getDate()});
            }
        }
    }

}

/*
 * Reads and writes rows of the "sports" table through the shared DatabaseHelper instance, matching
 * rows by the details_date string in every update, delete and exact-date query. Rows inserted from
 * network data are flagged is_update true, while the two local insert methods flag them false.
 * getSportData returns only rows whose flag is 0, and updateDetaislDataState later sets the flag
 * to true for given dates, which drops those rows from getSportData's results. Each query walks
 * its cursor into SportsInfo beans and closes the cursor before returning.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.entity.SportDetailsInfo;
import com.lannovik.Microwear.mcwear.db.entity.SportsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动历史数据
 */

public class Sports implements BaseColumns {
    public static final String TABLE_NAME = "sports";
    /**
     * The range queries wrap this column in SQLite date(), so values must be in a form date() can
     * parse; otherwise date() yields NULL and the row never matches a range.
     */
    public static final String COLUMN_DATE = "details_date";
    public static final String COLUMN_MILEAGE = "mileage";
    public static final String COLUMN_STEPS = "steps";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_CAL = "cal";
    /**
     * Stored as 1 or 0, because ContentValues booleans become integers in SQLite; getSportData
     * filters on 0.
     */
    public static final String COLUMN_UPDATE = "is_update";
    public static final String COLUMN_SPORT = "sport_type";
    /**
     * Only insert(SportRecord) and updateRunData write this column; the other inserts leave it
     * unset.
     */
    public static final String COLUMN_MAP = "map_type";

    /**
     * Builds one ContentValues per bean, each flagged is_update true and without map_type, and
     * hands them all to insertBatch in a single call; a null list throws at size().
     */
    public void insertDataFromNetwork(Context context, List<SportDetailsInfo> info) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ArrayList<ContentValues> valuesList = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            SportDetailsInfo bean = info.get(i);
            ContentValues values = new ContentValues();
            values.put(COLUMN_DATE, bean.getDate());
            values.put(COLUMN_MILEAGE, bean.getLc());
            values.put(COLUMN_STEPS, bean.getBs());
            values.put(COLUMN_DURATION, bean.getHs());
            values.put(COLUMN_CAL, bean.getKcal());
            values.put(COLUMN_UPDATE, true);
            values.put(COLUMN_SPORT, bean.getType());
            valuesList.add(values);
        }

        // An empty input list skips the database call entirely.
        if (valuesList.size() > 0) {
            dbHelper.insertBatch(TABLE_NAME, valuesList);
        }

    }

    /**
     * Converts the record through a SportDetailsInfo first, so values are narrowed before storage:
     * a calorie of 12.9 becomes 12 via intValue, a distance of 2.5 rounds to 3, and distribution
     * is stored as steps. A null duration or calorie throws when it is unboxed.
     */
    public void insert(Context context, SportRecord sportRecord) {
        SportDetailsInfo bean = new SportDetailsInfo();
        bean.setBs(sportRecord.getDistribution());
        bean.setDate(sportRecord.getDateTag());
        bean.setHs(sportRecord.getDuration().intValue());
        bean.setKcal(sportRecord.getCalorie().intValue());
        bean.setLc(Math.round(sportRecord.getDistance()));
        bean.setType(sportRecord.getType());

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, bean.getDate());
        values.put(COLUMN_MILEAGE, bean.getLc());
        values.put(COLUMN_STEPS, bean.getBs());
        values.put(COLUMN_DURATION, bean.getHs());
        values.put(COLUMN_CAL, bean.getKcal());
        // False marks the row as pending, so getSportData will return it.
        values.put(COLUMN_UPDATE, false);
        values.put(COLUMN_SPORT, bean.getType());
        values.put(COLUMN_MAP, sportRecord.getMap());

        dbHelper.insert(TABLE_NAME, values);

    }

    /**
     * Same column mapping as insertDataFromNetwork, but flagged false and inserted one row at a
     * time.
     */
    public void insert(Context context, SportDetailsInfo bean) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, bean.getDate());
        values.put(COLUMN_MILEAGE, bean.getLc());
        values.put(COLUMN_STEPS, bean.getBs());
        values.put(COLUMN_DURATION, bean.getHs());
        values.put(COLUMN_CAL, bean.getKcal());
        values.put(COLUMN_UPDATE, false);
        values.put(COLUMN_SPORT, bean.getType());

        dbHelper.insert(TABLE_NAME, values);
    }

    /**
     * Returns pending rows, newest first by the text ordering of details_date; sport_type is not
     * read, so type is never set on these beans.
     */
    public List<SportsInfo> getSportData(Context context) {
        List<SportsInfo> list = new ArrayList<SportsInfo>();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        // IS 0 matches only a stored 0, so rows whose flag is NULL are excluded as well as rows
        // flagged 1.
        Cursor c = dbHelper.query(TABLE_NAME, null, "is_update is 0", null, null, null, COLUMN_DATE + " desc");

        // A null or empty cursor yields an empty list, never null.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                SportsInfo bean = new SportsInfo();
                bean.setDate(c.getString(c.getColumnIndex(Sports.COLUMN_DATE)));
                bean.setLc(c.getInt(c.getColumnIndex(Sports.COLUMN_MILEAGE)));
                bean.setBs(c.getInt(c.getColumnIndex(Sports.COLUMN_STEPS)));
                bean.setHs(c.getInt(c.getColumnIndex(Sports.COLUMN_DURATION)));
                bean.setCal(c.getInt(c.getColumnIndex(Sports.COLUMN_CAL)));
                list.add(bean);
            }
        }
        if (c != null) {
            c.close();
        }

        return list;
    }

    /**
     * Both bounds are inclusive and compared by calendar day, so a details_date carrying a time on
     * dateEnd's day still matches because date() drops the time.
     */
    public List<SportsInfo> getDataByDate(Context context, String dateStart, String dateEnd) {
        List<SportsInfo> list = new ArrayList<SportsInfo>();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        Cursor c = dbHelper.query(TABLE_NAME, null, "date(details_date) >= date(?) and date(details_date) <= date(?)", new String[]{dateStart, dateEnd}, null, null, COLUMN_DATE + " desc");

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                SportsInfo bean = new SportsInfo();
                bean.setDate(c.getString(c.getColumnIndex(Sports.COLUMN_DATE)));
                bean.setLc(c.getInt(c.getColumnIndex(Sports.COLUMN_MILEAGE)));
                bean.setBs(c.getInt(c.getColumnIndex(Sports.COLUMN_STEPS)));
                bean.setHs(c.getInt(c.getColumnIndex(Sports.COLUMN_DURATION)));
                bean.setCal(c.getInt(c.getColumnIndex(Sports.COLUMN_CAL)));
                bean.setType(c.getInt(c.getColumnIndex(Sports.COLUMN_SPORT)));
                list.add(bean);
            }
        }
        if (c != null) {
            c.close();
        }

        return list;
    }

    /**
     * Exact string match with no ordering; each row overwrites bean, so the result is whichever
     * row the cursor returns last, or null when nothing matches.
     */
    public SportsInfo getDataByDateType(Context context, String dateStart) {
        SportsInfo bean = null;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        Cursor c = dbHelper.query(TABLE_NAME, null, "details_date = ? ", new String[]{dateStart}, null, null, null);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                bean = new SportsInfo();
                bean.setDate(c.getString(c.getColumnIndex(Sports.COLUMN_DATE)));
                bean.setLc(c.getInt(c.getColumnIndex(Sports.COLUMN_MILEAGE)));
                bean.setBs(c.getInt(c.getColumnIndex(Sports.COLUMN_STEPS)));
                bean.setHs(c.getInt(c.getColumnIndex(Sports.COLUMN_DURATION)));
                bean.setCal(c.getInt(c.getColumnIndex(Sports.COLUMN_CAL)));
                bean.setType(c.getInt(c.getColumnIndex(Sports.COLUMN_SPORT)));
            }
        }
        if (c != null) {
            c.close();
        }

        return bean;
    }

    /**
     * Same inclusive day range as getDataByDate, narrowed to one sport_type; type is appended to
     * the SQL as an int literal rather than bound as an argument.
     */
    public List<SportsInfo> getDataByDateType(Context context, String dateStart, String dateEnd, int type) {
        List<SportsInfo> list = new ArrayList<SportsInfo>();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        Cursor c = dbHelper.query(TABLE_NAME, null, "date(details_date) >= date(?) and date(details_date) <= date(?) " + "and sport_type=" + type, new String[]{dateStart, dateEnd}, null, null, COLUMN_DATE + " desc");

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                SportsInfo bean = new SportsInfo();
                bean.setDate(c.getString(c.getColumnIndex(Sports.COLUMN_DATE)));
                bean.setLc(c.getInt(c.getColumnIndex(Sports.COLUMN_MILEAGE)));
                bean.setBs(c.getInt(c.getColumnIndex(Sports.COLUMN_STEPS)));
                bean.setHs(c.getInt(c.getColumnIndex(Sports.COLUMN_DURATION)));
                bean.setCal(c.getInt(c.getColumnIndex(Sports.COLUMN_CAL)));
                bean.setType(c.getInt(c.getColumnIndex(Sports.COLUMN_SPORT)));
                list.add(bean);
            }
        }
        if (c != null) {
            c.close();
        }

        return list;
    }


    /**
     * Unlike the single-result overload of getDataByDateType, this returns every row whose
     * details_date equals dateStart exactly.
     */
    public List<SportsInfo> getDataByDate(Context context, String dateStart) {
        List<SportsInfo> list = new ArrayList<SportsInfo>();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        Cursor c = dbHelper.query(TABLE_NAME, null, "details_date = ? ", new String[]{dateStart}, null, null, null);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                SportsInfo bean = new SportsInfo();
                bean.setDate(c.getString(c.getColumnIndex(Sports.COLUMN_DATE)));
                bean.setLc(c.getInt(c.getColumnIndex(Sports.COLUMN_MILEAGE)));
                bean.setBs(c.getInt(c.getColumnIndex(Sports.COLUMN_STEPS)));
                bean.setHs(c.getInt(c.getColumnIndex(Sports.COLUMN_DURATION)));
                bean.setCal(c.getInt(c.getColumnIndex(Sports.COLUMN_CAL)));
                bean.setType(c.getInt(c.getColumnIndex(Sports.COLUMN_SPORT)));
                list.add(bean);
            }
        }
        if (c != null) {
            c.close();
        }

        return list;
    }


    /**
     * Removes all rows whose details_date equals dateStamp and returns the result of
     * DatabaseHelper.delete.
     */
    public int delRunData(Context context, String dateStamp) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        return dbHelper.delete(TABLE_NAME, Sports.COLUMN_DATE + " = ?", new String[]{dateStamp});
    }

    /**
     * Overwrites calorie, duration, mileage, sport_type and map_type on every row with the
     * record's dateTag; steps and is_update are untouched, and a null record does nothing.
     */
    public void updateRunData(Context context, SportRecord bean) {
        if (bean != null) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
            ContentValues values = new ContentValues();
            // Unlike insert(SportRecord), the Double, Long and float values are stored without
            // narrowing, so mileage can end up fractional here.
            values.put(Sports.COLUMN_CAL, bean.getCalorie());
            values.put(Sports.COLUMN_DURATION, bean.getDuration());
            values.put(Sports.COLUMN_MILEAGE, bean.getDistance());
            values.put(Sports.COLUMN_SPORT, bean.getType());
            values.put(Sports.COLUMN_MAP, bean.getMap());

            dbHelper.update(TABLE_NAME, values, Sports.COLUMN_DATE + " = ?", new String[]{bean.getDateTag()});
        }
    }

    /**
     * Marks each listed date as no longer pending, which removes those rows from getSportData's
     * results; an empty list does nothing and a null list throws.
     */
    public void updateDetaislDataState(Context context, List<SportDetailsInfo> updateList) {

        if (updateList.size() > 0) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
            for (int i = 0; i < updateList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_UPDATE, true);
                // Issues one update per list entry, so a date that appears twice is simply updated
                // twice.
                dbHelper.update(TABLE_NAME, values, Sports.COLUMN_DATE + " =  ? ", new String[]{updateList.get(i).getDate()});
            }
        }
    }
}

/*
 * Stores and loads SleepInfo objects in the SQLite table SLEEP_INFO through greenDAO's
 * AbstractDao. The entity has no key property, so the key type is Void and every key method
 * returns null or false. Writing runs through bindValues into 1-based statement parameters;
 * reading runs through the readEntity overloads at cursor offsets. Both follow the column order
 * set by the Properties positions and createTable, and all of these must change together.
 */
package com.example.blesdk.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.blesdk.database.entity.SleepInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_INFO".
 */
public class SleepInfoDao extends AbstractDao<SleepInfo, Void> {

    /**
     * Table name that the createTable and dropTable SQL strings repeat as a literal.
     */
    public static final String TABLENAME = "SLEEP_INFO";

    /**
     * Properties of entity SleepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 7 match the column order in createTable and the cursor offsets in
         * readEntity. No property is flagged as primary key, because every fourth argument is
         * false.
         */
        public final static Property TimeMill = new Property(0, int.class, "timeMill", false, "TIME_MILL");
        public final static Property User_key = new Property(1, String.class, "user_key", false, "USER_KEY");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Sleep_time = new Property(3, int.class, "sleep_time", false, "SLEEP_TIME");
        public final static Property Deep_sleep_time = new Property(4, int.class, "deep_sleep_time", false, "DEEP_SLEEP_TIME");
        public final static Property End_time = new Property(5, int.class, "end_time", false, "END_TIME");
        public final static Property Sleep_quality = new Property(6, String.class, "sleep_quality", false, "SLEEP_QUALITY");
        public final static Property IsUpload = new Property(7, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public SleepInfoDao(DaoConfig config) {
        super(config);
    }

    public SleepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The only constraint on a row is UNIQUE TIME_MILL, so a second row with the same timeMill
        // breaks it. No column is declared as primary key, so SQLite's hidden rowid is never
        // mapped into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_INFO\" (" +
                "\"TIME_MILL\" INTEGER NOT NULL UNIQUE ," + // 0: timeMill
                "\"USER_KEY\" TEXT," + // 1: user_key
                "\"DATE\" TEXT," + // 2: date
                "\"SLEEP_TIME\" INTEGER NOT NULL ," + // 3: sleep_time
                "\"DEEP_SLEEP_TIME\" INTEGER NOT NULL ," + // 4: deep_sleep_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: end_time
                "\"SLEEP_QUALITY\" TEXT," + // 6: sleep_quality
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 7: isUpload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepInfo entity) {
        // Clears values left from the previously bound entity. Otherwise a null user_key, date or
        // sleep_quality, which are skipped below, would keep the old entity's string.
        stmt.clearBindings();
        // Parameter index is position plus one. With no id column, user_key is parameter 2 here,
        // while in the RUN_DETAILS_INFO_DATA mapping it is parameter 3.
        stmt.bindLong(1, entity.getTimeMill());

        String user_key = entity.getUser_key();
        if (user_key != null) {
            stmt.bindString(2, user_key);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getSleep_time());
        stmt.bindLong(5, entity.getDeep_sleep_time());
        stmt.bindLong(6, entity.getEnd_time());

        String sleep_quality = entity.getSleep_quality();
        if (sleep_quality != null) {
            stmt.bindString(7, sleep_quality);
        }
        // Writes isUpload as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getIsUpload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepInfo entity) {
        // Same mapping as the overload above, for a raw Android SQLiteStatement; both must bind
        // the same indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeMill());

        String user_key = entity.getUser_key();
        if (user_key != null) {
            stmt.bindString(2, user_key);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getSleep_time());
        stmt.bindLong(5, entity.getDeep_sleep_time());
        stmt.bindLong(6, entity.getEnd_time());

        String sleep_quality = entity.getSleep_quality();
        if (sleep_quality != null) {
            stmt.bindString(7, sleep_quality);
        }
        stmt.bindLong(8, entity.getIsUpload() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read from the cursor.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public SleepInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order starting at offset. Only TEXT columns are
        // checked for NULL, and isUpload is true for any non-zero value.
        SleepInfo entity = new SleepInfo(
                cursor.getInt(offset + 0), // timeMill
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.getInt(offset + 3), // sleep_time
                cursor.getInt(offset + 4), // deep_sleep_time
                cursor.getInt(offset + 5), // end_time
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sleep_quality
                cursor.getShort(offset + 7) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SleepInfo entity, int offset) {
        // Overwrites every field of an existing instance from the current cursor row, using the
        // same offsets as the constructing overload.
        entity.setTimeMill(cursor.getInt(offset + 0));
        entity.setUser_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSleep_time(cursor.getInt(offset + 3));
        entity.setDeep_sleep_time(cursor.getInt(offset + 4));
        entity.setEnd_time(cursor.getInt(offset + 5));
        entity.setSleep_quality(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUpload(cursor.getShort(offset + 7) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(SleepInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(SleepInfo entity) {
        // Always gives null, so this DAO has no key to look a SleepInfo up by.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SleepInfo entity) {
        // Always false, so AbstractDao's save() treats every SleepInfo as new and takes its insert
        // path.
        return false;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks SleepInfo rows as changeable through update calls.
        return true;
    }

}

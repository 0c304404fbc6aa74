/*
 * Maps OnFootDetailsInfo objects to rows of the ON_FOOT_DETAILS_INFO SQLite table through
 * greenDAO's AbstractDao, with Void as the key type. The static createTable and dropTable manage
 * the table itself. bindValues copies an entity's twenty fields into statement parameters, and the
 * readEntity methods copy a cursor row back into a new or existing entity. All these paths share
 * one column order: Properties ordinal n is SQL column n, bind index n + 1 and cursor position
 * offset + n. Adding or moving a column therefore means changing every method together. The key
 * methods return null or false, so no entity reports a key.
 */
package com.example.blesdk.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.blesdk.database.entity.OnFootDetailsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ON_FOOT_DETAILS_INFO".
*/
public class OnFootDetailsInfoDao extends AbstractDao<OnFootDetailsInfo, Void> {

    /**
     * Matches the quoted table name written out literally in createTable and dropTable; those
     * strings do not read this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "ON_FOOT_DETAILS_INFO";

    /**
     * Properties of entity OnFootDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with a Java field name and a column name. The false
         * argument marks it as not a primary key, and that holds for all twenty, so the table has
         * no key column. Ordinal 0 here is cursor position 0 in readEntity and bind index 1 in
         * bindValues.
         */
        public final static Property TimeMill = new Property(0, int.class, "timeMill", false, "TIME_MILL");
        public final static Property User_key = new Property(1, String.class, "user_key", false, "USER_KEY");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Lc = new Property(4, int.class, "lc", false, "LC");
        public final static Property Bs = new Property(5, int.class, "bs", false, "BS");
        public final static Property Hs = new Property(6, int.class, "hs", false, "HS");
        public final static Property Kcal = new Property(7, int.class, "kcal", false, "KCAL");
        public final static Property Gd = new Property(8, int.class, "gd", false, "GD");
        /**
         * SD_AVG and SD_MAX are the only float properties; they are stored as REAL, bound with
         * bindDouble and read back with getFloat.
         */
        public final static Property Sd_avg = new Property(9, float.class, "sd_avg", false, "SD_AVG");
        public final static Property Sd_max = new Property(10, float.class, "sd_max", false, "SD_MAX");
        public final static Property Hb_avg = new Property(11, int.class, "hb_avg", false, "HB_AVG");
        public final static Property Hb_max = new Property(12, int.class, "hb_max", false, "HB_MAX");
        public final static Property Path_thumb = new Property(13, String.class, "path_thumb", false, "PATH_THUMB");
        public final static Property Gps_jh = new Property(14, String.class, "gps_jh", false, "GPS_JH");
        public final static Property Xlz_jh = new Property(15, String.class, "xlz_jh", false, "XLZ_JH");
        public final static Property Psz_jh = new Property(16, String.class, "psz_jh", false, "PSZ_JH");
        public final static Property Wd = new Property(17, int.class, "wd", false, "WD");
        public final static Property Speed_jh = new Property(18, String.class, "speed_jh", false, "SPEED_JH");
        public final static Property Hbz_jh = new Property(19, String.class, "hbz_jh", false, "HBZ_JH");
    }


    /**
     * Used when no DaoSession is needed; the base class gets only the table configuration.
     */
    public OnFootDetailsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public OnFootDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS followed by the
        // table name, so calling it on an existing table does nothing instead of failing; the
        // trailing space keeps the keywords apart from the name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT, which mirrors
        // how bindValues always binds the former and may skip the latter. TIME_MILL is UNIQUE, so
        // a plain insert of a second entity with the same timeMill fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"ON_FOOT_DETAILS_INFO\" (" +
                "\"TIME_MILL\" INTEGER NOT NULL UNIQUE ," + // 0: timeMill
                "\"USER_KEY\" TEXT," + // 1: user_key
                "\"SOURCE\" TEXT," + // 2: source
                "\"DATE\" TEXT," + // 3: date
                "\"LC\" INTEGER NOT NULL ," + // 4: lc
                "\"BS\" INTEGER NOT NULL ," + // 5: bs
                "\"HS\" INTEGER NOT NULL ," + // 6: hs
                "\"KCAL\" INTEGER NOT NULL ," + // 7: kcal
                "\"GD\" INTEGER NOT NULL ," + // 8: gd
                "\"SD_AVG\" REAL NOT NULL ," + // 9: sd_avg
                "\"SD_MAX\" REAL NOT NULL ," + // 10: sd_max
                "\"HB_AVG\" INTEGER NOT NULL ," + // 11: hb_avg
                "\"HB_MAX\" INTEGER NOT NULL ," + // 12: hb_max
                "\"PATH_THUMB\" TEXT," + // 13: path_thumb
                "\"GPS_JH\" TEXT," + // 14: gps_jh
                "\"XLZ_JH\" TEXT," + // 15: xlz_jh
                "\"PSZ_JH\" TEXT," + // 16: psz_jh
                "\"WD\" INTEGER NOT NULL ," + // 17: wd
                "\"SPEED_JH\" TEXT," + // 18: speed_jh
                "\"HBZ_JH\" TEXT);"); // 19: hbz_jh
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop throws if the table is absent; with true it does nothing in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ON_FOOT_DETAILS_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement's twenty parameters from the entity. Parameter numbers are 1-based, so
     * each is the Property ordinal plus one; for example, Gps_jh with ordinal 14 goes to index 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OnFootDetailsInfo entity) {
        // Resets every parameter to NULL first. A null String field skipped below then stays NULL,
        // rather than keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeMill());
 
        String user_key = entity.getUser_key();
        // A null string is left unbound instead of bound, and the cleared statement turns it into
        // SQL NULL in the nullable TEXT column.
        if (user_key != null) {
            stmt.bindString(2, user_key);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // Primitive ints are always bound, so LC, BS, HS, KCAL and GD are never left NULL, as
        // their NOT NULL columns require.
        stmt.bindLong(5, entity.getLc());
        stmt.bindLong(6, entity.getBs());
        stmt.bindLong(7, entity.getHs());
        stmt.bindLong(8, entity.getKcal());
        stmt.bindLong(9, entity.getGd());
        // float widens to double exactly here, and readEntity narrows it back with getFloat, so a
        // stored value returns unchanged.
        stmt.bindDouble(10, entity.getSd_avg());
        stmt.bindDouble(11, entity.getSd_max());
        stmt.bindLong(12, entity.getHb_avg());
        stmt.bindLong(13, entity.getHb_max());
 
        String path_thumb = entity.getPath_thumb();
        if (path_thumb != null) {
            stmt.bindString(14, path_thumb);
        }
 
        String gps_jh = entity.getGps_jh();
        if (gps_jh != null) {
            stmt.bindString(15, gps_jh);
        }
 
        String xlz_jh = entity.getXlz_jh();
        if (xlz_jh != null) {
            stmt.bindString(16, xlz_jh);
        }
 
        String psz_jh = entity.getPsz_jh();
        if (psz_jh != null) {
            stmt.bindString(17, psz_jh);
        }
        stmt.bindLong(18, entity.getWd());
 
        String speed_jh = entity.getSpeed_jh();
        if (speed_jh != null) {
            stmt.bindString(19, speed_jh);
        }
 
        String hbz_jh = entity.getHbz_jh();
        if (hbz_jh != null) {
            stmt.bindString(20, hbz_jh);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. The two
     * must list the same indices and fields, or stored rows would differ depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnFootDetailsInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeMill());
 
        String user_key = entity.getUser_key();
        if (user_key != null) {
            stmt.bindString(2, user_key);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getLc());
        stmt.bindLong(6, entity.getBs());
        stmt.bindLong(7, entity.getHs());
        stmt.bindLong(8, entity.getKcal());
        stmt.bindLong(9, entity.getGd());
        stmt.bindDouble(10, entity.getSd_avg());
        stmt.bindDouble(11, entity.getSd_max());
        stmt.bindLong(12, entity.getHb_avg());
        stmt.bindLong(13, entity.getHb_max());
 
        String path_thumb = entity.getPath_thumb();
        if (path_thumb != null) {
            stmt.bindString(14, path_thumb);
        }
 
        String gps_jh = entity.getGps_jh();
        if (gps_jh != null) {
            stmt.bindString(15, gps_jh);
        }
 
        String xlz_jh = entity.getXlz_jh();
        if (xlz_jh != null) {
            stmt.bindString(16, xlz_jh);
        }
 
        String psz_jh = entity.getPsz_jh();
        if (psz_jh != null) {
            stmt.bindString(17, psz_jh);
        }
        stmt.bindLong(18, entity.getWd());
 
        String speed_jh = entity.getSpeed_jh();
        if (speed_jh != null) {
            stmt.bindString(19, speed_jh);
        }
 
        String hbz_jh = entity.getHbz_jh();
        if (hbz_jh != null) {
            stmt.bindString(20, hbz_jh);
        }
    }

    /**
     * With no key column there is nothing to read, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity from the row, taking column n from cursor position offset + n; with
     * offset 0, KCAL (ordinal 7) is read from position 7. The arguments are passed by position, so
     * they must follow the constructor's parameter order, and swapping two int arguments would
     * still compile.
     */
    @Override
    public OnFootDetailsInfo readEntity(Cursor cursor, int offset) {
        OnFootDetailsInfo entity = new OnFootDetailsInfo(
            cursor.getInt(offset + 0), // timeMill
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // lc
            cursor.getInt(offset + 5), // bs
            cursor.getInt(offset + 6), // hs
            cursor.getInt(offset + 7), // kcal
            cursor.getInt(offset + 8), // gd
            cursor.getFloat(offset + 9), // sd_avg
            cursor.getFloat(offset + 10), // sd_max
            cursor.getInt(offset + 11), // hb_avg
            cursor.getInt(offset + 12), // hb_max
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // path_thumb
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gps_jh
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // xlz_jh
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // psz_jh
            cursor.getInt(offset + 17), // wd
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // speed_jh
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // hbz_jh
        );
        return entity;
    }
     
    /**
     * Overwrites all twenty fields of an existing entity from the row, using the same offset +
     * ordinal positions as the constructor form, so none of the entity's earlier field values
     * survive.
     */
    @Override
    public void readEntity(Cursor cursor, OnFootDetailsInfo entity, int offset) {
        // timeMill is read with getInt, matching the INTEGER column it was written to with
        // bindLong.
        entity.setTimeMill(cursor.getInt(offset + 0));
        entity.setUser_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLc(cursor.getInt(offset + 4));
        entity.setBs(cursor.getInt(offset + 5));
        entity.setHs(cursor.getInt(offset + 6));
        entity.setKcal(cursor.getInt(offset + 7));
        entity.setGd(cursor.getInt(offset + 8));
        entity.setSd_avg(cursor.getFloat(offset + 9));
        entity.setSd_max(cursor.getFloat(offset + 10));
        entity.setHb_avg(cursor.getInt(offset + 11));
        entity.setHb_max(cursor.getInt(offset + 12));
        entity.setPath_thumb(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGps_jh(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setXlz_jh(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPsz_jh(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWd(cursor.getInt(offset + 17));
        entity.setSpeed_jh(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHbz_jh(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * The row id returned by the insert is ignored and the entity is not changed, since it has no
     * key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(OnFootDetailsInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, so the base class gets no key that identifies an entity's
     * row.
     */
    @Override
    public Void getKey(OnFootDetailsInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(OnFootDetailsInfo entity) {
        // Always false, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class treats OnFootDetailsInfo as an entity type that may be
        // updated.
        return true;
    }
    
}

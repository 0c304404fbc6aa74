/*
 * Maps MarathonDetailsInfo objects to and from rows of the MARATHON_DETAILS_INFO SQLite table
 * through greenDAO's AbstractDao, which calls the overridden hooks below. Writes go from the
 * entity getters through one of the two bindValues methods into a prepared statement. Reads go
 * from a cursor row through readEntity into the constructor or the setters. Every part relies on
 * one shared column order: Properties ordinal n is cursor offset n and statement slot n+1, and
 * createTable lists the columns in that same order. The table has no primary key, so the key hooks
 * all report that none exists, and TIME_MILL is the only column the database keeps unique.
 */
package com.example.blesdk.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.blesdk.database.entity.MarathonDetailsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARATHON_DETAILS_INFO".
*/
public class MarathonDetailsInfoDao extends AbstractDao<MarathonDetailsInfo, Void> {

    /**
     * greenDAO reads the table name from this constant, but createTable and dropTable also spell
     * the name out literally, so a rename must change all three places.
     */
    public static final String TABLENAME = "MARATHON_DETAILS_INFO";

    /**
     * Properties of entity MarathonDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must equal the column's position in createTable and the cursor offset
         * used in readEntity, and no property is flagged as primary key.
         */
        public final static Property TimeMill = new Property(0, int.class, "timeMill", false, "TIME_MILL");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        public final static Property Lc = new Property(3, int.class, "lc", false, "LC");
        public final static Property Hs = new Property(4, int.class, "hs", false, "HS");
        public final static Property Ps = new Property(5, int.class, "ps", false, "PS");
        public final static Property Kcal = new Property(6, int.class, "kcal", false, "KCAL");
        public final static Property Gd = new Property(7, int.class, "gd", false, "GD");
        public final static Property Sdz_jh = new Property(8, String.class, "sdz_jh", false, "SDZ_JH");
        public final static Property Wd = new Property(9, int.class, "wd", false, "WD");
        /**
         * Sd_avg and Sd_max are the only float properties. They are stored as REAL, written with
         * bindDouble and read back with getFloat, so a float value comes back unchanged because
         * widening it to double is exact.
         */
        public final static Property Sd_avg = new Property(10, float.class, "sd_avg", false, "SD_AVG");
        public final static Property Sd_max = new Property(11, float.class, "sd_max", false, "SD_MAX");
        public final static Property Hbz_jh = new Property(12, String.class, "hbz_jh", false, "HBZ_JH");
        public final static Property Hb_avg = new Property(13, int.class, "hb_avg", false, "HB_AVG");
        public final static Property Hb_max = new Property(14, int.class, "hb_max", false, "HB_MAX");
        public final static Property Model = new Property(15, int.class, "model", false, "MODEL");
        public final static Property Wcqk = new Property(16, int.class, "wcqk", false, "WCQK");
        public final static Property Path_thumb = new Property(17, String.class, "path_thumb", false, "PATH_THUMB");
        public final static Property Gps_jh = new Property(18, String.class, "gps_jh", false, "GPS_JH");
        public final static Property Xlz_jh = new Property(19, String.class, "xlz_jh", false, "XLZ_JH");
        public final static Property Psz_jh = new Property(20, String.class, "psz_jh", false, "PSZ_JH");
        public final static Property Bs = new Property(21, int.class, "bs", false, "BS");
        public final static Property Bp_jh = new Property(22, String.class, "bp_jh", false, "BP_JH");
        public final static Property Bp_avg = new Property(23, String.class, "bp_avg", false, "BP_AVG");
        public final static Property Bp_max = new Property(24, String.class, "bp_max", false, "BP_MAX");
    }


    /**
     * Passes only the config to AbstractDao, so no DaoSession is attached; the next constructor
     * also supplies the session.
     */
    public MarathonDetailsInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor, which hands both arguments straight to AbstractDao.
     */
    public MarathonDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists; with false, SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions bound and read below: TIME_MILL is column 0 and
        // slot 1, while BP_MAX is column 24 and slot 25. TEXT columns may hold NULL, and every
        // INTEGER and REAL column is NOT NULL to match the Java primitives. Because TIME_MILL is
        // UNIQUE, a plain insert of a second row with the same timeMill fails, while
        // insertOrReplace replaces the older row.
        db.execSQL("CREATE TABLE " + constraint + "\"MARATHON_DETAILS_INFO\" (" + //
                "\"TIME_MILL\" INTEGER NOT NULL UNIQUE ," + // 0: timeMill
                "\"DATE\" TEXT," + // 1: date
                "\"SOURCE\" TEXT," + // 2: source
                "\"LC\" INTEGER NOT NULL ," + // 3: lc
                "\"HS\" INTEGER NOT NULL ," + // 4: hs
                "\"PS\" INTEGER NOT NULL ," + // 5: ps
                "\"KCAL\" INTEGER NOT NULL ," + // 6: kcal
                "\"GD\" INTEGER NOT NULL ," + // 7: gd
                "\"SDZ_JH\" TEXT," + // 8: sdz_jh
                "\"WD\" INTEGER NOT NULL ," + // 9: wd
                "\"SD_AVG\" REAL NOT NULL ," + // 10: sd_avg
                "\"SD_MAX\" REAL NOT NULL ," + // 11: sd_max
                "\"HBZ_JH\" TEXT," + // 12: hbz_jh
                "\"HB_AVG\" INTEGER NOT NULL ," + // 13: hb_avg
                "\"HB_MAX\" INTEGER NOT NULL ," + // 14: hb_max
                "\"MODEL\" INTEGER NOT NULL ," + // 15: model
                "\"WCQK\" INTEGER NOT NULL ," + // 16: wcqk
                "\"PATH_THUMB\" TEXT," + // 17: path_thumb
                "\"GPS_JH\" TEXT," + // 18: gps_jh
                "\"XLZ_JH\" TEXT," + // 19: xlz_jh
                "\"PSZ_JH\" TEXT," + // 20: psz_jh
                "\"BS\" INTEGER NOT NULL ," + // 21: bs
                "\"BP_JH\" TEXT," + // 22: bp_jh
                "\"BP_AVG\" TEXT," + // 23: bp_avg
                "\"BP_MAX\" TEXT);"); // 24: bp_max
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, SQLite raises an
        // error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARATHON_DETAILS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarathonDetailsInfo entity) {
        // The statement is reused across entities, and a null string is skipped rather than bound.
        // Without this clear, a null date would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // SQLite parameter slots are 1-based, so each slot is the property ordinal plus one; the
        // int timeMill widens to long for binding.
        stmt.bindLong(1, entity.getTimeMill());
 
        // Only the TEXT columns are null-checked; a null getter result leaves the slot unbound,
        // which reads as NULL after clearBindings.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
        // Primitive int getters cannot return null, so these values are bound unconditionally and
        // always satisfy the NOT NULL columns.
        stmt.bindLong(4, entity.getLc());
        stmt.bindLong(5, entity.getHs());
        stmt.bindLong(6, entity.getPs());
        stmt.bindLong(7, entity.getKcal());
        stmt.bindLong(8, entity.getGd());
 
        String sdz_jh = entity.getSdz_jh();
        if (sdz_jh != null) {
            stmt.bindString(9, sdz_jh);
        }
        stmt.bindLong(10, entity.getWd());
        // Each float widens to double for the REAL column; 2.5f is bound as 2.5.
        stmt.bindDouble(11, entity.getSd_avg());
        stmt.bindDouble(12, entity.getSd_max());
 
        String hbz_jh = entity.getHbz_jh();
        if (hbz_jh != null) {
            stmt.bindString(13, hbz_jh);
        }
        stmt.bindLong(14, entity.getHb_avg());
        stmt.bindLong(15, entity.getHb_max());
        stmt.bindLong(16, entity.getModel());
        stmt.bindLong(17, entity.getWcqk());
 
        String path_thumb = entity.getPath_thumb();
        if (path_thumb != null) {
            stmt.bindString(18, path_thumb);
        }
 
        String gps_jh = entity.getGps_jh();
        if (gps_jh != null) {
            stmt.bindString(19, gps_jh);
        }
 
        String xlz_jh = entity.getXlz_jh();
        if (xlz_jh != null) {
            stmt.bindString(20, xlz_jh);
        }
 
        String psz_jh = entity.getPsz_jh();
        if (psz_jh != null) {
            stmt.bindString(21, psz_jh);
        }
        stmt.bindLong(22, entity.getBs());
 
        String bp_jh = entity.getBp_jh();
        if (bp_jh != null) {
            stmt.bindString(23, bp_jh);
        }
 
        String bp_avg = entity.getBp_avg();
        if (bp_avg != null) {
            stmt.bindString(24, bp_avg);
        }
 
        String bp_max = entity.getBp_max();
        if (bp_max != null) {
            stmt.bindString(25, bp_max);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement
     * type. AbstractDao may call either overload, so any column change must be applied to both in
     * the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MarathonDetailsInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeMill());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
        stmt.bindLong(4, entity.getLc());
        stmt.bindLong(5, entity.getHs());
        stmt.bindLong(6, entity.getPs());
        stmt.bindLong(7, entity.getKcal());
        stmt.bindLong(8, entity.getGd());
 
        String sdz_jh = entity.getSdz_jh();
        if (sdz_jh != null) {
            stmt.bindString(9, sdz_jh);
        }
        stmt.bindLong(10, entity.getWd());
        stmt.bindDouble(11, entity.getSd_avg());
        stmt.bindDouble(12, entity.getSd_max());
 
        String hbz_jh = entity.getHbz_jh();
        if (hbz_jh != null) {
            stmt.bindString(13, hbz_jh);
        }
        stmt.bindLong(14, entity.getHb_avg());
        stmt.bindLong(15, entity.getHb_max());
        stmt.bindLong(16, entity.getModel());
        stmt.bindLong(17, entity.getWcqk());
 
        String path_thumb = entity.getPath_thumb();
        if (path_thumb != null) {
            stmt.bindString(18, path_thumb);
        }
 
        String gps_jh = entity.getGps_jh();
        if (gps_jh != null) {
            stmt.bindString(19, gps_jh);
        }
 
        String xlz_jh = entity.getXlz_jh();
        if (xlz_jh != null) {
            stmt.bindString(20, xlz_jh);
        }
 
        String psz_jh = entity.getPsz_jh();
        if (psz_jh != null) {
            stmt.bindString(21, psz_jh);
        }
        stmt.bindLong(22, entity.getBs());
 
        String bp_jh = entity.getBp_jh();
        if (bp_jh != null) {
            stmt.bindString(23, bp_jh);
        }
 
        String bp_avg = entity.getBp_avg();
        if (bp_avg != null) {
            stmt.bindString(24, bp_avg);
        }
 
        String bp_max = entity.getBp_max();
        if (bp_max != null) {
            stmt.bindString(25, bp_max);
        }
    }

    /**
     * The table has no key column, so there is no key to read and null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public MarathonDetailsInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row's columns, starting at offset. TEXT columns are checked
        // with isNull so that NULL becomes a Java null, while numeric columns use getInt or
        // getFloat directly and rely on their NOT NULL constraint. The argument order must match
        // the MarathonDetailsInfo constructor's parameter order.
        MarathonDetailsInfo entity = new MarathonDetailsInfo( //
            cursor.getInt(offset + 0), // timeMill
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
            cursor.getInt(offset + 3), // lc
            cursor.getInt(offset + 4), // hs
            cursor.getInt(offset + 5), // ps
            cursor.getInt(offset + 6), // kcal
            cursor.getInt(offset + 7), // gd
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sdz_jh
            cursor.getInt(offset + 9), // wd
            cursor.getFloat(offset + 10), // sd_avg
            cursor.getFloat(offset + 11), // sd_max
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hbz_jh
            cursor.getInt(offset + 13), // hb_avg
            cursor.getInt(offset + 14), // hb_max
            cursor.getInt(offset + 15), // model
            cursor.getInt(offset + 16), // wcqk
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // path_thumb
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // gps_jh
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // xlz_jh
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // psz_jh
            cursor.getInt(offset + 21), // bs
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // bp_jh
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // bp_avg
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // bp_max
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, using the same column layout as the
     * constructor path above, so the two readEntity methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, MarathonDetailsInfo entity, int offset) {
        // With offset 0, TIME_MILL is read from cursor column 0 and BP_MAX from column 24; with
        // offset 5 they come from columns 5 and 29.
        entity.setTimeMill(cursor.getInt(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLc(cursor.getInt(offset + 3));
        entity.setHs(cursor.getInt(offset + 4));
        entity.setPs(cursor.getInt(offset + 5));
        entity.setKcal(cursor.getInt(offset + 6));
        entity.setGd(cursor.getInt(offset + 7));
        entity.setSdz_jh(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWd(cursor.getInt(offset + 9));
        // getFloat narrows the REAL value stored by bindDouble back to float.
        entity.setSd_avg(cursor.getFloat(offset + 10));
        entity.setSd_max(cursor.getFloat(offset + 11));
        entity.setHbz_jh(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHb_avg(cursor.getInt(offset + 13));
        entity.setHb_max(cursor.getInt(offset + 14));
        entity.setModel(cursor.getInt(offset + 15));
        entity.setWcqk(cursor.getInt(offset + 16));
        entity.setPath_thumb(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGps_jh(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setXlz_jh(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPsz_jh(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBs(cursor.getInt(offset + 21));
        entity.setBp_jh(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBp_avg(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBp_max(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /**
     * SQLite's rowId for the inserted row is discarded. With no key property there is no field to
     * hold it, so the entity carries no row identity after insertion.
     */
    @Override
    protected final Void updateKeyAfterInsert(MarathonDetailsInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Without a key property, every entity reports a null key.
     */
    @Override
    public Void getKey(MarathonDetailsInfo entity) {
        return null;
    }

    /**
     * Returns false for every entity, so AbstractDao treats none of them as having a key.
     */
    @Override
    public boolean hasKey(MarathonDetailsInfo entity) {
        return false;
    }

    /**
     * Unlike the key hooks above, this flag gives AbstractDao a fixed true that does not depend on
     * the entity passed in.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

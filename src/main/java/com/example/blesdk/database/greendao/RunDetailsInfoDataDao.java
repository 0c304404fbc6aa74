/*
 * Stores and loads RunDetailsInfoData objects in the SQLite table RUN_DETAILS_INFO_DATA, supplying
 * the column-level mapping that greenDAO's AbstractDao needs for its inserts, queries, updates and
 * deletes. One column order is shared by four places: the Properties ordinals, the column list in
 * createTable, the 1-based parameters in both bindValues overloads, and the cursor offsets in both
 * readEntity overloads. Writes go entity → bindValues → statement. Reads go cursor → readEntity,
 * with readKey picking out the _id column. After an insert, updateKeyAfterInsert copies the new
 * row id back into the entity so later calls can find the row by its key. Adding, removing or
 * reordering a field means changing all four places together.
 */
package com.example.blesdk.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.blesdk.database.entity.RunDetailsInfoData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RUN_DETAILS_INFO_DATA".
 */
public class RunDetailsInfoDataDao extends AbstractDao<RunDetailsInfoData, Long> {

    /**
     * Table name that createTable and dropTable also use as a literal, so renaming it means
     * editing those SQL strings too.
     */
    public static final String TABLENAME = "RUN_DETAILS_INFO_DATA";

    /**
     * Properties of entity RunDetailsInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It must equal the column's place
         * in createTable, the parameter index minus one in bindValues, and the offset added in
         * readEntity. TimeMill is at position 0 but is not the key, because its fourth argument is
         * false.
         */
        public final static Property TimeMill = new Property(0, int.class, "timeMill", false, "TIME_MILL");
        /**
         * Id is the only property flagged as primary key (true). It maps to the "_id" column, and
         * its position 1 is why readKey and readEntity read it at offset + 1.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property User_key = new Property(2, String.class, "user_key", false, "USER_KEY");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Source = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property Lc = new Property(5, int.class, "lc", false, "LC");
        public final static Property Lc_target = new Property(6, int.class, "lc_target", false, "LC_TARGET");
        public final static Property Hs = new Property(7, int.class, "hs", false, "HS");
        public final static Property Ps = new Property(8, int.class, "ps", false, "PS");
        public final static Property Kcal = new Property(9, int.class, "kcal", false, "KCAL");
        public final static Property Gd = new Property(10, int.class, "gd", false, "GD");
        public final static Property Wd = new Property(11, int.class, "wd", false, "WD");
        public final static Property Sdz_jh = new Property(12, String.class, "sdz_jh", false, "SDZ_JH");
        public final static Property Sd_avg = new Property(13, float.class, "sd_avg", false, "SD_AVG");
        public final static Property Sd_max = new Property(14, float.class, "sd_max", false, "SD_MAX");
        public final static Property Hbz_jh = new Property(15, String.class, "hbz_jh", false, "HBZ_JH");
        public final static Property Hb_avg = new Property(16, int.class, "hb_avg", false, "HB_AVG");
        public final static Property Hb_max = new Property(17, int.class, "hb_max", false, "HB_MAX");
        public final static Property Model = new Property(18, int.class, "model", false, "MODEL");
        public final static Property Wcqk = new Property(19, int.class, "wcqk", false, "WCQK");
        public final static Property Xllx = new Property(20, int.class, "xllx", false, "XLLX");
        public final static Property Time_target = new Property(21, int.class, "time_target", false, "TIME_TARGET");
        public final static Property Xl = new Property(22, int.class, "xl", false, "XL");
        public final static Property Path_thumb = new Property(23, String.class, "path_thumb", false, "PATH_THUMB");
        public final static Property Gps_jh = new Property(24, String.class, "gps_jh", false, "GPS_JH");
        public final static Property Xlz_jh = new Property(25, String.class, "xlz_jh", false, "XLZ_JH");
        public final static Property Psz_jh = new Property(26, String.class, "psz_jh", false, "PSZ_JH");
        public final static Property Bp_jh = new Property(27, String.class, "bp_jh", false, "BP_JH");
        public final static Property Bp_avg = new Property(28, String.class, "bp_avg", false, "BP_AVG");
        public final static Property Bp_max = new Property(29, String.class, "bp_max", false, "BP_MAX");
        public final static Property Bs = new Property(30, int.class, "bs", false, "BS");
        /**
         * Kept as a Java boolean but stored as an INTEGER 0 or 1; see the last line of bindValues
         * and readEntity.
         */
        public final static Property IsUpload = new Property(31, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    /**
     * Builds a DAO with no session. Only the config is passed up to AbstractDao.
     */
    public RunDetailsInfoDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also gives AbstractDao the owning DaoSession.
     */
    public RunDetailsInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement begins "CREATE TABLE IF NOT EXISTS", so calling
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every Java primitive field gets a NOT NULL column and every String gets a nullable TEXT
        // column; this matches the null checks in bindValues and readEntity. TIME_MILL is UNIQUE,
        // so inserting a second row with the same timeMill breaks the constraint unless the insert
        // uses replace semantics. "_id INTEGER PRIMARY KEY" makes _id the table's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"RUN_DETAILS_INFO_DATA\" (" +
                "\"TIME_MILL\" INTEGER NOT NULL UNIQUE ," + // 0: timeMill
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"USER_KEY\" TEXT," + // 2: user_key
                "\"DATE\" TEXT," + // 3: date
                "\"SOURCE\" TEXT," + // 4: source
                "\"LC\" INTEGER NOT NULL ," + // 5: lc
                "\"LC_TARGET\" INTEGER NOT NULL ," + // 6: lc_target
                "\"HS\" INTEGER NOT NULL ," + // 7: hs
                "\"PS\" INTEGER NOT NULL ," + // 8: ps
                "\"KCAL\" INTEGER NOT NULL ," + // 9: kcal
                "\"GD\" INTEGER NOT NULL ," + // 10: gd
                "\"WD\" INTEGER NOT NULL ," + // 11: wd
                "\"SDZ_JH\" TEXT," + // 12: sdz_jh
                "\"SD_AVG\" REAL NOT NULL ," + // 13: sd_avg
                "\"SD_MAX\" REAL NOT NULL ," + // 14: sd_max
                "\"HBZ_JH\" TEXT," + // 15: hbz_jh
                "\"HB_AVG\" INTEGER NOT NULL ," + // 16: hb_avg
                "\"HB_MAX\" INTEGER NOT NULL ," + // 17: hb_max
                "\"MODEL\" INTEGER NOT NULL ," + // 18: model
                "\"WCQK\" INTEGER NOT NULL ," + // 19: wcqk
                "\"XLLX\" INTEGER NOT NULL ," + // 20: xllx
                "\"TIME_TARGET\" INTEGER NOT NULL ," + // 21: time_target
                "\"XL\" INTEGER NOT NULL ," + // 22: xl
                "\"PATH_THUMB\" TEXT," + // 23: path_thumb
                "\"GPS_JH\" TEXT," + // 24: gps_jh
                "\"XLZ_JH\" TEXT," + // 25: xlz_jh
                "\"PSZ_JH\" TEXT," + // 26: psz_jh
                "\"BP_JH\" TEXT," + // 27: bp_jh
                "\"BP_AVG\" TEXT," + // 28: bp_avg
                "\"BP_MAX\" TEXT," + // 29: bp_max
                "\"BS\" INTEGER NOT NULL ," + // 30: bs
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 31: isUpload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUN_DETAILS_INFO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunDetailsInfoData entity) {
        // Prepared statements are reused across entities. Null strings below are skipped rather
        // than bound, so without this clear a null field would keep the value bound for the
        // previous entity instead of becoming NULL.
        stmt.clearBindings();
        // Parameter index is the property position plus one because SQLite parameters are 1-based.
        // For example, TimeMill at position 0 binds to parameter 1, and Bs at position 30 binds to
        // parameter 31.
        stmt.bindLong(1, entity.getTimeMill());

        // A null id leaves parameter 2 as NULL, so SQLite assigns the next AUTOINCREMENT _id. A
        // non-null id is written as given and replaces any automatic value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        // Each nullable String is bound only when present; after clearBindings an unbound
        // parameter is NULL, which the TEXT column accepts.
        String user_key = entity.getUser_key();
        if (user_key != null) {
            stmt.bindString(3, user_key);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        // Int fields are widened to long for bindLong. There is no null check because the
        // primitives cannot be null and their columns are NOT NULL.
        stmt.bindLong(6, entity.getLc());
        stmt.bindLong(7, entity.getLc_target());
        stmt.bindLong(8, entity.getHs());
        stmt.bindLong(9, entity.getPs());
        stmt.bindLong(10, entity.getKcal());
        stmt.bindLong(11, entity.getGd());
        stmt.bindLong(12, entity.getWd());

        String sdz_jh = entity.getSdz_jh();
        if (sdz_jh != null) {
            stmt.bindString(13, sdz_jh);
        }
        // The float speed-style fields are widened to double for bindDouble and stored in the REAL
        // columns SD_AVG and SD_MAX.
        stmt.bindDouble(14, entity.getSd_avg());
        stmt.bindDouble(15, entity.getSd_max());

        String hbz_jh = entity.getHbz_jh();
        if (hbz_jh != null) {
            stmt.bindString(16, hbz_jh);
        }
        stmt.bindLong(17, entity.getHb_avg());
        stmt.bindLong(18, entity.getHb_max());
        stmt.bindLong(19, entity.getModel());
        stmt.bindLong(20, entity.getWcqk());
        stmt.bindLong(21, entity.getXllx());
        stmt.bindLong(22, entity.getTime_target());
        stmt.bindLong(23, entity.getXl());

        String path_thumb = entity.getPath_thumb();
        if (path_thumb != null) {
            stmt.bindString(24, path_thumb);
        }

        String gps_jh = entity.getGps_jh();
        if (gps_jh != null) {
            stmt.bindString(25, gps_jh);
        }

        String xlz_jh = entity.getXlz_jh();
        if (xlz_jh != null) {
            stmt.bindString(26, xlz_jh);
        }

        String psz_jh = entity.getPsz_jh();
        if (psz_jh != null) {
            stmt.bindString(27, psz_jh);
        }

        String bp_jh = entity.getBp_jh();
        if (bp_jh != null) {
            stmt.bindString(28, bp_jh);
        }

        String bp_avg = entity.getBp_avg();
        if (bp_avg != null) {
            stmt.bindString(29, bp_avg);
        }

        String bp_max = entity.getBp_max();
        if (bp_max != null) {
            stmt.bindString(30, bp_max);
        }
        stmt.bindLong(31, entity.getBs());
        // Writes true as 1 and false as 0 into IS_UPLOAD.
        stmt.bindLong(32, entity.getIsUpload() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two overloads must bind identical indexes, or rows will differ depending on which path
     * AbstractDao uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RunDetailsInfoData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeMill());

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String user_key = entity.getUser_key();
        if (user_key != null) {
            stmt.bindString(3, user_key);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        stmt.bindLong(6, entity.getLc());
        stmt.bindLong(7, entity.getLc_target());
        stmt.bindLong(8, entity.getHs());
        stmt.bindLong(9, entity.getPs());
        stmt.bindLong(10, entity.getKcal());
        stmt.bindLong(11, entity.getGd());
        stmt.bindLong(12, entity.getWd());

        String sdz_jh = entity.getSdz_jh();
        if (sdz_jh != null) {
            stmt.bindString(13, sdz_jh);
        }
        stmt.bindDouble(14, entity.getSd_avg());
        stmt.bindDouble(15, entity.getSd_max());

        String hbz_jh = entity.getHbz_jh();
        if (hbz_jh != null) {
            stmt.bindString(16, hbz_jh);
        }
        stmt.bindLong(17, entity.getHb_avg());
        stmt.bindLong(18, entity.getHb_max());
        stmt.bindLong(19, entity.getModel());
        stmt.bindLong(20, entity.getWcqk());
        stmt.bindLong(21, entity.getXllx());
        stmt.bindLong(22, entity.getTime_target());
        stmt.bindLong(23, entity.getXl());

        String path_thumb = entity.getPath_thumb();
        if (path_thumb != null) {
            stmt.bindString(24, path_thumb);
        }

        String gps_jh = entity.getGps_jh();
        if (gps_jh != null) {
            stmt.bindString(25, gps_jh);
        }

        String xlz_jh = entity.getXlz_jh();
        if (xlz_jh != null) {
            stmt.bindString(26, xlz_jh);
        }

        String psz_jh = entity.getPsz_jh();
        if (psz_jh != null) {
            stmt.bindString(27, psz_jh);
        }

        String bp_jh = entity.getBp_jh();
        if (bp_jh != null) {
            stmt.bindString(28, bp_jh);
        }

        String bp_avg = entity.getBp_avg();
        if (bp_avg != null) {
            stmt.bindString(29, bp_avg);
        }

        String bp_max = entity.getBp_max();
        if (bp_max != null) {
            stmt.bindString(30, bp_max);
        }
        stmt.bindLong(31, entity.getBs());
        stmt.bindLong(32, entity.getIsUpload() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; it is non-zero when the
        // row also holds other tables' columns. _id sits one column later. A NULL _id gives a null
        // key rather than 0.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RunDetailsInfoData readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the RunDetailsInfoData constructor's order, which also follows
        // the column order. Only TEXT and _id columns are checked with isNull; NOT NULL columns
        // are read directly. With offset 0, for example, bs comes from column 30 and isUpload from
        // column 31, where any non-zero value becomes true.
        RunDetailsInfoData entity = new RunDetailsInfoData(
                cursor.getInt(offset + 0), // timeMill
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user_key
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source
                cursor.getInt(offset + 5), // lc
                cursor.getInt(offset + 6), // lc_target
                cursor.getInt(offset + 7), // hs
                cursor.getInt(offset + 8), // ps
                cursor.getInt(offset + 9), // kcal
                cursor.getInt(offset + 10), // gd
                cursor.getInt(offset + 11), // wd
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sdz_jh
                cursor.getFloat(offset + 13), // sd_avg
                cursor.getFloat(offset + 14), // sd_max
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // hbz_jh
                cursor.getInt(offset + 16), // hb_avg
                cursor.getInt(offset + 17), // hb_max
                cursor.getInt(offset + 18), // model
                cursor.getInt(offset + 19), // wcqk
                cursor.getInt(offset + 20), // xllx
                cursor.getInt(offset + 21), // time_target
                cursor.getInt(offset + 22), // xl
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // path_thumb
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // gps_jh
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // xlz_jh
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // psz_jh
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // bp_jh
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // bp_avg
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bp_max
                cursor.getInt(offset + 30), // bs
                cursor.getShort(offset + 31) != 0 // isUpload
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RunDetailsInfoData entity, int offset) {
        // Refills an existing instance in place from the same column positions, instead of
        // creating a new one; a NULL text column sets the field back to null.
        entity.setTimeMill(cursor.getInt(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLc(cursor.getInt(offset + 5));
        entity.setLc_target(cursor.getInt(offset + 6));
        entity.setHs(cursor.getInt(offset + 7));
        entity.setPs(cursor.getInt(offset + 8));
        entity.setKcal(cursor.getInt(offset + 9));
        entity.setGd(cursor.getInt(offset + 10));
        entity.setWd(cursor.getInt(offset + 11));
        entity.setSdz_jh(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSd_avg(cursor.getFloat(offset + 13));
        entity.setSd_max(cursor.getFloat(offset + 14));
        entity.setHbz_jh(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHb_avg(cursor.getInt(offset + 16));
        entity.setHb_max(cursor.getInt(offset + 17));
        entity.setModel(cursor.getInt(offset + 18));
        entity.setWcqk(cursor.getInt(offset + 19));
        entity.setXllx(cursor.getInt(offset + 20));
        entity.setTime_target(cursor.getInt(offset + 21));
        entity.setXl(cursor.getInt(offset + 22));
        entity.setPath_thumb(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setGps_jh(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setXlz_jh(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPsz_jh(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBp_jh(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBp_avg(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBp_max(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setBs(cursor.getInt(offset + 30));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setIsUpload(cursor.getShort(offset + 31) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(RunDetailsInfoData entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, the insert's row id equals the new _id.
        // Storing it on the entity lets later update or delete calls locate the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(RunDetailsInfoData entity) {
        // Gives null both for a null entity and for an entity that has not been inserted, because
        // its id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RunDetailsInfoData entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. A null id is read as "not stored yet".
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be changed through update
        // calls.
        return true;
    }

}

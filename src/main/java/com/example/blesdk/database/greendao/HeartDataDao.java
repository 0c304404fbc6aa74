/*
 * Maps HeartData objects to rows of the HEART_DATA table for greenDAO. It creates and drops the
 * table, binds an entity's fields into insert and update statements, and rebuilds entities from
 * cursor columns. The Properties ordinals, the CREATE statement, the 1-based bind indexes and the
 * 0-based cursor offsets all follow one column order, so adding or moving a column means changing
 * all of them together. SQLite assigns the id on insert, and it is written back to the entity.
 * TIME_MILL is UNIQUE, so two rows with the same time value cannot both be stored.
 */
package com.example.blesdk.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.blesdk.database.entity.HeartData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEART_DATA".
*/
public class HeartDataDao extends AbstractDao<HeartData, Long> {

    public static final String TABLENAME = "HEART_DATA";

    /**
     * Properties of entity HeartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the cursor offset that readEntity reads, so it must match the column position
         * in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeMill = new Property(1, int.class, "timeMill", false, "TIME_MILL");
        public final static Property HeartRate = new Property(2, String.class, "heartRate", false, "HEART_RATE");
        public final static Property IsUpload = new Property(3, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public HeartDataDao(DaoConfig config) {
        super(config);
    }
    
    public HeartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS "HEART_DATA" (...).
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_MILL\" INTEGER NOT NULL UNIQUE ," + // 1: timeMill
                "\"HEART_RATE\" TEXT," + // 2: heartRate
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 3: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "HEART_DATA", which fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartData entity) {
        // clearBindings first resets every parameter to NULL. The statement is reused from one
        // entity to the next, so a skipped bind leaves NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite picks the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeMill());
 
        String heartRate = entity.getHeartRate();
        // A null heartRate stays NULL, which is allowed because HEART_RATE has no NOT NULL.
        if (heartRate != null) {
            stmt.bindString(3, heartRate);
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0. readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(4, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartData entity) {
        // Same binding for Android's SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeMill());
 
        String heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindString(3, heartRate);
        }
        stmt.bindLong(4, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HeartData readEntity(Cursor cursor, int offset) {
        // Builds the object from columns in order id, timeMill, heartRate, isUpload. For example,
        // the row (5, 1600, "72", 1) gives id 5, timeMill 1600, heartRate "72", isUpload true.
        HeartData entity = new HeartData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // timeMill
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // heartRate
            cursor.getShort(offset + 3) != 0 // isUpload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HeartData entity, int offset) {
        // Refills an existing object in place instead of creating a new one, using the same
        // offsets as above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeMill(cursor.getInt(offset + 1));
        entity.setHeartRate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsUpload(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HeartData entity, long rowId) {
        // Writes the SQLite rowid back as the id. With INTEGER PRIMARY KEY, the rowid and _id are
        // the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HeartData entity) {
        // Returns null for a null entity. hasKey below, by contrast, needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HeartData entity) {
        // A null id means the object has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true because the three-argument readEntity can refill an existing object.
        return true;
    }
    
}

/*
 * Maps StepData entities to rows of the STEP_DATA SQLite table and back, for greenDAO's generic
 * AbstractDao. Each Properties entry's ordinal is the cursor column offset that the readEntity
 * overloads read and, plus one, the statement index that the bindValues overloads bind.
 * createTable must have run before any insert or query, and after an insert updateKeyAfterInsert
 * writes the generated row id back into the entity. Both bindValues overloads, both readEntity
 * overloads and the CREATE TABLE column order must change together.
 */
package com.example.blesdk.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.blesdk.database.entity.StepData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STEP_DATA".
*/
public class StepDataDao extends AbstractDao<StepData, Long> {

    /**
     * Table name; it must match the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "STEP_DATA";

    /**
     * Properties of entity StepData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position: 0 here means readKey reads cursor column
         * offset+0 and bindValues binds index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeMill = new Property(1, int.class, "timeMill", false, "TIME_MILL");
        public final static Property CalData = new Property(2, String.class, "calData", false, "CAL_DATA");
        public final static Property Duration = new Property(3, String.class, "duration", false, "DURATION");
        public final static Property StepNum = new Property(4, String.class, "stepNum", false, "STEP_NUM");
        public final static Property Distance = new Property(5, String.class, "distance", false, "DISTANCE");
        /**
         * Stored as INTEGER 0 or 1, so queries such as IsUpload.eq(false) match rows holding 0.
         */
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public StepDataDao(DaoConfig config) {
        super(config);
    }
    
    public StepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME_MILL is NOT NULL UNIQUE, so a second insert with an equal timeMill fails with a
        // constraint error. Callers check for an existing timeMill before inserting.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_MILL\" INTEGER NOT NULL UNIQUE ," + // 1: timeMill
                "\"CAL_DATA\" TEXT," + // 2: calData
                "\"DURATION\" TEXT," + // 3: duration
                "\"STEP_NUM\" TEXT," + // 4: stepNum
                "\"DISTANCE\" TEXT," + // 5: distance
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 6: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepData entity) {
        // Clearing first makes every field left unbound below go in as NULL, not as a value left
        // from the statement's last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeMill());
 
        String calData = entity.getCalData();
        if (calData != null) {
            stmt.bindString(3, calData);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String stepNum = entity.getStepNum();
        if (stepNum != null) {
            stmt.bindString(5, stepNum);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
        // The boolean is mapped to 1 for true and 0 for false, matching the getShort(...) != 0
        // read in readEntity.
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepData entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type. Keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeMill());
 
        String calData = entity.getCalData();
        if (calData != null) {
            stmt.bindString(3, calData);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(4, duration);
        }
 
        String stepNum = entity.getStepNum();
        if (stepNum != null) {
            stmt.bindString(5, stepNum);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. A NULL there yields a null key and not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepData readEntity(Cursor cursor, int offset) {
        StepData entity = new StepData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // timeMill
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // calData
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stepNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // distance
            cursor.getShort(offset + 6) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepData entity, int offset) {
        // Fills an existing entity in place, with the same column-to-field mapping as the
        // constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeMill(cursor.getInt(offset + 1));
        entity.setCalData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStepNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepData entity, long rowId) {
        // Copies the new row id into the entity, so a later update() or hasKey() on that object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StepData entity) {
        // Dereferences entity directly, so a null entity throws NullPointerException, unlike
        // getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on this DAO, which SyncDataImpl.updateSportDataByType
        // uses to set isUpload.
        return true;
    }
    
}

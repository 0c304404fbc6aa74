/*
 * Opens the app's one shared SQLite database, creates its seven tables the first time the file is
 * made, and wraps SQLiteDatabase's write and read calls for the dao classes. Both insert paths
 * call replace, so a row that clashes on a UNIQUE column such as home_data.sync_date or
 * sport_details.start_stamp removes the older row and takes its place. Each wrapper opens the
 * database itself, so callers only need getInstance first.
 */
package com.lannovik.Microwear.mcwear.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = DatabaseHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "lannovik.microwear.db";

    private static final int DATABASE_VERSION = 1;
    private Context mContext;

    private static DatabaseHelper sInstance;

    /**
     * Lazily creates the single helper on the first call, using that call's context; every later
     * call returns the same object and ignores its context argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new DatabaseHelper(context);
        }
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so edits to these statements never
        // reach a device that already has the file; IF NOT EXISTS keeps a rerun from failing on
        // tables that are already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS home_data (_id INTEGER PRIMARY KEY, " +
                "sync_date TEXT UNIQUE, " +
                "time_stamp INT UNIQUE, " +
                "mileage REAL, " +
                "steps INT, " +
                "duration INT, " +
                "kcal INT," +
                "heart_array TEXT," +
                "is_update BOOLEAN  " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS sports (_id INTEGER PRIMARY KEY, " +
                "details_date DATETIME UNIQUE, " +
                "mileage INT, " +
                "steps INT, " +
                "sport_type INT, " +
                "map_type INT, " +
                "duration INT, " +
                "cal INT," +
                "is_update BOOLEAN  " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS sport_details (_id INTEGER PRIMARY KEY, " +
                "details_date DATETIME, " +
                "start_stamp INT UNIQUE, " +
                "end_stamp INT, " +
                "mileage INT, " +
                "steps INT, " +
                "sport_type INT, " +
                "duration INT, "+
                "KCAL INT,"+
                "climb_height INT," +
                "average_speed REAL," +
                "max_speed REAL," +
                "average_altitude REAL," +
                "max_altitude INT," +
                "thumbnail INT," +
                "gps_array TEXT," +
                "heart_array TEXT," +
                "pace_array TEXT, " +
                "temperature INT, " +
                "speed_array TEXT," +
                "altitude_array TEXT," +
                "is_update BOOLEAN  " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS cruise (_id INTEGER PRIMARY KEY," +
                "show_lat TEXT," +
                "show_lng TEXT," +
                "lat TEXT," +
                "lng TEXT," +
                "remark TEXT " +
                " );");

        // alarm_flag is UNIQUE, so Alarm.insertOrUpdate replaces the alarm with the same flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm_clock (_id INTEGER PRIMARY KEY, " +
                "alarm_flag TEXT UNIQUE, " +
                "alarm_time INT, " +
                "alarm_cycle INT, " +
                "alarm_state BOOLEAN " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS app_prompt (_id INTEGER PRIMARY KEY, " +
                "package_name TEXT " +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS phoneinfo (_id INTEGER PRIMARY KEY, " +
                "screen_width REAL, " +
                "screen_height REAL, " +
                "bt_address TEXT, " +
                "bt_name TEXT " +
                ");");
    }

    /**
     * With DATABASE_VERSION at 1 this never runs; raising the version would leave existing tables
     * as they are, since no migration steps are written here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Calls replace rather than insert and returns the new row id, or -1 when SQLite reports an
     * error; a replaced row gets a new _id unless the values set one.
     */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.replace(table, null, values);
    }

    /**
     * Returns the number of deleted rows; a null whereClause removes every row, which the dao
     * classes use to clear a table, and any exception is printed and turned into -1.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            return db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * The count of changed rows is dropped, so callers cannot tell whether any row matched.
     */
    public void update(String table, ContentValues values, String whereClause,
                       String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(table, values, whereClause, whereArgs);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy, null);
    }

    public Cursor queryLimit(String table, String[] columns, String selection,
                             String[] selectionArgs, String groupBy, String having,
                             String orderBy, String limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
    }

    /**
     * Closes the open connection before deleting the file; the shared instance is kept, so later
     * calls through getInstance still use this helper.
     */
    public boolean deleteDataBase(Context context) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.close();
        return context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * All rows go in through replace inside one transaction, so they are committed together; if
     * anything in the loop throws, setTransactionSuccessful is skipped, endTransaction rolls back
     * every row of the batch, and the exception is only printed, so the caller sees no failure.
     */
    public void insertBatch(String table,
                            ArrayList<ContentValues> valuesList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < valuesList.size(); i++) {
                db.replace(table, null, valuesList.get(i));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}

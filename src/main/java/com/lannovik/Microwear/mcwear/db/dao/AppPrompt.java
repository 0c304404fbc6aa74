/*
 * Keeps a set of app package names in the app_prompt table: insert swaps the whole stored set for
 * the given list, and query hands back a raw cursor that the caller must close.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.lannovik.Microwear.mcwear.db.DatabaseHelper;

import java.util.ArrayList;

//应用消息提示
public class AppPrompt implements BaseColumns {

    public static final String TABLE_NAME = "app_prompt";
    public static final String COLUMN_PACKAGE_NAME = "package_name";

    /**
     * These indexes follow the table's column order, _id then package_name, which a query for all
     * columns returns.
     */
    public static final int COLUMN_INDEX_ID = 0;
    public static final int COLUMN_INDEX_PACKAGENAME = 1;


    public AppPrompt() {}


    public Cursor query(Context context) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        return db.query(TABLE_NAME,
                new String[] { "*" }, null, null, null,
                null, null);
    }

    public void insert(Context context, ArrayList<String> pnsLists) {
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        // Clearing runs outside insertBatch's transaction, so an empty list, or a batch that rolls
        // back, leaves the table empty.
        db.delete(TABLE_NAME,null,null);
        ArrayList<ContentValues> valuesList = new ArrayList<>();
        for (String p:pnsLists){
            ContentValues values = new ContentValues();
            values.put(COLUMN_PACKAGE_NAME,p);
            valuesList.add(values);
        }

        if (valuesList.size() > 0){
            db.insertBatch(TABLE_NAME,valuesList);
        }
    }
}

/*
 * Keeps the list of package names that are allowed, backed by the AppPrompt table and cached in
 * memory inside one shared instance. The Context passed to the first getInstance call is the one
 * used for every later database call. setAppIsAllow replaces the cache and writes the list through
 * to the table. isAppAllow fills the cache from the table on first use and then answers by a
 * linear search.
 */
package com.lannovik.Microwear.mcwear.db.service;

import android.content.Context;
import android.database.Cursor;

import com.lannovik.Microwear.mcwear.db.dao.AppPrompt;

import java.util.ArrayList;

public class AppPromptService {

    private static AppPromptService appPromptService;

    private ArrayList<String> mAppPromptList = null;
    private Context mContext = null;

    private AppPrompt mAppPrompt = null;

    private AppPromptService(Context context) {
        init(context);
    }

    public static AppPromptService getInstance(Context context) {
        if (appPromptService == null) {
            appPromptService = syncInstance(context);
        }
        return appPromptService;
    }

    private synchronized static AppPromptService syncInstance(Context context) {
        AppPromptService appPromptService = new AppPromptService(context);
        return appPromptService;
    }

    private void init(Context context) {
        mContext = context;
        mAppPrompt = new AppPrompt();
    }

    /**
     * 详情：插入允许的应用列表
     */
    public void setAppIsAllow(ArrayList<String> list) {
        // A null list means the cache was never loaded; otherwise it is cleared so the new list
        // replaces the old entries rather than adding to them.
        if (mAppPromptList == null) {
            mAppPromptList = new ArrayList<>();
        } else {
            mAppPromptList.clear();
        }
        mAppPromptList.addAll(list);
        mAppPrompt.insert(mContext, list);
    }

    /**
     * 详情：判断是否允许
     */
    public boolean isAppAllow(String packageName) {

        if (mAppPromptList == null) {
            mAppPromptList = new ArrayList<>();
            Cursor cursor = mAppPrompt.query(mContext);
            // A null cursor leaves the list empty, so every lookup then returns false; column
            // index 1 is read as the package name.
            while (cursor == null ? false : cursor.moveToNext()) {
                String str = cursor.getString(1);
                mAppPromptList.add(str);
            }
            if(cursor!=null){
                cursor.close();
            }
        }

        // Exact, case-sensitive match; once loaded, the cache is not reread from the table, so
        // only setAppIsAllow changes it.
        for (String s : mAppPromptList) {
            if (s.equals(packageName))
                return true;
        }
        return false;
    }
}

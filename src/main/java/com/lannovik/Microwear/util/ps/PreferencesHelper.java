package com.lannovik.Microwear.util.ps;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * App-wide preferences. Objects are kept as Gson JSON under their key (saveData / getData); ints
 * and booleans are kept as plain preference values. init must run first (NJJApp.onCreate).
 */
public class PreferencesHelper {
    private static final String PREFS_NAME = "njj_preferences";

    private static SharedPreferences sPreferences;
    private static final Gson sGson = new Gson();

    public static void init(Context context) {
        sPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores data as JSON, replacing what the key held.
     */
    public static void saveData(String key, Object data) {
        sPreferences.edit().putString(key, sGson.toJson(data)).apply();
    }

    /**
     * The string saved under key, or null when nothing is saved.
     */
    public static String getData(String key) {
        return getData(key, String.class);
    }

    /**
     * The object saved under key, read back as clazz, or null when nothing is saved.
     */
    public static <T> T getData(String key, Class<T> clazz) {
        String json = sPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return sGson.fromJson(json, clazz);
    }

    /**
     * The list saved under key with elements of type clazz, or null when nothing is saved.
     */
    public static <T> List<T> getData(String key, Class<List> listClass, Class<T> clazz) {
        String json = sPreferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return sGson.fromJson(json, TypeToken.getParameterized(listClass, clazz).getType());
    }

    /**
     * The int saved with saveInt, 0 when none was saved.
     */
    public static Integer getInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}

/*
 * Keeps a single user profile in the "user" table, reached through the shared DatabaseHelper
 * instance. update writes a whole AccountInfo; it inserts when getUserKey finds no stored key, and
 * otherwise updates the row holding that key. The readers query the table with no filter.
 * getUserKey, getUserId, isKilometre and getLogoTime read the first row, while getUserName,
 * getUserHead, getUserInfo, getTargetSteps and getTheoryMaxHeartRate loop over every row and keep
 * the last one. When the table is empty or a value is unusable, several readers fall back to
 * NJJApp defaults or the current date. updatePW and updateSporTag each change one column in the
 * row whose user key the caller passes in.
 */
package com.lannovik.Microwear.mcwear.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.vo.AccountInfo;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.Date;

/**
 * Has no instance fields, so each method gets the helper again from the Context it is given. The
 * column constants serve as ContentValues keys when writing and as cursor column names when
 * reading, so renaming one changes both sides.
 */
public class User implements BaseColumns {

    /**
     * 账号
     */
    public static final String COLUMN_ACCOUNT = "account";

    /**
     * 用户id
     */
    public static final String COLUMN_USER_ID = "user_id";

    /**
     * 密码
     */
    public static final String COLUMN_PASSWORD = "password";

    /**
     * 邮箱
     */
    public static final String COLUMN_EMAIL = "email";

    /**
     * 标签
     */
    public static final String COLUMN_TAG = "tag";

    /**
     * 身高
     */
    public static final String COLUMN_STATURE = "stature";

    /**
     * 体重
     */
    public static final String COLUMN_WEIGHT = "weight";

    /**
     * 步长
     */
    public static final String COLUMN_STEP_LENGTH = "steplength";

    /**
     * 单位
     */
    public static final String COLUMN_UNIT = "unit";

    /**
     * 签名
     */
    public static final String COLUMN_SIGNATURE = "signature";

    /**
     * 用户头像
     */
    public static final String COLUMN_HEADIMG = "headimg";

    /**
     * 封面图片
     */
    public static final String COLUMN_COVERING = "covering";

    /**
     * 性别
     */
    public static final String COLUMN_GENDER = "gender";

    /**
     * logo跑动类型
     */
    public static final String COLUMN_LOGO_TYPE = "logo_type";

    /**
     * 用户目标步数
     */
    public static final String COLUMN_STEP_GOAL = "step_goal";

    /**
     * logo请求时间
     */
    public static final String COLUMN_LOGO_TIME = "logo_time";

    /**
     * key
     */
    public static final String COLUMN_USER_KEY = "user_key";

    /**
     * 头像
     */
    public static final String COLUMN_HEAD_BYTE = "head_byte";


    /**
     * 年龄
     */
    public static final String COLUMN_AGE = "user_age";

    /**
     * 手表样式
     */
    public static final String  COLUMN_CLOCK_STYLE = "clock_style";

    // 预警心跳值
    public static final String  COLUMN_EARLY_HEART_RATE = "early_warm_heart_rate";

    /**
     * 账号代理
     **/
    public static final String COLUMN_ACCOUNT_AGENT = "account_agent";

    /**
     * Every query and write in this class names this table and passes no row filter, except the
     * updates, which are keyed by user key.
     */
    public static final String TABLE_NAME = "user";

    /**
     * Puts every profile column into one ContentValues, so the stored row is fully replaced by the
     * fields of info. That includes nulls from string getters, which are put into the row as they
     * are.
     */
    public void update(Context context, AccountInfo info) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_KEY, info.getUserKey());
        values.put(COLUMN_ACCOUNT, info.getAccount());
        values.put(COLUMN_USER_ID, info.getUser_id());
        values.put(COLUMN_PASSWORD, info.getPassword());
        values.put(COLUMN_EMAIL, info.getEmail());
        values.put(COLUMN_TAG, info.getTag());
        values.put(COLUMN_STATURE, info.getStature());
        values.put(COLUMN_WEIGHT, info.getWeight());
        values.put(COLUMN_STEP_LENGTH, info.getSteplength());
        values.put(COLUMN_UNIT, info.getUnit());
        values.put(COLUMN_SIGNATURE, info.getSignature());
        values.put(COLUMN_HEADIMG, info.getHeading());
        values.put(COLUMN_COVERING, info.getCover_img());
        values.put(COLUMN_HEAD_BYTE, info.getHeadByte());
        values.put(COLUMN_GENDER, info.getGender());
        values.put(COLUMN_LOGO_TYPE, info.getLogoType());
        // A goal of 0 is stored as NJJApp.TARGET_STEPS; any other value is kept, e.g. 0 becomes
        // TARGET_STEPS and 8000 stays 8000.
        values.put(COLUMN_STEP_GOAL, info.getTarget_bs() == 0 ? NJJApp.TARGET_STEPS : info.getTarget_bs());
        values.put(COLUMN_AGE, info.getAge());
        values.put(COLUMN_EARLY_HEART_RATE, info.getEarlyWarmHeartRate());
        values.put(COLUMN_CLOCK_STYLE, info.getClockStyle());
        String logoTime = info.getLogo_time();
        // A null or empty logo time is replaced by the current date as formatted by
        // Utils.date2String1. getLogoTime later needs at least the first seven characters of this
        // value.
        if(TextUtils.isEmpty(logoTime)){
            logoTime = Utils.date2String1(new Date());
        }
        values.put(COLUMN_LOGO_TIME, logoTime);
        values.put(COLUMN_ACCOUNT_AGENT, info.getAccountAgent());
        // The insert or update choice rests on the key already stored, not on info.getUserKey().
        // When a row exists, it is rewritten under its old key and takes the new key from info, so
        // the table keeps one row instead of gaining a second.
        String userKey = getUserKey(context);
        if (TextUtils.isEmpty(userKey)) {
            dbHelper.insert(TABLE_NAME, values);
        } else {
            dbHelper.update(TABLE_NAME, values, COLUMN_USER_KEY + "= ?", new String[]{userKey});
        }
    }

    /**
     * Returns null when the cursor is null, the table is empty or reading fails; an exception is
     * printed, not thrown. The finally block closes the cursor on every path. The lock is this
     * instance's monitor, which no other method here takes.
     */
    public synchronized String getUserKey(Context context) {
        String userKey = null;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_USER_KEY}, null, null, null, null, null);
        try {
            // Only the first row is read.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                userKey = cursor.getString(cursor.getColumnIndex(COLUMN_USER_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userKey;
    }

    /**
     * Returns -1 when the cursor is null or the table has no rows; otherwise it returns the first
     * row's user_id.
     */
    public int getUserId(Context context) {
        int userId = -1;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_USER_ID}, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            userId = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_ID));
        }
        if (cursor != null) {
            cursor.close();
        }
        return userId;
    }

    /**
     * Walks all rows and keeps the last account, so with the usual single row it is that row's
     * account; null when there are no rows.
     */
    public String getUserName(Context context) {
        String userName = null;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_ACCOUNT}, null, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            userName = cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT));
        }
        if (cursor != null) {
            cursor.close();
        }
        return userName;
    }

    /**
     * Starts as an empty array, which is returned when no row exists. A row whose blob column
     * holds SQL NULL makes getBlob return null instead.
     */
    public byte[] getUserHead(Context context) {
        byte[] headByte = new byte[0];
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_HEAD_BYTE}, null, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            headByte = cursor.getBlob(cursor.getColumnIndex(COLUMN_HEAD_BYTE));
        }
        if (cursor != null) {
            cursor.close();
        }
        return headByte;
    }

    /**
     * A null projection selects every column. A fresh AccountInfo is returned even for an empty
     * table, in which case it keeps its default field values, and later rows overwrite earlier
     * ones.
     */
    public AccountInfo getUserInfo(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, null, null, null, null, null, null);
        AccountInfo info = new AccountInfo();
        while (cursor != null && cursor.moveToNext()) {
            info.setUserKey(cursor.getString(cursor.getColumnIndex(COLUMN_USER_KEY)));
            info.setAccount(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT)));
            info.setPassword(cursor.getString(cursor.getColumnIndex(COLUMN_PASSWORD)));
            info.setEmail(cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL)));
            info.setTag(cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
            info.setStature(cursor.getInt(cursor.getColumnIndex(COLUMN_STATURE)));
            info.setWeight(cursor.getFloat(cursor.getColumnIndex(COLUMN_WEIGHT)));
            info.setSteplength(cursor.getInt(cursor.getColumnIndex(COLUMN_STEP_LENGTH)));
            info.setUnit(cursor.getInt(cursor.getColumnIndex(COLUMN_UNIT)));
            info.setSignature(cursor.getString(cursor.getColumnIndex(COLUMN_SIGNATURE)));
            info.setCover_img(cursor.getString(cursor.getColumnIndex(COLUMN_COVERING)));
            info.setHeading(cursor.getString(cursor.getColumnIndex(COLUMN_HEADIMG)));
            info.setHeadByte(cursor.getBlob(cursor.getColumnIndex(COLUMN_HEAD_BYTE)));
            info.setGender(cursor.getInt(cursor.getColumnIndex(COLUMN_GENDER)));
            info.setLogoType(cursor.getInt(cursor.getColumnIndex(COLUMN_LOGO_TYPE)));
            info.setUser_id(cursor.getInt(cursor.getColumnIndex(COLUMN_USER_ID)));
            info.setLogo_time(cursor.getString(cursor.getColumnIndex(COLUMN_LOGO_TIME)));
            info.setAccountAgent(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_AGENT)));
            info.setTarget_bs(cursor.getInt(cursor.getColumnIndex(COLUMN_STEP_GOAL)));
            info.setAge(cursor.getInt(cursor.getColumnIndex(COLUMN_AGE)));
            info.setClockStyle(cursor.getInt(cursor.getColumnIndex(COLUMN_CLOCK_STYLE)));
            info.setEarlyWarmHeartRate(cursor.getInt(cursor.getColumnIndex(COLUMN_EARLY_HEART_RATE)));
        }
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    /**
     * Defaults to true when the table is empty or the cursor is null. Any stored unit other than 0
     * means false, e.g. unit 0 gives true and unit 1 gives false.
     */
    public boolean isKilometre(Context context) {
        boolean isKm = true;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_UNIT}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                int unit = cursor.getInt(cursor.getColumnIndex(COLUMN_UNIT));
                if (unit != 0) {
                    isKm = false;
                }
            }
            cursor.close();
        }
        return isKm;
    }

    /**
     * 获取logo请求的月份
     */
    public String getLogoTime(Context context) {
        // Returns the first seven characters of the stored logo time. An empty stored value is
        // first replaced with the current date from Utils.date2String1, so the stored text must be
        // at least seven characters long.
        String time = "";
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_LOGO_TIME}, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                time = cursor.getString(cursor.getColumnIndex(COLUMN_LOGO_TIME));
                if(TextUtils.isEmpty(time)){
                    time = Utils.date2String1(new Date());
                }
                time = time.substring(0,7);
            }
            cursor.close();
        }
        // Covers a null cursor and an empty table, where time is still "", by using the first
        // seven characters of the current date.
        if(TextUtils.isEmpty(time)){
            time = Utils.date2String1(new Date()).substring(0,7);
        }
        return time;
    }

    /**
     * 更新密码
     */
    public void updatePW(Context context, String key, String password) {
        // Changes only the password of the row whose user_key equals key; if no row matches,
        // nothing is written.
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_PASSWORD, password);
        dbHelper.update(TABLE_NAME, values, COLUMN_USER_KEY + " = ?", new String[]{key});
    }

    /**
     * 更新运动标签
     */
    public void updateSporTag(Context context, String key, String sporTag){
        // Writes the tag column of the row matching key; the other columns are left as they are.
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        ContentValues values = new ContentValues();
        values.put(COLUMN_TAG, sporTag);
        dbHelper.update(TABLE_NAME, values, COLUMN_USER_KEY + " = ?", new String[]{key});
    }

    /**
     * 获取目标步数
     */
    public int getTargetSteps(Context context){
        // Starts from the app default, so an empty table yields NJJApp.TARGET_STEPS.
        int targetSteps = NJJApp.TARGET_STEPS;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_STEP_GOAL}, null, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            targetSteps = cursor.getInt(cursor.getColumnIndex(COLUMN_STEP_GOAL));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A stored goal of zero or below falls back to the default, e.g. 0 gives TARGET_STEPS and
        // 10000 stays 10000.
        return targetSteps > 0 ? targetSteps : NJJApp.TARGET_STEPS;
    }

    /**
     * 获取理论最大心率值
     */
    public int getTheoryMaxHeartRate(Context context) {
        int age = NJJApp.DEFAULT_USER_AGE;
        // Base value used when no row exists; a row sets it from gender: 220 when gender is 1 and
        // 226 for any other value.
        int m = 220;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        Cursor cursor = dbHelper.query(TABLE_NAME, new String[]{COLUMN_GENDER, COLUMN_AGE}, null, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            m = cursor.getInt(cursor.getColumnIndex(COLUMN_GENDER)) == 1 ? 220 : 226;
            age = cursor.getInt(cursor.getColumnIndex(COLUMN_AGE));
        }
        if (cursor != null) {
            cursor.close();
        }
        // Ages outside 7 to 120 are replaced by NJJApp.DEFAULT_USER_AGE. For example, gender 1 and
        // age 30 give 220 - 30 = 190, gender 0 and age 30 give 196, and age 5 gives 220 -
        // DEFAULT_USER_AGE for gender 1.
        age = age >= 7 && age <= 120 ? age : NJJApp.DEFAULT_USER_AGE;
        return m - age;
    }

}

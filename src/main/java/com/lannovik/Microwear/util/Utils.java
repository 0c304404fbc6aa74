package com.lannovik.Microwear.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for the account screens.
 */
public class Utils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** "" for a null or empty string, otherwise the string itself. */
    public static String isEmpry(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }
}

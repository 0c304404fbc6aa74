package com.lannovik.Microwear.util;

import android.text.TextUtils;

import com.example.basic.utils.regex.RegexUtil;

/**
 * Input checks for the account screens.
 */
public class Utils {

    /** "" for a null or empty string, otherwise the string itself. */
    public static String isEmpry(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /** The presenters' e-mail check, on the trimmed text. */
    public static boolean isEmail(String str) {
        return str != null && RegexUtil.isEmail(str.trim());
    }
}

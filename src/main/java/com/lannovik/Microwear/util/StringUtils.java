/*
 * Turns numbers into text without trailing fraction zeros, and reads the package_names string
 * array into a list.
 */
package com.lannovik.Microwear.util;

import android.content.Context;

import com.lannovik.Microwear.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * double 转 string
     */
    public static String double2String(double f, int maxNumberFractionDigits) {
        // Uses the default locale and rounds HALF_EVEN to at most the given number of fraction
        // digits, e.g. 3.14159 with 2 gives "3.14".
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // 设置小数位数为maxNumberFractionDigits
        formatter.setMaximumFractionDigits(maxNumberFractionDigits);
        // 不显示分隔符
        formatter.setGroupingUsed(false);
        String fs = formatter.format(f);
        // 去掉小数末尾多余的0
        if (fs.contains(".")) {
            String intPart = fs.split("\\.")[0];
            String fractionPart = fs.split("\\.")[1];
            int len = fractionPart.length();
            for (int i = len; i > 0; i--) {
                String str = fractionPart.substring(i - 1, i);
                if (!str.equals("0")) {
                    return intPart + "." + fractionPart.substring(0, i);
                }
            }
            return intPart;
        }
        return fs;
    }

    /**
     * double 转 string，为null时返回defaultTxt
     */
    public static String double2String(Double d, int maxNumberFractionDigits, String defaultTxt) {
        if (d == null) {
            return defaultTxt;
        } else {
            return double2String(d.doubleValue(), maxNumberFractionDigits);
        }
    }

    //获取应用包名列表
    public static List<String> getPackageNames(Context context) {
        // Copies the resource array into a new modifiable list in resource order.
        String[] packageNames = context.getResources().getStringArray(R.array.package_names);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < packageNames.length; i++) {
            list.add(packageNames[i]);
        }
        return list;
    }
}

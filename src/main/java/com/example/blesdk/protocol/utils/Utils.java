package com.example.blesdk.protocol.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Date conversion and statistics over the comma-separated series the protocol decoder builds.
 */
public class Utils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds to local "yyyy-MM-dd HH:mm:ss".
     */
    public static String long2String(long timeMs) {
        return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date(timeMs));
    }

    /**
     * Local "yyyy-MM-dd HH:mm:ss" to SECONDS since the epoch; 0 when the text does not parse.
     */
    public static long String2long(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN).parse(dateTime).getTime() / 1000L;
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * value rounded half up to scale decimals: getFloatScale(1, 2.25f) gives 2.3f.
     */
    public static float getFloatScale(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Over the non-zero values of an integer series: {average, max, min, sum}; all 0 when there
     * are none. For step frequency the sum is the step count.
     */
    public static int[] getAverageAndMaxExceptZone(String csv) {
        int sum = 0;
        int count = 0;
        int max = 0;
        int min = 0;
        for (int value : parseInts(csv)) {
            if (value == 0) {
                continue;
            }
            sum += value;
            max = count == 0 ? value : Math.max(max, value);
            min = count == 0 ? value : Math.min(min, value);
            count++;
        }
        return new int[]{count == 0 ? 0 : sum / count, max, min, sum};
    }

    /**
     * Lowest non-zero heart rate in the series (0 means no reading), or 0 when there is none.
     */
    public static int getHeartMinValue(String csv) {
        int min = 0;
        for (int value : parseInts(csv)) {
            if (value > 0 && (min == 0 || value < min)) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Over all values of an integer series: {average, max}; {0, 0} when empty.
     */
    public static int[] getAverageAndMaxValue(String csv) {
        List<Integer> values = parseInts(csv);
        if (values.isEmpty()) {
            return new int[]{0, 0};
        }
        int sum = 0;
        int max = values.get(0);
        for (int value : values) {
            sum += value;
            max = Math.max(max, value);
        }
        return new int[]{sum / values.size(), max};
    }

    /**
     * Over all values of a decimal series: {average, max, min}, each rounded to scale decimals;
     * all 0 when empty.
     */
    public static float[] getAverageMaxMinValuesFloat(String csv, int scale) {
        List<Float> values = new ArrayList<>();
        if (!TextUtils.isEmpty(csv)) {
            for (String item : csv.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    values.add(Float.parseFloat(item.trim()));
                }
            }
        }
        if (values.isEmpty()) {
            return new float[]{0f, 0f, 0f};
        }
        float sum = 0f;
        float max = values.get(0);
        float min = values.get(0);
        for (float value : values) {
            sum += value;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        return new float[]{getFloatScale(scale, sum / values.size()), getFloatScale(scale, max), getFloatScale(scale, min)};
    }

    private static List<Integer> parseInts(String csv) {
        List<Integer> values = new ArrayList<>();
        if (!TextUtils.isEmpty(csv)) {
            for (String item : csv.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    values.add(Integer.parseInt(item.trim()));
                }
            }
        }
        return values;
    }
}

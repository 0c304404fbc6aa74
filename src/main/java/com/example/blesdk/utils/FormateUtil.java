package com.example.blesdk.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for stored values.
 */
public class FormateUtil {

    /**
     * Two decimals, half up, with a dot whatever the locale: 30.5 gives "30.50", so the string can
     * be parsed back with Double.parseDouble.
     */
    public static String formatedDoubleNum(double num) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(num);
    }
}

package com.example.blesdk.utils;

/**
 * Time-of-day helpers.
 */
public class DateUtil {

    /**
     * Seconds of the day to {hour, minute}: 81000 gives {22, 30}.
     */
    public static int[] getHHmm(int sliceTime) {
        int[] hhmm = new int[2];
        hhmm[0] = sliceTime / 3600;
        hhmm[1] = (sliceTime % 3600) / 60;
        return hhmm;
    }
}

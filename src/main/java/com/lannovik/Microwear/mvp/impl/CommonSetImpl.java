/*
 * Builds the reminder settings entity from screen values, with -1 or an empty string meaning "use
 * the default". The drink-water and heart-rate variants all delegate to getLongSitEntity and
 * differ only in which arguments they fix to defaults.
 */
package com.lannovik.Microwear.mvp.impl;

import android.text.TextUtils;

import com.example.blesdk.protocol.entity.CommonSetEntity;

public class CommonSetImpl {


    public static CommonSetEntity getLongSitEntity(int isOpen, int noDisturbStatue, int notifyRate, int longSitThreshold, String startTime, String endTime, String disturbTime) {
        CommonSetEntity setEntity = new CommonSetEntity();
        setEntity.setLongSitStatue(isOpen);
        setEntity.setNoDisturbStatue(noDisturbStatue == -1 ? 0 : noDisturbStatue);
        setEntity.setNotifyRate(notifyRate == -1 ? 1 : notifyRate);
        setEntity.setStepThreshold(longSitThreshold == -1 ? 3 : longSitThreshold);
        // Both times are parsed only when both are present; if either is empty, both take
        // defaults. Each "H:mm" becomes hours*60+minutes, e.g. "09:15" gives 555. A value without
        // a colon throws ArrayIndexOutOfBoundsException and non-digits throw
        // NumberFormatException.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            setEntity.setStepStartTime(8 * 60 + 30);
            setEntity.setStepEndTime(6 * 60 + 30);
        } else {
            String[] sts = startTime.split(":");
            setEntity.setStepStartTime(Integer.parseInt(sts[0]) * 60 + Integer.parseInt(sts[1]));

            String[] ets = endTime.split(":");
            setEntity.setStepEndTime(Integer.parseInt(ets[0]) * 60 + Integer.parseInt(ets[1]));
        }

        if (TextUtils.isEmpty(disturbTime)) {
            setEntity.setNoDisturbStartTime(720);
            setEntity.setNoDisturbpEndTime(810);
        } else {
            // Expects "start-end", e.g. "22:00-07:00" gives 1320 and 420; the end may be smaller
            // than the start.
            String[] disturbTimes = disturbTime.split("-");
            String[] startTs = disturbTimes[0].split(":");
            String[] endTs = disturbTimes[1].split(":");
            int startH = Integer.parseInt(startTs[0]);
            int startM = Integer.parseInt(startTs[1]);
            int endH = Integer.parseInt(endTs[0]);
            int endM = Integer.parseInt(endTs[1]);
            setEntity.setNoDisturbStartTime(startH * 60 + startM);
            setEntity.setNoDisturbpEndTime(endH * 60 + endM);
        }
        return setEntity;
    }

    public static CommonSetEntity getDrinkWaterEntity(int isOpen, int noDisturbStatue, int notifyRate, String startTime, String endTime, String disturbTime) {
        return getLongSitEntity(isOpen, noDisturbStatue, notifyRate, -1, startTime, endTime, disturbTime);
    }

    public static CommonSetEntity getDrinkWaterEntity(int isOpen, String startTime, String endTime) {
        return getLongSitEntity(isOpen, -1, -1, -1, startTime, endTime, "");
    }

    public static CommonSetEntity getHeartRateFuncEntity(int isOpen, int heartRateFunc) {
        // Every argument but isOpen is a default marker, so all times and rates take defaults
        // before the heart-rate mode is set.
        CommonSetEntity longSitEntity = getLongSitEntity(isOpen, -1, -1, -1, "", "", "");
        longSitEntity.setHeartRateFunc(heartRateFunc);
        return longSitEntity;
    }
}

/*
 * Keeps the alarm list as one JSON array under the preference key "alarm_clock_data" and edits it
 * by reading the whole list, changing entries and writing it all back. The list is a fixed set of
 * five slots seeded by getClockInfos. Removal only sets a delete flag, adding reuses the first
 * flagged slot, and the visible list filters flagged slots out. Entries are matched by their alarm
 * flag string, not by position. Methods that parse the stored string directly expect getClockInfos
 * to have seeded it first.
 */
package com.lannovik.Microwear.mvp.impl;

import android.text.TextUtils;

import com.example.blesdk.utils.GsonUtils;
import com.example.basic.utils.SPUtils;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.lannovik.Microwear.entity.WeekAlarmBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockImpl {

    /**
     * Goes through getClockInfos, so it also seeds defaults on first use; each entry whose flag
     * equals the given one gets the new state before saving.
     */
    public static void checkChange(AlarmClockInfo alarmClockInfo, boolean isChecked) {
        List<AlarmClockInfo> list = AlarmClockImpl.getClockInfos();
        for (int i = 0; i < list.size(); i++) {
            if (alarmClockInfo.getAlarmFlag().equals(list.get(i).getAlarmFlag())) {
                list.get(i).setAlarmState(isChecked);
            }
        }
        String jsonString = GsonUtils.toJsonString(list);
        SPUtils.getInstance().putString("alarm_clock_data", jsonString);
    }

    /**
     * Keeps stored order, so an item's index here is the adapter position that updateAlarmClock
     * expects.
     */
    public static List<AlarmClockInfo> getShowClockInfos() {
        List<AlarmClockInfo> list = new ArrayList<>(5);
        List<AlarmClockInfo> clockInfos = getClockInfos();
        for (AlarmClockInfo alarmClockInfo : clockInfos) {
            if (!alarmClockInfo.isDeleteFlag()) {
                list.add(alarmClockInfo);
            }
        }
        return list;
    }

    /**
     * On first use builds five entries from the paired time and cycle arrays, flagged
     * alarm_clock_0 to alarm_clock_4, and saves them so later direct reads find data.
     */
    public static List<AlarmClockInfo> getClockInfos() {
        String data = SPUtils.getInstance().getString("alarm_clock_data", "");
        if (TextUtils.isEmpty(data)) {
            List<AlarmClockInfo> list = new ArrayList<>(5);
            int[] ints = {21600, 34200, 43200, 64800, 81000};
            int[] cycles = {62, 65, 127, 65, 127};
            for (int i = 0; i < 5; i++) {
                list.add(new AlarmClockInfo("alarm_clock_" + i, ints[i], cycles[i], false, "起床 ", true));
            }
            SPUtils.getInstance().putString("alarm_clock_data", GsonUtils.toJsonString(list));
            return list;
        } else {
            List<AlarmClockInfo> clockInfos = GsonUtils.parserJsonToArrayBeans(data, AlarmClockInfo.class);
            return clockInfos;
        }
    }

    public static void addAlarmClock(int cycle, boolean alarmOpen, int alarmTime, String des, boolean deleteFlag) {
        int firstPos = getFirstPos();
        // -2 means all five are deleted, so slot 0 is reused. -1 (none deleted) leaves no free
        // slot, so nothing is added.
        if (firstPos == -2) {
            firstPos = 0;
        } else if (firstPos == -1) {
            return;
        }
        String data = SPUtils.getInstance().getString("alarm_clock_data", "");
        List<AlarmClockInfo> clockInfos = GsonUtils.parserJsonToArrayBeans(data, AlarmClockInfo.class);
        // The slot keeps its flag, so an alarm keeps its identity across delete and re-add; every
        // other field is overwritten.
        AlarmClockInfo info = clockInfos.get(firstPos);
        info.setAlarmTime(alarmTime);
        info.setAlarmCycle(cycle);
        info.setAlarmState(alarmOpen);
        info.setDes(des);
        info.setDeleteFlag(deleteFlag);

        String jsonString = GsonUtils.toJsonString(clockInfos);
        SPUtils.getInstance().putString("alarm_clock_data", jsonString);
    }

    public static void updateAlarmClock(int cycle, int alarmTime, String des, int adapterPos) {
        List<AlarmClockInfo> showClockInfos = getShowClockInfos();
        // adapterPos indexes the filtered visible list, so it is turned into a flag first; a
        // position past the visible size throws IndexOutOfBoundsException. Only time, cycle and
        // description change here.
        AlarmClockInfo info = showClockInfos.get(adapterPos);
        String data = SPUtils.getInstance().getString("alarm_clock_data", "");
        List<AlarmClockInfo> clockInfos = GsonUtils.parserJsonToArrayBeans(data, AlarmClockInfo.class);
        for (int i = 0; i < clockInfos.size(); i++) {
            if (info.getAlarmFlag().equals(clockInfos.get(i).getAlarmFlag())) {
                clockInfos.get(i).setAlarmTime(alarmTime);
                clockInfos.get(i).setAlarmCycle(cycle);
                clockInfos.get(i).setDes(des);
            }
        }
        String string = GsonUtils.toJsonString(clockInfos);
        SPUtils.getInstance().putString("alarm_clock_data", string);
    }

    /**
     * -2: all alarms deleted, -1: none deleted, otherwise index of the first deleted alarm
     */
    public static int getFirstPos() {
        String data = SPUtils.getInstance().getString("alarm_clock_data", "");
        List<AlarmClockInfo> clockInfos = GsonUtils.parserJsonToArrayBeans(data, AlarmClockInfo.class);
        int deletedCount = 0;
        for (int i = 0; i < clockInfos.size(); i++) {
            if (clockInfos.get(i).isDeleteFlag()) {
                deletedCount++;
            }
        }
        // Example: delete flags false, true, false, true, false give a count of 2, so the loop
        // below returns index 1.
        if (deletedCount == 5) {
            return -2;
        } else if (deletedCount == 0) {
            return -1;
        } else {
            for (int i = 0; i < clockInfos.size(); i++) {
                if (clockInfos.get(i).isDeleteFlag()) {
                    return i;
                }
            }
        }
        // Never reached: any count other than 0 or 5 means a flagged entry exists, which the loop
        // returns.
        return 0;
    }

    public static void removeAlarmClock(AlarmClockInfo alarmClockInfo) {
        String data = SPUtils.getInstance().getString("alarm_clock_data", "");
        List<AlarmClockInfo> clockInfos = GsonUtils.parserJsonToArrayBeans(data, AlarmClockInfo.class);
        for (int i = 0; i < clockInfos.size(); i++) {
            if (alarmClockInfo.getAlarmFlag().equals(clockInfos.get(i).getAlarmFlag())) {
                // The slot stays in the list for addAlarmClock to reuse, and its state is switched
                // off too.
                clockInfos.get(i).setDeleteFlag(true);
                clockInfos.get(i).setAlarmState(false);
            }
        }
        String jsonString = GsonUtils.toJsonString(clockInfos);
        SPUtils.getInstance().putString("alarm_clock_data", jsonString);
    }

    public static char[] getAlarmCycle(List<WeekAlarmBean> alarmBeans) {
        char[] charCycle = new char[7];
        for (int i = 0; i < alarmBeans.size(); i++) {
            char c = alarmBeans.get(i).isChecked() ? '1' : '0';
            charCycle[6 - i] = c;
        }
        return charCycle;
    }

    /**
     * True as soon as any bean is checked; an empty list gives false.
     */
    public static boolean isChecked(List<WeekAlarmBean> alarmBeans) {
        for (WeekAlarmBean alarmBean : alarmBeans) {
            if (alarmBean.isChecked()) {
                return true;
            }
        }
        return false;
    }
}

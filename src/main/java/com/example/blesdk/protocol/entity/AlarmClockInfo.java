package com.example.blesdk.protocol.entity;

/**
 * One alarm slot, stored as JSON by the app and sent to the watch.
 */
public class AlarmClockInfo {

    /**
     * Identifies the slot ("alarm_clock_0".."alarm_clock_4").
     */
    private String alarmFlag;
    /**
     * Seconds of the day: 21600 = 06:00.
     */
    private int alarmTime;
    /**
     * Weekday bits, 127 = every day.
     */
    private int alarmCycle;
    private boolean alarmState;
    private String des;
    /**
     * A deleted slot stays stored but is hidden and free for reuse.
     */
    private boolean deleteFlag;

    public AlarmClockInfo(String alarmFlag, int alarmTime, int alarmCycle, boolean alarmState, String des, boolean deleteFlag) {
        this.alarmFlag = alarmFlag;
        this.alarmTime = alarmTime;
        this.alarmCycle = alarmCycle;
        this.alarmState = alarmState;
        this.des = des;
        this.deleteFlag = deleteFlag;
    }

    public String getAlarmFlag() {
        return alarmFlag;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getAlarmCycle() {
        return alarmCycle;
    }

    public void setAlarmCycle(int alarmCycle) {
        this.alarmCycle = alarmCycle;
    }

    public boolean isAlarmState() {
        return alarmState;
    }

    public void setAlarmState(boolean alarmState) {
        this.alarmState = alarmState;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}

/*
 * Holds one sleep record as a mutable bean: user key, date string, three int duration or time
 * values, a quality label as a String and an upload flag. Fields are set either all at once
 * through the eight-argument constructor or one by one through setters, and no value is checked or
 * derived from another.
 */
package com.example.blesdk.database.entity;

public class SleepInfo {

    //    睡眠表：用户唯一码、睡眠总时长、深度睡眠总时长、睡眠质量、时间
    private int timeMill;
    private String user_key;
    private String date;
    /**
     * Total and deep sleep are independent ints; nothing here keeps deep_sleep_time at or below
     * sleep_time.
     */
    private int sleep_time;
    private int deep_sleep_time;
    /**
     * end_time is stored separately and is not computed from timeMill and sleep_time.
     */
    private int end_time;
    private String sleep_quality;
    /**
     * Has no initializer, so it defaults to false, the same starting value the other entities set
     * explicitly.
     */
    private boolean isUpload;

    public SleepInfo(int timeMill, String user_key, String date, int sleep_time, int deep_sleep_time, int end_time, String sleep_quality, boolean isUpload) {
        this.timeMill = timeMill;
        this.user_key = user_key;
        this.date = date;
        this.sleep_time = sleep_time;
        this.deep_sleep_time = deep_sleep_time;
        this.end_time = end_time;
        this.sleep_quality = sleep_quality;
        this.isUpload = isUpload;
    }


    /**
     * Leaves numbers at 0, Strings null and isUpload false.
     */
    public SleepInfo() {
    }


    public int getEnd_time() {
        return end_time;
    }


    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }


    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public int getDeep_sleep_time() {
        return deep_sleep_time;
    }


    public void setDeep_sleep_time(int deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }


    public String getSleep_quality() {
        return sleep_quality;
    }


    public void setSleep_quality(String sleep_quality) {
        this.sleep_quality = sleep_quality;
    }


    public int getSleep_time() {
        return sleep_time;
    }


    public void setSleep_time(int sleep_time) {
        this.sleep_time = sleep_time;
    }


    public String getUser_key() {
        return user_key;
    }


    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public int getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(int timeMill) {
        this.timeMill = timeMill;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * Unlike the other entities, isUpload is printed inside quotes, for example isUpload='false'.
     */
    @Override
    public String toString() {
        return "SleepInfo{" +
                "timeMill=" + timeMill +
                ", user_key='" + user_key + '\'' +
                ", date='" + date + '\'' +
                ", sleep_time=" + sleep_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", end_time=" + end_time +
                ", sleep_quality='" + sleep_quality + '\'' +
                ", isUpload='" + isUpload + '\'' +
                '}';
    }
}

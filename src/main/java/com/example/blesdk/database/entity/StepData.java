/*
 * Mutable holder for one step record, which DaoSession registers with StepDataDao. All values
 * except the id, time and upload flag are kept as strings, so callers parse them before doing
 * arithmetic. The full constructor sets every field at once; the empty one relies on the setters.
 */
package com.example.blesdk.database.entity;

/**
 * One step record (table STEP_DATA): timeMill in seconds, the values kept as strings.
 */
public class StepData {

    /**
     * A boxed Long, so it can be null while the record has no key yet.
     */
    private Long id;
    private int timeMill;
    /**
     * Calories, duration, step count and distance are text; null means no value was set.
     */
    private String calData;
    private String duration;
    private String stepNum;
    private String distance;

    /**
     * 是否上传
     */
    private boolean isUpload = false;

    /**
     * Arguments follow the order in which the fields are declared.
     */
    public StepData(Long id, int timeMill, String calData, String duration, String stepNum,
            String distance, boolean isUpload) {
        this.id = id;
        this.timeMill = timeMill;
        this.calData = calData;
        this.duration = duration;
        this.stepNum = stepNum;
        this.distance = distance;
        this.isUpload = isUpload;
    }

    /**
     * Leaves every reference null, timeMill 0 and isUpload false; the setters fill in the rest.
     */
    public StepData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTimeMill() {
        return this.timeMill;
    }

    public void setTimeMill(int timeMill) {
        this.timeMill = timeMill;
    }

    public String getCalData() {
        return this.calData;
    }

    public void setCalData(String calData) {
        this.calData = calData;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStepNum() {
        return this.stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    @Override
    public String toString() {
        // Quotes each string field, so a null calData prints as calData='null' and an empty one as
        // calData=''.
        return "StepData{" +
                "id=" + id +
                ", timeMill=" + timeMill +
                ", calData='" + calData + '\'' +
                ", duration='" + duration + '\'' +
                ", stepNum='" + stepNum + '\'' +
                ", distance='" + distance + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }
}

/*
 * Holds one heart-rate reading as a mutable record: a nullable Long id, an int time value, the
 * rate as a String and an upload flag, with getters, setters and a toString for logging. Callers
 * that need the rate as a number must parse the string themselves.
 */
package com.example.blesdk.database.entity;

public class HeartData {

    private Long id;
    private int timeMill;
    private String heartRate;

    /**
     * 是否上传
     */
    private boolean isUpload = false;

    public HeartData(Long id, int timeMill, String heartRate, boolean isUpload) {
        this.id = id;
        this.timeMill = timeMill;
        this.heartRate = heartRate;
        this.isUpload = isUpload;
    }
    /**
     * Leaves id and heartRate null, timeMill 0 and isUpload false until the setters fill them.
     */
    public HeartData() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getHeartRate() {
        return this.heartRate;
    }
    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }
    @Override
    public String toString() {
        return "HeartData{" +
                "id=" + id +
                ", timeMill=" + timeMill +
                ", heartRate='" + heartRate + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }
    public int getTimeMill() {
        return this.timeMill;
    }
    public void setTimeMill(int timeMill) {
        this.timeMill = timeMill;
    }
    public boolean getIsUpload() {
        return this.isUpload;
    }
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

}

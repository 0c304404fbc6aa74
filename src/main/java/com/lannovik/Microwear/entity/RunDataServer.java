/*
 * Holds one run record with every measurement kept as text, and exposes each field through a plain
 * hand-written getter and setter pair that stores or returns the value unchanged, with no parsing,
 * checking or defaults. Only the timestamp is numeric. Unlike the Lombok-based entities beside it,
 * it has no equals, hashCode, toString or Serializable marker, so two instances compare by
 * identity.
 */
package com.lannovik.Microwear.entity;

public class RunDataServer {

    /**
     * Scalar measures such as duration, distance and calories are strings, so callers must parse
     * them, and a null means the value was never set.
     */
    private String duration;
    private String altitude;
    /**
     * Fields ending in Arr each hold a whole series in a single string; this class neither splits
     * nor validates them, so their format is fixed wherever they are built or read.
     */
    private String cadenceArr;
    private String calories;
    private String coordinateArr;
    private String dateTime;
    private String distance;
    private String heartRate;
    private String heartRateArr;
    private String maxStride;
    private String minStride;
    private String pace;
    private String paceArr;
    private String speed;
    private String speedArr;
    private String step;
    private String stepArr;
    private String strideArr;
    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null, unlike every other
     * field here.
     */
    private long timeStamp;

    public String getDuration() {
        return duration;
    }
    /**
     * Setters overwrite without checks, so a blank or malformed string is stored exactly as given.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getCadenceArr() {
        return cadenceArr;
    }

    public void setCadenceArr(String cadenceArr) {
        this.cadenceArr = cadenceArr;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCoordinateArr() {
        return coordinateArr;
    }

    public void setCoordinateArr(String coordinateArr) {
        this.coordinateArr = coordinateArr;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRateArr() {
        return heartRateArr;
    }

    public void setHeartRateArr(String heartRateArr) {
        this.heartRateArr = heartRateArr;
    }

    public String getMaxStride() {
        return maxStride;
    }

    public void setMaxStride(String maxStride) {
        this.maxStride = maxStride;
    }

    public String getMinStride() {
        return minStride;
    }

    public void setMinStride(String minStride) {
        this.minStride = minStride;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getPaceArr() {
        return paceArr;
    }

    public void setPaceArr(String paceArr) {
        this.paceArr = paceArr;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeedArr() {
        return speedArr;
    }

    public void setSpeedArr(String speedArr) {
        this.speedArr = speedArr;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStepArr() {
        return stepArr;
    }

    public void setStepArr(String stepArr) {
        this.stepArr = stepArr;
    }

    public String getStrideArr() {
        return strideArr;
    }

    public void setStrideArr(String strideArr) {
        this.strideArr = strideArr;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

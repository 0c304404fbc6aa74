/*
 * Holds nine int settings as a plain mutable value object with no validation, range checks or
 * derived state. Callers either pass every value through the all-args constructor, or start from
 * the no-arg constructor, where each field is 0, and then fill fields with setters. toString
 * prints them all in declaration order for logging.
 */
package com.example.blesdk.protocol.entity;

public class CommonSetEntity {
    private int longSitStatue;
    private int notifyRate;
    private int stepThreshold;
    private int stepStartTime;
    private int stepEndTime;
    private int noDisturbStatue;
    private int noDisturbStartTime;
    /**
     * The spelling noDisturbpEndTime is carried into its getter, setter and toString label, so
     * callers must use that exact spelling.
     */
    private int noDisturbpEndTime;
    private int heartRateFunc;

    /**
     * Leaves every field at Java's default of 0 until a setter is called.
     */
    public CommonSetEntity(){
    }

    /**
     * Parameter order matches the field declaration order; since all nine are int, swapping two
     * arguments compiles silently and stores values in the wrong fields.
     */
    public CommonSetEntity(int longSitStatue, int notifyRate, int stepThreshold, int stepStartTime, int stepEndTime, int noDisturbStatue, int noDisturbStartTime, int noDisturbpEndTime, int heartRateFunc) {
        this.longSitStatue = longSitStatue;
        this.notifyRate = notifyRate;
        this.stepThreshold = stepThreshold;
        this.stepStartTime = stepStartTime;
        this.stepEndTime = stepEndTime;
        this.noDisturbStatue = noDisturbStatue;
        this.noDisturbStartTime = noDisturbStartTime;
        this.noDisturbpEndTime = noDisturbpEndTime;
        this.heartRateFunc = heartRateFunc;
    }

    /**
     * Getters and setters here pass values straight through with no checks, so any int, including
     * a negative one, is stored as given.
     */
    public int getHeartRateFunc() {
        return heartRateFunc;
    }

    public void setHeartRateFunc(int heartRateFunc) {
        this.heartRateFunc = heartRateFunc;
    }

    public int getNoDisturbStatue() {
        return noDisturbStatue;
    }

    public void setNoDisturbStatue(int noDisturbStatue) {
        this.noDisturbStatue = noDisturbStatue;
    }

    public int getNoDisturbStartTime() {
        return noDisturbStartTime;
    }

    public void setNoDisturbStartTime(int noDisturbStartTime) {
        this.noDisturbStartTime = noDisturbStartTime;
    }

    public int getNoDisturbpEndTime() {
        return noDisturbpEndTime;
    }

    public void setNoDisturbpEndTime(int noDisturbpEndTime) {
        this.noDisturbpEndTime = noDisturbpEndTime;
    }

    public int getLongSitStatue() {
        return longSitStatue;
    }

    public void setLongSitStatue(int longSitStatue) {
        this.longSitStatue = longSitStatue;
    }

    public int getNotifyRate() {
        return notifyRate;
    }

    public void setNotifyRate(int notifyRate) {
        this.notifyRate = notifyRate;
    }

    public int getStepThreshold() {
        return stepThreshold;
    }

    public void setStepThreshold(int stepThreshold) {
        this.stepThreshold = stepThreshold;
    }

    public int getStepStartTime() {
        return stepStartTime;
    }

    public void setStepStartTime(int stepStartTime) {
        this.stepStartTime = stepStartTime;
    }

    public int getStepEndTime() {
        return stepEndTime;
    }

    public void setStepEndTime(int stepEndTime) {
        this.stepEndTime = stepEndTime;
    }

    /**
     * Builds the text by concatenation on each call, so it reflects the current field values; each
     * label is the field name as declared.
     */
    @Override
    public String toString() {
        return "CommonSetEntity{" +
                "longSitStatue=" + longSitStatue +
                ", notifyRate=" + notifyRate +
                ", stepThreshold=" + stepThreshold +
                ", stepStartTime=" + stepStartTime +
                ", stepEndTime=" + stepEndTime +
                ", noDisturbStatue=" + noDisturbStatue +
                ", noDisturbStartTime=" + noDisturbStartTime +
                ", noDisturbpEndTime=" + noDisturbpEndTime +
                ", heartRateFunc=" + heartRateFunc +
                '}';
    }
}

/*
 * Bundles one heart, one step and one sleep record from a device sync into a mutable holder; any
 * of the three may stay null, and toString embeds each member's own toString, printing null for an
 * unset one.
 */
package com.example.blesdk.database.entity;

//同步手环数据
public class SyncDeviceData {

    private HeartData heartData;
    private StepData stepData;
    private SleepInfo sleepInfo;

    public HeartData getHeartData() {
        return heartData;
    }

    public void setHeartData(HeartData heartData) {
        this.heartData = heartData;
    }

    public StepData getStepData() {
        return stepData;
    }

    public void setStepData(StepData stepData) {
        this.stepData = stepData;
    }

    public SleepInfo getSleepInfo() {
        return sleepInfo;
    }

    public void setSleepInfo(SleepInfo sleepInfo) {
        this.sleepInfo = sleepInfo;
    }


    @Override
    public String toString() {
        return "SyncDeviceData{" +
                "heartData=" + heartData +
                ", stepData=" + stepData +
                ", sleepInfo=" + sleepInfo +
                '}';
    }
}

/*
 * Serializable record of a device's capabilities, one int per sensor or feature, plus its module
 * and version strings; Lombok's @Data generates all accessors and equality.
 */
package com.lannovik.Microwear.mcwear.db.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmartDeviceInfo implements Serializable {

    private int gsm_gprs;
    private int gps;
    private int e_compass;
    private int accelerometer;
    private int gyroscope;
    private int temperature;
    private int humidity;
    private int pressure;
    private int proximity;
    private int pedometer;
    private int heart_rate;
    private int fota;
    private String module;
    private String version;
}

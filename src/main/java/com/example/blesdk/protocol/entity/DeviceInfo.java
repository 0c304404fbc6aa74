/*
 * Holds capability flags and identity text for a device: twelve int fields and two String fields,
 * each exposed through a plain getter and setter with no validation. No constructor sets anything,
 * so the object is filled field by field through setters. Any field never set stays 0 for the ints
 * and null for module and version. toString lists all fourteen fields in declaration order.
 */
package com.example.blesdk.protocol.entity;

public class DeviceInfo {
    /**
     * The int fields are stored exactly as passed; the class does not restrict them to 0 or 1 or
     * to any other range.
     */
    private int gsm_gprs;
    private int gps;
    private int e_compass; //电子罗盘
    private int accelerometer;//加速度计
    private int gyroscope;//陀螺仪
    private int temperature;
    private int humidity;
    private int pressure;
        private int proximity;
    private int pedometer;
    private int heart_rate;
    private int fota;
    /**
     * module and version are the only reference fields, so they are the only ones that can be
     * null.
     */
    private String module;
    private String version;

        /**
         * Accessors are grouped alphabetically rather than in field order; each pair reads or
         * writes one field directly.
         */
        public int getAccelerometer() {
                return accelerometer;
        }

        public void setAccelerometer(int accelerometer) {
                this.accelerometer = accelerometer;
        }

        public int getE_compass() {
                return e_compass;
        }

        public void setE_compass(int e_compass) {
                this.e_compass = e_compass;
        }

        public int getFota() {
                return fota;
        }

        public void setFota(int fota) {
                this.fota = fota;
        }

        public int getGps() {
                return gps;
        }

        public void setGps(int gps) {
                this.gps = gps;
        }

        public int getGsm_gprs() {
                return gsm_gprs;
        }

        public void setGsm_gprs(int gsm_gprs) {
                this.gsm_gprs = gsm_gprs;
        }

        public int getGyroscope() {
                return gyroscope;
        }

        public void setGyroscope(int gyroscope) {
                this.gyroscope = gyroscope;
        }

        public int getHeart_rate() {
                return heart_rate;
        }

        public void setHeart_rate(int heart_rate) {
                this.heart_rate = heart_rate;
        }

        public int getHumidity() {
                return humidity;
        }

        public void setHumidity(int humidity) {
                this.humidity = humidity;
        }

        /**
         * Returns the stored reference itself, which is null until setModule is called.
         */
        public String getModule() {
                return module;
        }

        public void setModule(String module) {
                this.module = module;
        }

        public int getPedometer() {
                return pedometer;
        }

        public void setPedometer(int pedometer) {
                this.pedometer = pedometer;
        }

        public int getPressure() {
                return pressure;
        }

        public void setPressure(int pressure) {
                this.pressure = pressure;
        }

        public int getProximity() {
                return proximity;
        }

        public void setProximity(int proximity) {
                this.proximity = proximity;
        }

        public int getTemperature() {
                return temperature;
        }

        public void setTemperature(int temperature) {
                this.temperature = temperature;
        }

        /**
         * Like getModule, this returns null until setVersion is called.
         */
        public String getVersion() {
                return version;
        }

        public void setVersion(String version) {
                this.version = version;
        }

        /**
         * Only module and version are wrapped in single quotes; a null one prints as
         * module='null', so an unset value and the literal text null look the same in the output.
         */
        @Override
        public String toString() {
                return "DeviceInfo{" +
                        "gsm_gprs=" + gsm_gprs +
                        ", gps=" + gps +
                        ", e_compass=" + e_compass +
                        ", accelerometer=" + accelerometer +
                        ", gyroscope=" + gyroscope +
                        ", temperature=" + temperature +
                        ", humidity=" + humidity +
                        ", pressure=" + pressure +
                        ", proximity=" + proximity +
                        ", pedometer=" + pedometer +
                        ", heart_rate=" + heart_rate +
                        ", fota=" + fota +
                        ", module='" + module + '\'' +
                        ", version='" + version + '\'' +
                        '}';
        }

}

/*
 * Mutable scan result. rssi has a setter but no getter, so only compareTo reads it.
 */
package com.example.blesdk.entity;

/**
 * A watch found by a scan. Sorts by signal strength, strongest first.
 */
public class BLEDevice implements Comparable<BLEDevice> {

    private String mac;
    private String name;
    private int rssi;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int compareTo(BLEDevice other) {
        // Arguments are swapped to sort in descending order: -50 comes before -80, since
        // Integer.compare(-80, -50) is negative.
        return Integer.compare(other.rssi, rssi);
    }
}

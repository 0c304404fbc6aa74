// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library.search;

/** One advertisement seen during a search. */
public class SearchResult {
    /** Signal strength in dBm. */
    public int rssi;
    private final String name;
    private final String address;

    public SearchResult(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}

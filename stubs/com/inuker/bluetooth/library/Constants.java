// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library;

/** Codes used by the stand-in client; the app compares against the same literal values. */
public final class Constants {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    /** Passed to BleConnectStatusListener. */
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    /** Returned by BluetoothClient.getConnectStatus. */
    public static final int STATUS_DEVICE_DISCONNECTED = 0;
    public static final int STATUS_DEVICE_CONNECTING = 1;
    public static final int STATUS_DEVICE_CONNECTED = 2;

    /** Request kinds, as a bit mask for BluetoothClient.clearRequest. */
    public static final int REQUEST_READ = 1;
    public static final int REQUEST_WRITE = 2;
    public static final int REQUEST_NOTIFY = 4;
    public static final int REQUEST_UNNOTIFY = 8;
    public static final int REQUEST_RSSI = 16;

    private Constants() {
    }
}

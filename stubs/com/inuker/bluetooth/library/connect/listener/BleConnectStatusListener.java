// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library.connect.listener;

/**
 * Told when the link to a device changes: status is {@link com.inuker.bluetooth.library.Constants#STATUS_CONNECTED}
 * (16) or {@link com.inuker.bluetooth.library.Constants#STATUS_DISCONNECTED} (32). Called on the main looper.
 */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}

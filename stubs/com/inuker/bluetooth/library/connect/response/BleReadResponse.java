// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library.connect.response;

/** Result of a request; code 0 is success (Constants.REQUEST_SUCCESS). Called on the main looper. */
public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}

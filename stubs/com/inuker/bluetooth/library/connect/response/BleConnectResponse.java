// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** Result of a request; code 0 is success (Constants.REQUEST_SUCCESS). Called on the main looper. */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}

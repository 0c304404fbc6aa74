// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/**
 * onResponse tells whether notifications were switched on (code 0); onNotify then carries each value the device
 * pushes on that characteristic. Both are called on the main looper.
 */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}

// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.ctrl.fota.common;

/**
 * Told about a transfer through FotaOperator. Status: 2 sent to the watch, 3 installed by the watch; errors -100
 * file not found, -101 file could not be read, -1..-7 watch-side failures. Connection state 5 = link lost.
 */
public interface IFotaOperatorCallback {
    void onCustomerInfoReceived(String customerInfo);

    void onFotaVersionReceived(FotaVersion version);

    void onStatusReceived(int status);

    void onConnectionStateChange(int newConnectionState);

    void onProgress(int progress);
}

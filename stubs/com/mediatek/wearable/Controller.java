// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.wearable;

/**
 * A part of the SDK that works over the WearableManager link (notifications, EPO, FOTA). WearableManager tells
 * every added controller when the link state changes.
 */
public abstract class Controller {
    private volatile int connectionState = WearableManager.STATE_NONE;

    /** The last link state told by WearableManager (WearableManager.STATE_*). */
    public int getConnectionState() {
        return connectionState;
    }

    /** Takes the state without treating it as a change (when added to WearableManager). */
    void setConnectionState(int state) {
        connectionState = state;
    }

    protected void onConnectionStateChange(int state) {
        connectionState = state;
    }
}

// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.ctrl.notification;

/** Set with NotificationController.setListener; told about each message the controller hands to the watch. */
public interface NotificationListener {
    void onCallMessageSent(NotificationController.CallMessage message);
}

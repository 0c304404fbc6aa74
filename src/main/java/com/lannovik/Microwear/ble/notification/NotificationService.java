package com.lannovik.Microwear.ble.notification;

import android.util.Log;

import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.notification.NotificationListener;

/**
 * NoticeService's listener on the MediaTek NotificationController: logs each message the
 * controller hands to the watch.
 */
public class NotificationService implements NotificationListener {
    private static final String TAG = "NotificationService";

    @Override
    public void onCallMessageSent(NotificationController.CallMessage message) {
        Log.i(TAG, "sent to watch: " + message);
    }
}

package com.lannovik.Microwear.util.notifaction;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lannovik.Microwear.ble.notification.NJJNoticeService;

public class NotificationUtil {

    /**
     * Creates the notification channel described by data (API 26 and above; creating it again
     * is harmless) and returns its id, which the notification builder must use.
     */
    public static String createNotificationChannel(Context context, MockDatabase.MockNotificationData data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(data.getChannelId(),
                    data.getChannelName(), data.getChannelImportance());
            channel.setDescription(data.getChannelDescription());
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        return data.getChannelId();
    }

    /** True when the user has given NJJNoticeService notification access. */
    public static boolean isHadNotificationServerPermission(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(NJJNoticeService.class.getName());
    }
}

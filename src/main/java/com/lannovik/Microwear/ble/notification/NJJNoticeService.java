package com.lannovik.Microwear.ble.notification;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.lannovik.Microwear.util.AppPackageUtil;
import com.lannovik.Microwear.util.ps.PreferencesHelper;
import com.mediatek.ctrl.notification.NotificationController;

import java.util.List;

/**
 * Receives the phone's notifications once the user grants notification access. A notification
 * from an app chosen in the SEND_MESSAGE_APPLIST list is handed to the watch through the MediaTek
 * NotificationController, the same channel the missed-call messages use: the app's name as the
 * sender, the notification title as the name and its text as the content.
 */
public class NJJNoticeService extends NotificationListenerService {
    private static final String TAG = "NJJNoticeService";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        List<String> appList = PreferencesHelper.getData("SEND_MESSAGE_APPLIST", List.class, String.class);
        if (!AppPackageUtil.isExistApp(packageName, appList)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        String titleStr = title == null ? "" : title.toString();
        String textStr = text == null ? "" : text.toString();
        Log.i(TAG, "onNotificationPosted: " + packageName + " " + titleStr);
        NotificationController.getInstance(this).sendCallMessage(getAppName(packageName), titleStr, textStr, 1);
    }

    private String getAppName(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}

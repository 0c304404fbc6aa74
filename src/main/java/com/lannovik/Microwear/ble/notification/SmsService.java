/*
 * Each broadcast passes three checks in order: the action, whether the SMS entry is in the chosen
 * list, and whether the message has any sender or text. Only then does it look up a display name
 * and send. The chosen list is read from preferences on every message, so a change to it applies
 * to the next SMS without re-registering anything.
 */
package com.lannovik.Microwear.ble.notification;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lannovik.Microwear.util.AppPackageUtil;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;
import com.mediatek.ctrl.notification.NotificationController;

import java.util.List;

/**
 * Receives SMS_RECEIVED_ACTION, which SmsContentObserver sends for each new message, and, when
 * SMS is chosen in the SEND_MESSAGE_APPLIST list, hands the sender and text to the watch through
 * the MediaTek NotificationController.
 */
public class SmsService extends BroadcastReceiver {
    private static final String TAG = "SmsService";
    /**
     * SmsContentObserver builds its intent with this action and the two extra keys below, so the
     * strings must match on both sides or the message is ignored or arrives blank.
     */
    static final String SMS_RECEIVED_ACTION = "com.mtk.btnotification.SMS_RECEIVED";
    static final String EXTRA_ADDRESS = "sms_address";
    static final String EXTRA_BODY = "sms_body";
    /**
     * The entry that must appear in the SEND_MESSAGE_APPLIST list for SMS to be forwarded.
     */
    private static final String SMS_APP = "com.lannovik.Microwear.mcwear.sms";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        List<String> appList = PreferencesHelper.getData("SEND_MESSAGE_APPLIST", List.class, String.class);
        if (!AppPackageUtil.isExistApp(SMS_APP, appList)) {
            return;
        }
        String number = intent.getStringExtra(EXTRA_ADDRESS);
        String body = intent.getStringExtra(EXTRA_BODY);
        // A message is skipped only when both sender and text are empty; one of them alone still
        // goes through.
        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(body)) {
            return;
        }
        // Without READ_CONTACTS the number itself is shown as the name; with it, the name comes
        // from the contacts lookup.
        String name = number;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            name = Utils.getContactName(context, number);
        }
        Log.i(TAG, "new sms from " + number);
        // The number fills the sender slot and the resolved name the name slot; the final 1 is the
        // same value NJJNoticeService passes.
        NotificationController.getInstance(context).sendCallMessage(number, name, body, 1);
    }
}

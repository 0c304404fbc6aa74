package com.lannovik.Microwear.ble.notification;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the SMS store. When a message newer than the last one seen arrives in the inbox, it is
 * broadcast to SmsService (action SMS_RECEIVED_ACTION, inside this app only). Needs READ_SMS.
 */
public class SmsContentObserver extends ContentObserver {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");

    private final Context mContext;
    private long mLastId;

    public SmsContentObserver(Context context) {
        super(new Handler(Looper.getMainLooper()));
        mContext = context.getApplicationContext();
        // Messages already in the inbox are not sent.
        mLastId = queryNewest(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String[] message = new String[2];
        long id = queryNewest(message);
        if (id <= mLastId) {
            return;
        }
        mLastId = id;
        Intent intent = new Intent(SmsService.SMS_RECEIVED_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(SmsService.EXTRA_ADDRESS, message[0]);
        intent.putExtra(SmsService.EXTRA_BODY, message[1]);
        mContext.sendBroadcast(intent);
    }

    /**
     * The id of the newest inbox message (0 when there is none); its address and body go into
     * message[0] and message[1] when message is given.
     */
    private long queryNewest(String[] message) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(INBOX,
                    new String[]{"_id", "address", "body"}, null, null, "_id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                if (message != null) {
                    message[0] = cursor.getString(1);
                    message[1] = cursor.getString(2);
                }
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}

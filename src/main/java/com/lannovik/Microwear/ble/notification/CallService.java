/*
 * Turns phone call state changes and call-log changes into messages for the wearable. For ringing,
 * idle and off-hook states a task on a single-thread pool checks that
 * "com.lannovik.Microwear.mcwear.incall" is in the saved SEND_MESSAGE_APPLIST, resolves a contact
 * name and posts it to MyHandler, which calls MessageClient. A content observer on the call log
 * posts MSG_NEED_UPDATE_MISSED_CALL when the count of new missed calls rises, and the handler then
 * sends a summary through NotificationController. mIncomingNumber is shared by the listener, the
 * pool tasks and the handler.
 */
package com.lannovik.Microwear.ble.notification;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mediatek.ctrl.notification.NotificationController;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ble.message.MessageClient;
import com.lannovik.Microwear.util.AppPackageUtil;
import com.lannovik.Microwear.util.QueryNameFromContactsDataUtil;
import com.lannovik.Microwear.util.ThreadPool;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.util.List;

public class CallService extends PhoneStateListener {
    private static final String TAG = "AppManager/CallService";
    private static final int MSG_INCALL_INFO = 1;
    private static final int MSG_IDLE_CALL_INFO = 2;
    private static final int MSG_NEED_UPDATE_MISSED_CALL = 100;

    private Context mContext = null;
    private int mLastState = TelephonyManager.CALL_STATE_IDLE;
    private String mIncomingNumber = null;
    /**
     * Both stay empty until a call arrives with an empty number, which loads them from resources.
     */
    private String mUnKnowCaller = "";
    private String mUnKnowCallerEng = "";
    private MissedCallContentOberserver mMCOberserver = null;
    private ContentResolver mContentResolver = null;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds CallService, and handleMessage runs there. The field initializer runs before the
     * constructor body, so the observer created there already gets this handler.
     */
    private MyHandler mHandler = new MyHandler();

    /**
     * Constructor
     *
     * @param context
     */
    public CallService(Context context) {
        Log.i(TAG, "CallService(), CallService created!");
        mContext = context;
        mContentResolver = mContext.getContentResolver();

        // hasCarrierPrivileges is only called on API 22 or later, and its result is only logged.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 22) {
            boolean hasCarrier = telephonyManager.hasCarrierPrivileges();
            Log.e(TAG, "hasCarrier = " + hasCarrier);
        }

        // Passing mHandler to the observer makes onChange run on that handler's looper.
        // Registering with false watches only the call-log URI itself, not its descendants.
        mMCOberserver = new MissedCallContentOberserver(mHandler);
        mContentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, false, mMCOberserver);
    }

    /**
     * Stop call service
     */
    public void stopCallService() {
        Log.i(TAG, "StopCallService(), CallService stoped!");
        // After this no more missed-call updates are posted. getMissedCallCount asks mContext for
        // a resolver, so it does not depend on the nulled field.
        mContentResolver.unregisterContentObserver(mMCOberserver);
        mMCOberserver = null;
        mContentResolver = null;
    }

    /**
     * @see PhoneStateListener#onCallStateChanged(int, String)
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        Log.e(TAG, "onCallStateChanged(), incomingNumber=" + incomingNumber +
                "callState=" + state);
        // A null or empty number becomes the localized unknown-caller text, so a ringing call
        // without a number still passes the isEmpty test below.
        if (TextUtils.isEmpty(incomingNumber) || incomingNumber.equals("")) {
            mUnKnowCaller = mContext.getResources().getString(R.string.unknow_caller);
            mUnKnowCallerEng = mContext.getResources().getString(R.string.unknow_caller_eng);
            incomingNumber = mUnKnowCaller;
        }
        if (state ==TelephonyManager.CALL_STATE_RINGING && !TextUtils.isEmpty(incomingNumber)) {
            // The number is saved in the field because the pool task and the handler read it
            // later. The idle/off-hook branch never sets it, so it reports the number from the
            // last ringing event, or null if none has rung.
            mIncomingNumber = incomingNumber;
            // Keeps the contacts query off the calling thread and hands the name back through
            // mHandler.
            ThreadPool.getSingleTheadPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (AppPackageUtil.isExistApp("com.lannovik.Microwear.mcwear.incall", (List<String>) PreferencesHelper.getData("SEND_MESSAGE_APPLIST",List.class,String.class))) {
                        String contactName = mIncomingNumber;
                        // Without READ_CONTACTS the number itself is sent as the name.
                        boolean hasContactPermission = ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
                        if (hasContactPermission) {
                            contactName = QueryNameFromContactsDataUtil.queryName(mContext, mIncomingNumber);
                        }
                        // An empty lookup result falls back to the unknown-caller text; the idle
                        // branch has no such fallback.
                        if (TextUtils.isEmpty(contactName)) {
                            contactName = mUnKnowCaller;
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_INCALL_INFO;
                        msg.obj = contactName;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } else if (state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            ThreadPool.getSingleTheadPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (AppPackageUtil.isExistApp("com.lannovik.Microwear.mcwear.incall", (List<String>)PreferencesHelper.getData("SEND_MESSAGE_APPLIST",List.class,String.class))) {
                        String contactName = mIncomingNumber;

                        boolean hasContactPermission = false;
                        // Below API 23 permissions are granted at install time, so the permission
                        // is treated as held.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(mContext,
                                    Manifest.permission.READ_CONTACTS)
                                    != PackageManager.PERMISSION_GRANTED) {
                                hasContactPermission = false;
                            } else {
                                hasContactPermission = true;
                            }
                        } else {
                            hasContactPermission = true;
                        }

                        if (hasContactPermission) {
                            contactName = QueryNameFromContactsDataUtil.queryName(
                                    mContext, mIncomingNumber);
                        }

                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_IDLE_CALL_INFO;
                        msg.obj = contactName;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
        mLastState = state;
    }

    /**
     * Builds the notification text, for example "<missed_call text>: X\r\nMissed Call Count:2" for
     * contact X with two new missed calls. The count comes from a fresh query.
     */
    private String getMessageContent(String contactName) {
        StringBuilder msgContent = new StringBuilder();
        msgContent.append(mContext.getText(R.string.missed_call)).append(": ").append(contactName)
                .append("\r\n");
        msgContent.append("Missed Call Count:").append(getMissedCallCount());
        Log.i(TAG, "getMessageContent(), content=" + msgContent);
        return msgContent.toString();
    }

    private int getMissedCallCount() {
        int missedCallCount = 0;
        StringBuilder builder = new StringBuilder();
        // Together with the next line this produces the selection "type = 3 AND new = 1", which
        // matches missed calls not yet marked as seen.
        builder.append(CallLog.Calls.TYPE).append(" = ").append(CallLog.Calls.MISSED_TYPE);
        builder.append(" AND ").append(CallLog.Calls.NEW).append(" = 1");
        Log.i(TAG, "getMissedCallCount(), query string=" + builder);

        Cursor cursor = null;

        // On API 23 and later the query only runs when both READ_CALL_LOG and READ_CONTACTS are
        // granted; otherwise the cursor stays null.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Only _ID is projected because the code uses nothing but the row count.
                cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls._ID}, builder.toString(), null, CallLog.Calls.DEFAULT_SORT_ORDER);
            }
        } else {
            cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls._ID},
                    builder.toString(), null, CallLog.Calls.DEFAULT_SORT_ORDER);
        }

        // A null cursor, from missing permission or a null query result, yields a count of 0.
        if (cursor != null) {
            missedCallCount = cursor.getCount();
            cursor.close();
        }
        Log.i(TAG, "getMissedCallCount(), missed call count=" + missedCallCount);
        return missedCallCount;
    }

    /**
     * Compares each new missed-call count with the previous one to detect a newly missed call.
     */
    private class MissedCallContentOberserver extends ContentObserver {
        private Handler mHandler = null;
        private int mPreviousMissedCallCount = 0;

        public MissedCallContentOberserver(Handler handler) {
            super(handler);
            this.mHandler = handler;
        }

        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            Log.i(TAG, "DataBase State Changed");
            int missedCallCount = getMissedCallCount();
            // Counts are never negative, so a message is posted exactly when the count rises.
            // Previous 1 and now 2 posts; previous 2 and now 2 (another call-log edit) does not;
            // previous 2 and now 0 (calls seen) does not.
            if (mPreviousMissedCallCount <= 0 || missedCallCount != 0) {
                if (mPreviousMissedCallCount < missedCallCount) {
                    Message message = new Message();
                    message.what = MSG_NEED_UPDATE_MISSED_CALL;
                    mHandler.sendMessage(message);
                }
            }
            // Always records the latest count, so the first change after start compares against 0.
            mPreviousMissedCallCount = missedCallCount;
        }
    }

    /**
     * Runs sends to MessageClient and NotificationController one at a time on the handler's
     * looper.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INCALL_INFO:
                    String incall = (String) msg.obj;
                    // mIncomingNumber is read when the message is handled, not when it was posted,
                    // while msg.obj carries the resolved name.
                    MessageClient.getInstance().sendCallStateInfoToSD(mIncomingNumber, incall, true);
                    break;
                case MSG_IDLE_CALL_INFO:
                    String idelCall = (String) msg.obj;
                    MessageClient.getInstance().sendCallStateInfoToSD(mIncomingNumber, idelCall, false);
                    break;
                case MSG_NEED_UPDATE_MISSED_CALL:
                    if (AppPackageUtil.isExistApp("com.lannovik.Microwear.mcwear.incall", (List<String>)PreferencesHelper.getData("SEND_MESSAGE_APPLIST",List.class,String.class))) {
                        boolean hasCallPermission = false;
                        boolean hasContactPermission = false;

                        hasCallPermission = ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
                        hasContactPermission = ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

                        if (hasCallPermission && hasContactPermission) {
                            String displayNumber = null;
                            // A non-numeric stored number, such as the unknown-caller text, is
                            // shown as the English unknown-caller text only for the
                            // Utils.getLanguage values listed; otherwise it is shown as stored.
                            if (!Utils.isNumber(mIncomingNumber)) {
                                int language = Utils.getLanguage();
                                if (language == 134 || language == 2130
                                        || language == 2182
                                        || language == 129
                                        || language == 7) {
                                    displayNumber = mUnKnowCallerEng;
                                } else {
                                    displayNumber = mIncomingNumber;
                                }
                            } else {
                                displayNumber = mIncomingNumber;
                            }
                            // The name is looked up again here from displayNumber rather than
                            // taken from the ringing-time lookup.
                            String contact = Utils.getContactName(mContext, displayNumber);
                            String content = getMessageContent(contact);
                            // getMessageContent ran its own count query, so the count in the text
                            // and the count passed here come from two separate queries.
                            int missedCallCount = getMissedCallCount();
                            NotificationController.getInstance(mContext).sendCallMessage(
                                    displayNumber, contact, content, missedCallCount);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

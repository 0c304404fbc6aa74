/*
 * Runs as a long-lived started service that links the phone's SMS, call and notification events to
 * the MediaTek wearable stack. onCreate records the instance and context in static fields, marks
 * the service active, then registers a switch receiver, adds the notification and EPO controllers
 * to WearableManager and starts the SMS, call and notification listeners. Broadcasts caught by the
 * switch receiver become messages on MyHandler, which starts or stops the SMS or call listener.
 * Each start is skipped when that listener is already running or when a needed permission is
 * missing. onDestroy tears all of these down and drops pending messages.
 */
package com.lannovik.Microwear.mcwear.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mediatek.ctrl.epo.EpoDownloadController;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.wearable.WearableManager;
import com.lannovik.Microwear.ble.notification.CallService;
import com.lannovik.Microwear.ble.notification.NotificationService;
import com.lannovik.Microwear.ble.notification.SmsContentObserver;
import com.lannovik.Microwear.ble.notification.SmsService;
import com.lannovik.Microwear.ble.notification.SystemNotificationService;
import com.lannovik.Microwear.mcwear.app.NJJApp;

public final class NoticeService extends Service {
    public static final String ACTOIN_QUERY_SMARTWATCH_SYNC_DATA = "com.mtk.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA";
    public static final String EXTRA_QUERY_ACTOIN_QUERY_SMARTWATCH_SYNC_DATA_DATA_BUFFER = "com.mtk.EXTRA_QUERY_ACTOIN_QUERY_SMARTWATCH_SYNC_DATA_DATA_BUFFER";
    private static final String TAG = "NoticeService";
    /**
     * Static so isMainServiceActive can be queried without an instance; it is true from onCreate
     * until onDestroy.
     */
    private static boolean mIsMainServiceActive;

    private static NoticeService sInstance;
    /**
     * Static copy of the service, set in onCreate; startMainService and the SMS and call helpers
     * use it, so they must not run before onCreate.
     */
    private static Context mContext;
    private static final int GET_FOTA_VERSION_FROM_NETWORK = 0x03;

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String ACTION_NOTIFICATION_BLOCK_PACKAGE = "com.matk.ACTION_NOTIFICATION_BLOCK_PACKAGE";
    private static final String CHANNEL_ID = "com.lannovik.Microwear.mcwear.server";
    private static final int NOTIFICATION_SERVER_ID = 1;
    private static final String OPERATION_STATE_KEY = "state_key";
    private static final int OPERATION_INCALL_SERVER = 0x10;
    private static final int OPERATION_SMS_SERVER = 0x11;
    private static final int OPERATION_NOTICE_SERVER = 0x12;
    /**
     * Guard flags that make startSmsService and startCallService no-ops while their listener is
     * registered; they stay false when a permission was missing, so a later switch message can
     * retry.
     */
    private boolean mIsSmsServiceActive = false;
    private boolean mIsCallServiceActive = false;

    private SmsService mSmsService = null;
    private SmsContentObserver mSmsContentObserver = null;
    private SystemNotificationService mSystemNotificationService = null;
    private CallService mCallService = null;
    private NotificationService mNotificationService = null;

    // switches the call and sms services on or off
    private MyHandler mHandler = new MyHandler();
    // Hands AppListActivity's call and SMS switch broadcasts to mHandler (the filter below was built but never
    // registered, so nothing received them).
    private final BroadcastReceiver mOperationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps the action to a message code: the SMS state action gives OPERATION_SMS_SERVER,
            // the in-call state action gives OPERATION_INCALL_SERVER, and any other action, such
            // as the system notice one in the filter, gives OPERATION_NOTICE_SERVER, which
            // MyHandler ignores.
            Message msg = mHandler.obtainMessage(NJJApp.OPERATION_SMS_STATE.equals(intent.getAction())
                    ? OPERATION_SMS_SERVER : NJJApp.OPERATION_IN_CALL_STATE.equals(intent.getAction())
                    ? OPERATION_INCALL_SERVER : OPERATION_NOTICE_SERVER);
            // A missing extra reads as false, so a broadcast without it stops the matching
            // listener.
            msg.getData().putBoolean(OPERATION_STATE_KEY, intent.getBooleanExtra(NJJApp.OPERATION_STATE_KEY, false));
            msg.sendToTarget();
        }
    };

    // Constructor
    public NoticeService() {
        Log.i(TAG, "NoticeService(), NoticeService in construction!");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate()");
        super.onCreate();

        // Set before registerService, because the start helpers it calls read mContext.
        sInstance = this;
        mContext = this;

        // Set before registerService so startSmsService and startCallService see the service as
        // running and do not call startMainService on it again.
        mIsMainServiceActive = true;

        registerService();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        mIsMainServiceActive = false;
        // Pairs with the registration in registerService; the stop helpers below check for null,
        // so they also cope with listeners that never started.
        unregisterReceiver(mOperationReceiver);

        stopNotificationService();
        stopSmsService();
        stopCallService();
        // Drops switch messages still queued, so none can restart a listener after teardown.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static boolean isMainServiceActive() {
        return mIsMainServiceActive;
    }

    /**
     * Starts this service through the static context; reached only from the start helpers when the
     * active flag is false.
     */
    private static void startMainService() {
        Log.i(TAG, "startMainService()");
        Intent intent = new Intent(mContext, NoticeService.class);
        mContext.startService(intent);
    }

    /**
     * Register the wearable controllers and start the SMS, call and notification services.
     */
    private void registerService() {
        Log.i(TAG, "registerService()");
        // init listener
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.lannovik.Microwear.mcwear.operation_in_call_state");
        filter.addAction("com.lannovik.Microwear.mcwear.operation_sms_state");
        filter.addAction("com.lannovik.Microwear.mcwear.sys_notice");
        // Goes through registerOwnReceiver, so on newer platforms the receiver is not exported and
        // only this app's broadcasts reach it.
        registerOwnReceiver(mOperationReceiver, filter);

        // The notification and EPO controllers join the shared WearableManager before any listener
        // starts; FotaOperator is only obtained here and its result is not kept.
        WearableManager manager = WearableManager.getInstance();
        manager.addController(NotificationController.getInstance(mContext));
        manager.addController(EpoDownloadController.getInstance());
        FotaOperator.getInstance(mContext);

        // The three start calls are independent; a missing permission makes one skip without
        // affecting the others.
        startSmsService();
        startCallService();
        startNotificationService();
    }

    public void startNotificationService() {
        Log.i(TAG, "startNotificationService()");
        Log.i(TAG, "startNotificationService()");
        // A new NotificationService is made on each call and installed as the static
        // NotificationController listener, replacing any earlier one.
        mNotificationService = new NotificationService();
        NotificationController.setListener(mNotificationService);
    }

    public void stopNotificationService() {
        Log.i(TAG, "stopNotificationService()");
        // Clearing the static listener first stops NotificationController from calling into the
        // instance being dropped.
        NotificationController.setListener(null);
        mNotificationService = null;
    }

    /**
     * Check SMS service status.
     *
     * @return True is active.
     */
    public boolean getSmsServiceStatus() {
        return mIsSmsServiceActive;
    }

    /**
     * Start sms service.
     */
    private void startSmsService() {
        Log.e(TAG, "startSmsService() state=" + mIsSmsServiceActive);
        if (mIsSmsServiceActive) {
            // started already
            return;
        }
        boolean hasSMSPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED);
        Log.e(TAG, "hasSMSPermission=" + hasSMSPermission);
        // Without READ_SMS nothing is registered and the flag stays false.
        if (hasSMSPermission) {
            // register the observer for both sms and mms-sms conversations
            mSmsContentObserver = new SmsContentObserver(mContext);
            // One observer watches both URIs; passing false for notifyForDescendants means changes
            // under deeper paths of these URIs do not notify it.
            mContext.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), false,
                    mSmsContentObserver);
            mContext.getContentResolver().registerContentObserver(Uri.parse("content://mms-sms/conversations"),
                    false, mSmsContentObserver);

            if (!mIsMainServiceActive) {
                startMainService();
            }

            // An existing SmsService is reused; stopSmsService nulls it, so after a stop a new one
            // is made.
            if (mSmsService == null) {
                mSmsService = new SmsService();
            }
            IntentFilter filter = new IntentFilter("com.mtk.btnotification.SMS_RECEIVED");
            registerOwnReceiver(mSmsService, filter);
            mIsSmsServiceActive = true;
        }
    }

    // Targeting API 34, a receiver of the app's own broadcasts must be registered as not exported from API 33 on;
    // without the flag registerReceiver throws a SecurityException.
    private void registerOwnReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Destroy sms service.
     */
    private void stopSmsService() {
        Log.e(TAG, "stopSmsService() state=" + mIsSmsServiceActive);

        // Each part is released only if present, so calling this when the SMS side never started,
        // as onDestroy may, does nothing beyond clearing the flag.
        if (mSmsService != null) {
            unregisterReceiver(mSmsService);
            mSmsService = null;
        }
        if (mSmsContentObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mSmsContentObserver);
            mSmsContentObserver = null;
        }
        mIsSmsServiceActive = false;
    }


    /**
     * Check call service status.
     *
     * @return True is active.
     */
    public boolean getCallServiceStatus() {
        return mIsCallServiceActive;
    }

    /**
     * Start call service.
     */
    private void startCallService() {
        Log.e(TAG, "startCallService() state=" + mIsCallServiceActive);
        if (mIsCallServiceActive) {
            // started already
            return;
        }
        boolean hasCallLogPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED);
        boolean hasContactPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
        boolean hasReadPhoneStatePermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);

        // All three permissions are needed; if any is missing the listener is not attached and the
        // flag stays false.
        if (hasCallLogPermission && hasContactPermission && hasReadPhoneStatePermission) {
            if (!mIsMainServiceActive) {
                startMainService();
            }

            if (mCallService == null) {
                mCallService = new CallService(mContext);
            }
            // activate listener
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_CALL_STATE makes the system call mCallService on each call state change.
            tm.listen(mCallService, PhoneStateListener.LISTEN_CALL_STATE);
            mIsCallServiceActive = true;
        }
    }

    /**
     * Destroy Call service.
     */
    private void stopCallService() {
        Log.e(TAG, "stopCallService() state=" + mIsCallServiceActive);
        if (mCallService != null) {

            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE detaches the listener before CallService is told to stop and is dropped.
            tm.listen(mCallService, PhoneStateListener.LISTEN_NONE);
            mCallService.stopCallService();
            mCallService = null;
        }
        mIsCallServiceActive = false;
    }


    /**
     * Built with the no-argument Handler constructor during field initialisation, so it handles
     * messages on the thread that constructed the service, which for a service is the main thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // in call special
            if (msg.what == OPERATION_INCALL_SERVER) {
                Bundle data = msg.getData();
                boolean state = data.getBoolean(OPERATION_STATE_KEY, false);
                if (state) {
                    startCallService();
                } else {
                    stopCallService();
                }
            } else if (msg.what == OPERATION_SMS_SERVER) {// sms special
                Bundle data = msg.getData();
                boolean state = data.getBoolean(OPERATION_STATE_KEY, false);
                if (state) {
                    startSmsService();
                } else {
                    stopSmsService();
                }
            }
        }
    }
}

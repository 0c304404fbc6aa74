/*
 * Long-running foreground service that keeps the phone tied to the bound BLE device. It shows one
 * ongoing connection-status notification and registers SDK callbacks for connection, reconnection,
 * sync, sport data, find-phone and take-photo. Those callbacks post ConnectEventMessage states to
 * the event bus and update the notification text. onCreate builds the notification and registers
 * KeepAliveReceiver. onStartCommand registers the callbacks, may pull server data, asks for a
 * reconnect and schedules a periodic reconnect check, and onDestroy undoes the registrations,
 * stops find-phone music and cancels the timer.
 */
package com.lannovik.Microwear.ui.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.basic.eventbus.EventBusUtil;
import com.example.blesdk.callback.CallBackManager;
import com.example.blesdk.callback.ConnectStatuesCallBack;
import com.example.blesdk.callback.FindPhoneCallback;
import com.example.blesdk.callback.ReConnectCallBack;
import com.example.blesdk.callback.SportDataCallBack;
import com.example.blesdk.callback.SyncDataCallBack;
import com.example.blesdk.callback.TakePhotoCallback;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.service.BLEService;
import com.example.blesdk.utils.GsonUtils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.manager.FindPhoneMusicManage;
import com.lannovik.Microwear.manager.UploadSportDataManage;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mvp.model.SportDataModel;
import com.lannovik.Microwear.ui.activity.TakePhotoActivity;
import com.lannovik.Microwear.ui.receiver.KeepAliveReceiver;
import com.lannovik.Microwear.util.eventbus.ConnectEventMessage;
import com.lannovik.Microwear.util.notifaction.MockDatabase;
import com.lannovik.Microwear.util.notifaction.NotificationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppService extends BLEService<NJJApp> {
    /**
     * startForeground and every later notify use this same id, so status updates replace the one
     * ongoing notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 0x1000;
    private NotificationManagerCompat mNotificationManagerCompat;
    private MockDatabase.MockNotificationData mockNotificationData;
    @NonNull
    private NotificationCompat.Builder builder;
    private SportDataModel sportDataModel = new SportDataModel();
    /**
     * Reused one-element buffer: each sport-data callback clears it and adds a single record
     * before upload.
     */
    private List<RunDetailsInfoData> list = new ArrayList<>(1);
    private KeepAliveReceiver keepAliveReceiver;
    /**
     * Public static flags shared with other components. Here isReconnecting is set true when a
     * reconnect starts, and isTakePhoto stops the take-photo callback from opening another camera
     * screen.
     */
    public static volatile boolean isReconnecting;
    public static volatile boolean isTakePhoto;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("启动AppService服务");
        // Must run early, because a start via startForegroundService requires startForeground soon
        // after. It also creates mockNotificationData and builder, which onStartCommand and
        // setNotify dereference.
        initNotification();
        keepAliveReceiver = new KeepAliveReceiver();
        registerReceiver(keepAliveReceiver, keepAliveReceiver.getIntentFilter());
        // Static values survive a service restart within the same process, so both flags are reset
        // each time the service is created.
        isTakePhoto = false;
        isReconnecting = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The connection callback is keyed by the MAC address stored at this moment, and onDestroy
        // unregisters it by the address stored then.
        CallBackManager.getInstance().registerReConnectCallBack(mReConnectCallback);
        CallBackManager.getInstance().registerFindPhoneCallBack(mFindPhoneCallBack);
        CallBackManager.getInstance().registerTakePhotoCallBack(mTakePhotoCallBack);
        CallBackManager.getInstance().registerSyncDataCallBack(mSyncDataCallBack);
        CallBackManager.getInstance().registerSportDataCallBack(mSportDataCallBack);
        CallBackManager.getInstance().registerConnectStatuesCallBack(BLESDKLocalData.getInstance().getMacAddress(), mConnectCallBack);
        // Only a logged-in user, meaning a non-null user with a non-null token, triggers the
        // local-data check that may pull records from the server.
        User user = BaseData.getUser();
        if (user != null && user.getToken() != null) {
            checkDatabaseData();
        }

        mockNotificationData.setContentText(ProtocolUtil.getInstance().isConnected() ? getResources().getString(R.string.connected) : getResources().getString(R.string.str_connecting));
        // The final stored text comes from this MAC check: an empty address gives the unbound tip,
        // any other gives the bound tip.
        if (TextUtils.isEmpty(BLESDKLocalData.getInstance().getMacAddress())) {
            mockNotificationData.setContentText(getResources().getString(R.string.str_unbinddevicetip));
        } else {
            mockNotificationData.setContentText(getResources().getString(R.string.str_bindddevicetip));
        }

        // Asks the SDK to reconnect to the stored device on every start command.
        // startBluetoothStateServer then adds a periodic check as a fallback.
        ProtocolUtil.getInstance().reConnectDevice();

        //启动监听蓝牙状态的服务
        startBluetoothStateServer();

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Builds the single ongoing notification. Title and text come from a MockDatabase template and
     * the channel id from NotificationUtil. The builder is kept in a field so setNotify can later
     * change only the text. On API 26 and above it becomes the foreground notification; below that
     * it is only posted.
     */
    private void initNotification() {
        mNotificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        mockNotificationData = MockDatabase.getTextNotificationData();
        mockNotificationData.setContentTitle(getResources().getString(R.string.str_connecttip));
        mockNotificationData.setContentText(ProtocolUtil.getInstance().isConnected() ? getResources().getString(R.string.connected) : getResources().getString(R.string.str_connecting));
        if (TextUtils.isEmpty(BLESDKLocalData.getInstance().getMacAddress())) {
            mockNotificationData.setContentText(getResources().getString(R.string.str_unbinddevicetip));
        } else {
            mockNotificationData.setContentText(getResources().getString(R.string.str_bindddevicetip));
        }
        String channelId = NotificationUtil.createNotificationChannel(getApplicationContext(), mockNotificationData);

        builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.mipmap.app_logo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentTitle(mockNotificationData.getContentTitle())
                .setContentText(mockNotificationData.getContentText());
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForeground(NOTIFICATION_ID, builder.build());
        } else {
            mNotificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("停止AppService服务");
        // 取消注册广播接受者
        unregisterReceiver(keepAliveReceiver);
        // This must use the same MAC address that was stored when onStartCommand registered the
        // callback, since the address is the registration key.
        CallBackManager.getInstance().unregisterConnectStatuesCallBack(BLESDKLocalData.
                getInstance().getMacAddress(), mConnectCallBack);
        CallBackManager.getInstance().unregisterReConnectCallBack(mReConnectCallback);
        CallBackManager.getInstance().unregisterFindPhoneCallBack(mFindPhoneCallBack);
        CallBackManager.getInstance().unregisterTakePhotoCallBack(mTakePhotoCallBack);

        CallBackManager.getInstance().unregisterSyncDataCallBack(mSyncDataCallBack);
        CallBackManager.getInstance().unregisterSportDataCallBack(mSportDataCallBack);
        FindPhoneMusicManage.getInstance().stopPlay();

        // A cancelled Timer throws IllegalStateException on any later schedule, so the field is
        // nulled after cancel.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }


    /**
     * Maps a connection state to notification text and reposts it under NOTIFICATION_ID. States 0
     * and 1 both show the connecting text, and 2 shows connected. An empty stored MAC forces -1,
     * the unbound tip, whatever state was passed. Example: onConnected with no bound device calls
     * setNotify(2), but the notification reads the unbound tip.
     */
    private void setNotify(int notificationStates) {
        if (TextUtils.isEmpty(BLESDKLocalData.getInstance().getMacAddress())) {
            notificationStates = -1;
        }
        switch (notificationStates) {
            case 0:
                mockNotificationData.setContentText(getResources().getString(R.string.str_connecting));
                break;
            case 1:
                mockNotificationData.setContentText(getResources().getString(R.string.str_connecting));
                break;
            case 2:
                mockNotificationData.setContentText(getResources().getString(R.string.connected));
                break;
            case -1:
                mockNotificationData.setContentText(getResources().getString(R.string.str_unbinddevicetip));
                break;
        }
        // Every state from -1 to 2 pushes a new notification with the updated text.
        if (notificationStates >= -1) {
            // Only the text changes. Title, icon and priority stay as set in initNotification, and
            // build() makes a fresh Notification from the shared builder.
            builder.setContentText(mockNotificationData.getContentText());
            mNotificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    protected void notificationBluetoothStateChanged(boolean open) {
        // Bluetooth turning on triggers an immediate reconnect. Turning off posts state 0 to the
        // event bus but leaves the notification text unchanged.
        super.notificationBluetoothStateChanged(open);
        if (open) {
            LogUtil.i("蓝牙打开");
            ProtocolUtil.getInstance().reConnectDevice();
        } else {
            EventBusUtil.post(new ConnectEventMessage(0));
        }
    }

    private SportDataCallBack.ICallBack mSportDataCallBack = new SportDataCallBack.ICallBack() {
        @Override
        public void onSportData(int errorCode, String data) {
            // Only errorCode 0 carries a record. Its JSON is parsed into one RunDetailsInfoData,
            // placed in the reused list and uploaded. Other codes and the other callbacks below
            // are ignored.
            switch (errorCode) {
                case 0:
                    RunDetailsInfoData runDetailsInfoData = GsonUtils.parserJsonToArrayBean(data, RunDetailsInfoData.class);
                    list.clear();
                    list.add(runDetailsInfoData);
                    sportDataModel.uploadRunInfoData(list);
                    break;
            }
        }

        @Override
        public void onNoValideData(int errorCode) {

        }

        @Override
        public void cmdWriteFail(int errorCode) {

        }

        @Override
        public void onSportFail() {

        }
    };


    // 检查本地数据是否为空，空的话拉取服务器数据
    private void checkDatabaseData() {
        // Checks three record types (1, 4 and 3). If any of them is null or empty, all three
        // server syncs start; otherwise the counts are only logged.
        List data = DbHelper.getInstance().getSporDataByType(1);
        List runData = DbHelper.getInstance().getSporDataByType(4);
        List sleepData = DbHelper.getInstance().getSporDataByType(3);
        if (runData != null && runData.size() != 0 && data != null && data.size() != 0 && sleepData != null && sleepData.size() != 0) {
            LogUtil.e("本地数据不为空:data" + DbHelper.getInstance().getSporDataByType(1).size() + "   runData=" + runData.size());
            sleepData = DbHelper.getInstance().getSporDataByType(3);
            LogUtil.e("本地SLEEP数据不为空:data" + sleepData.size() + "   sleepData=" + sleepData.size());
        } else {
            // First, so that the step answer's checkTypeToUpdate does not find type 0 and pull it again.
            UploadSportDataManage.getInstance().startSyncServerHomeRealTimeData();
            UploadSportDataManage.getInstance().startSyncServerSportData();
            UploadSportDataManage.getInstance().startSyncServerSleepData();
        }
    }

    private TakePhotoCallback.ICallBack mTakePhotoCallBack = new TakePhotoCallback.ICallBack() {
        @Override
        public void onTakePhoto() {
            // While isTakePhoto is true, repeated shutter commands from the device do not stack
            // new camera screens.
            if (isTakePhoto) {
                return;
            }
            Intent intent = new Intent(getApplicationContext(), TakePhotoActivity.class);
            // A service has no activity task of its own, so NEW_TASK is required to start an
            // activity from here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    private FindPhoneCallback.ICallBack mFindPhoneCallBack = new FindPhoneCallback.ICallBack() {
        @Override
        public void onReceiveData() {
            // Passes the service as the playback context. onDestroy stops this music, so it does
            // not outlive the service.
            FindPhoneMusicManage.getInstance().playFindPhoneMusic(AppService.this);
        }
    };

    private SyncDataCallBack.ICallBack mSyncDataCallBack = new SyncDataCallBack.ICallBack() {
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFail(String message) {

        }

        @Override
        public void onSyncEnd() {
            // Once the device sync ends, step, sleep and real-time data are uploaded. Progress and
            // failure reports are ignored.
            UploadSportDataManage.getInstance().startUploadStepData();
            UploadSportDataManage.getInstance().startUploadSleepData();
            UploadSportDataManage.getInstance().startUploadRealTimeData();
        }
    };

    private ConnectStatuesCallBack.ICallBack mConnectCallBack = new ConnectStatuesCallBack.ICallBack() {
        @Override
        public void onConnected(String macAddress) {
            // Notifications on the device link are enabled first; then state 2 goes to both the
            // event bus and the notification.
            ProtocolUtil.getInstance().openNotify();
            EventBusUtil.post(new ConnectEventMessage(2));
            setNotify(2);
        }

        @Override
        public void onDisConnected(String macAddress) {
            // When isRecConnect reports true, nothing happens here and the reconnect callbacks
            // report status. Otherwise this path reports state 0 and starts a reconnect itself.
            if (!ProtocolUtil.getInstance().isRecConnect()) {
                EventBusUtil.post(new ConnectEventMessage(0));
                setNotify(0);
                ProtocolUtil.getInstance().reConnectDevice();
            }
        }
    };

    private ReConnectCallBack.ICallBack mReConnectCallback = new ReConnectCallBack.ICallBack() {
        @Override
        public void onReConnectStart() {
            // State 1 means reconnecting in both the event bus message and setNotify.
            isReconnecting = true;
            EventBusUtil.post(new ConnectEventMessage(1));
            setNotify(1);
            LogUtil.i("onReConnectStart");
        }

        @Override
        public void onReConnectSuccess() {
            EventBusUtil.post(new ConnectEventMessage(2));
            setNotify(2);
            LogUtil.i("onReConnectSuccess");
        }

        @Override
        public void onReConnectFail() {
            // A failed reconnect reports state 0, but it starts no new attempt here. The periodic
            // timer check will try again later.
            EventBusUtil.post(new ConnectEventMessage(0));
            setNotify(0);
        }
    };


    private Timer mTimer = new Timer();
    /**
     * Two minutes between checks: 2 × 60 × 1000 = 120000 ms.
     */
    private long mConnectBTIntervalTime = 2 * 60 * 1000;

    private void startBluetoothStateServer() {
        //定时监听蓝牙连接状态
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!ProtocolUtil.getInstance().isConnected()) {
                    ProtocolUtil.getInstance().reConnectDevice();
                }
            }
        }, 25 * 1000, mConnectBTIntervalTime);

    }
}

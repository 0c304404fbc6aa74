/*
 * Singleton entry point the app calls into. init wires BleManager, local storage and the database,
 * creates the scan manager, connect manager and command wrapper, registers the sync callbacks, and
 * starts a reconnect if Bluetooth is on. The other methods delegate: scanning and reconnect go to
 * ScanManager, connection state to ConnectManager, and device commands to the wrapper, while the
 * bound device's MAC is read from BLESDKLocalData. Those fields stay null until init runs, so init
 * must come before any call that uses them.
 */
package com.example.blesdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.example.blesdk.callback.SyncDataCallBack;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.manage.BleManager;
import com.example.blesdk.manage.ConnectManager;
import com.example.blesdk.manage.ScanManager;
import com.example.blesdk.protocol.cmd.AppSendCmdToDeviceWrapper;
import com.example.blesdk.protocol.cmd.IAppSendCmdToDeviceWrapper;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.example.blesdk.protocol.entity.CommonSetEntity;
import com.example.blesdk.protocol.entity.DeviceInfo;
import com.example.blesdk.protocol.utils.Utils;
import com.example.blesdk.utils.GsonUtils;
import com.example.blesdk.utils.LogUtil;
import com.example.blesdk.utils.PairedDeviceUtils;

import java.util.List;

public class ProtocolUtil {
    /**
     * Used by startSearchDevice, so only devices whose names start with this prefix are reported.
     */
    public static final String FLIT_NAME = "UW";//根据名称过滤扫描
    private static ProtocolUtil instance;
    private ConnectManager connectManager;
    /**
     * A separate object from connectManager, even though ScanManager extends ConnectManager;
     * reconnect state lives on this one.
     */
    private ScanManager scanManager;
    private IAppSendCmdToDeviceWrapper sendCmdToDeviceWrapper;
    /**
     * Created by init or syncDeviceData when absent, and set back to null by deinit.
     */
    private SyncDataCallBack mSyncCallBack;
    private boolean isOpenReConnect = false;

    public void init(Context context) {
        LogUtil.i("初始化SDK....");
        // Shared services are initialised before the managers are created; connectManager is
        // assigned before the isBluetoothOpen check below, which goes through it.
        BleManager.getInstance().init(context);
        BLESDKLocalData.getInstance().init(context);
        DbHelper.getInstance().init(context);
        scanManager = new ScanManager();
        connectManager = new ConnectManager();
        sendCmdToDeviceWrapper = new AppSendCmdToDeviceWrapper();
        // An existing callback is reused across repeated init calls, but it is registered again
        // each time.
        if(mSyncCallBack == null)
            mSyncCallBack = new SyncDataCallBack();
        mSyncCallBack.registerCallBacks();
        /**
         * 当前蓝牙是打开状态
         */
        if (isBluetoothOpen()) {
            //触发回连设备
            this.reConnectDevice();

        }

    }

    /**
     * Only the sync callbacks are released; the managers and wrapper stay, and syncDeviceData
     * creates a new callback if needed.
     */
    public void deinit() {
        if (mSyncCallBack != null) {
            mSyncCallBack.unregisterCallBacks();
            mSyncCallBack = null;
        }
    }

    /**
     * Reads ScanManager's reconnect flag; this needs init to have run.
     */
    public boolean isRecConnect() {
        return scanManager.isReconect();
    }

    public void openNotify() {
        // Whatever address is stored, empty or not, is passed on unchecked.
        final String mac = BLESDKLocalData.getInstance().getMacAddress();

        connectManager.openNotify(mac);
    }

    private ProtocolUtil() {

    }

    /**
     * 是否绑定过
     *
     * @return
     */
    public boolean isBindDevice() {
        LogUtil.i("地址：" + BLESDKLocalData.getInstance().getMacAddress());
        // A device counts as bound exactly when a non-empty MAC is stored locally.
        return !TextUtils.isEmpty(BLESDKLocalData.getInstance().getMacAddress());
    }

    public void unBindDevice() {
        /**
         * 1.清除配对
         * 2.清除本地保存数据
         * 3.断开连接
         */
        boolean isConnect = connectManager.isConnect();
        // The bond is removed using the stored address before clear() wipes it, and the connection
        // state was captured beforehand for the same reason.
        PairedDeviceUtils.removeBondState(PairedDeviceUtils.getPairedDevice(BLESDKLocalData.getInstance().getMacAddress()));
        BLESDKLocalData.getInstance().clear();
        // Disconnects and drops queued requests only if the device was connected at the start.
        if (isConnect) {
            connectManager.disConnect();
            connectManager.clearRequest();
        }
    }


    public static ProtocolUtil getInstance() {
        // Lazy creation with a second check inside the lock, so two threads racing here build one
        // instance.
        if (instance == null) {
            synchronized (ProtocolUtil.class) {
                if (instance == null) {
                    instance = new ProtocolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开始搜索设备
     */
    public void startSearchDevice() {
        // Starts a discovery scan; results arrive through ScanCallBack.
        scanManager.startScan(FLIT_NAME);
    }


    public boolean isConnected() {
        return connectManager.isConnect();
    }

    public boolean isConnected(String mac) {
        return connectManager.isConnect(mac);
    }

    public boolean isBluetoothOpen() {
        return connectManager.isBluetoothOpen();
    }


    /**
     * 停止搜索设备
     */
    public void stopSearchDevice() {
        scanManager.stopScan();
    }

    /**
     * 直接回连设备
     */
    public void reConnectDevice() {
        // Without a stored MAC there is nothing to reconnect to; ScanManager adds its own
        // Bluetooth-off and already-reconnecting checks.
        final String mac = BLESDKLocalData.getInstance().getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            LogUtil.e("要回连的设备蓝牙地址为空");
            return;
        }
        scanManager.reConnectDevice(mac);
    }

    /**
     * 刷新服务缓存
     */
    public void refreshCache() {
        connectManager.refreshCache();
    }

    /**
     * 连接设备
     *
     * @param mac
     */
    public void connectDevice(String mac) {
        // Defaults to no automatic reconnect.
        this.connectDevice(mac, false);
    }

    /**
     * 连接设备,主动设置是否回连
     *
     * @param mac
     */
    public void connectDevice(String mac, boolean isAutoReConect) {
        connectManager.connecDevice(mac, isAutoReConect);
    }

    /**
     * 断开设备连接
     */
    public void disConnectDevice(String mac) {
        connectManager.disConnect(mac);
    }


    /**
     * 断开设备连接
     */
    public void disConnectDevice() {
        // Unlike disConnectDevice(mac), this uses the bound address and logs instead of calling
        // with an empty one.
        final String mac = BLESDKLocalData.getInstance().getMacAddress();
        if (TextUtils.isEmpty(mac)) {
            LogUtil.e("本地没有绑定mac address");
            return;
        }
        connectManager.disConnect(mac);

    }

    //-------------------------------------------读取数的据规则------------------------------------------------------------------
    public DeviceInfo getLocalDeviceInfo(){
        // An empty store returns null; otherwise it parses the JSON written when device info was
        // read.
        String deviceInfo = BLESDKLocalData.getInstance().getDeviceInfo();
        if(TextUtils.isEmpty(deviceInfo))
            return null;
        DeviceInfo deviceInfoBean = GsonUtils.parserJsonToArrayBean(deviceInfo, DeviceInfo.class);
        return deviceInfoBean;
    }



    /**
     * 获取本地保存的实时心率数据
     */
    public HeartData getRealTimeHeartData() {
        final String realTimeHeart = BLESDKLocalData.getInstance().getRealTimeHeart();

        // Null when no real-time heart record has been stored yet; otherwise the last stored JSON
        // is parsed.
        return TextUtils.isEmpty(realTimeHeart) ? null : GsonUtils.parserJsonToArrayBean(realTimeHeart, HeartData.class);
    }


    /**
     * 获取本地保存的实时计步数据
     */
    public StepData getRealTimeStepData() {
        final String realTimeStep = BLESDKLocalData.getInstance().getRealTimeStep();

        // Null when no real-time step record has been stored; otherwise the last stored JSON is
        // parsed.
        return TextUtils.isEmpty(realTimeStep) ? null : GsonUtils.parserJsonToArrayBean(realTimeStep, StepData.class);
    }

    /**
     * 获取设备的电量
     */
    public int getDeviceBatteryLevel() {

        // Returns the locally stored level without asking the device.
        return BLESDKLocalData.getInstance().getBatteryLevel();
    }

    /**
     * 请求硬件返回数据
     */
    public void syncDeviceData() {
        // Recreates the callback if deinit dropped it and registers it before the sync starts;
        // setType(1) on connectManager follows the sync request.
        if(mSyncCallBack == null)
            mSyncCallBack = new SyncDataCallBack();
        mSyncCallBack.registerCallBacks();
        mSyncCallBack.syncDeviceData();
        connectManager.setType(1);
    }

    //----------------------------------------同步配置数据-----------------------------------------------------------------

    public void syncTime() {
        LogUtil.d("同步时间-->" + Utils.long2String(System.currentTimeMillis()));
        // The time is logged here, before the wrapper sends it to the device.
        sendCmdToDeviceWrapper.syncDeviceTime();
    }

    /**
     * 获取硬件的具体信息
     */
    public void getDeviceInfo() {
        // The reply is parsed by BLEDataAnalysisHandle.handleDataFromRead, which stores it and
        // calls DeviceInfoCallBack.
        sendCmdToDeviceWrapper.getDeviceInfo();
    }

    /**
     * 通知硬件触发查找手机行
     */

    public void findMe() {
        sendCmdToDeviceWrapper.getFindMe();
    }

    /**
     * 通知硬件停止查找手机行
     */
    public void stopMe() {
        sendCmdToDeviceWrapper.stopFindMe();
    }


    /**
     * 获取到手表的电量信息
     */
    public void getBatteryLevel() {
        sendCmdToDeviceWrapper.getBatteryLevel();

    }

    /**
     * 设置通知久坐功能
     */
    public void syncLongSitNotify(CommonSetEntity commonSetEntity) {
        sendCmdToDeviceWrapper.syncLongSitNotify(commonSetEntity);
    }

    /**
     * 设置抬腕亮屏
     */
    public void upHandleScreenOn(boolean isHavOn) {

        sendCmdToDeviceWrapper.UpHandleScreenOn(isHavOn);
    }

    /**
     * 设置定时喝水提醒功能
     */
    public void syncWaterNotify(CommonSetEntity commonSetEntity) {
        sendCmdToDeviceWrapper.synDrinkWaterNotify(commonSetEntity);
    }

    /**
     * 免打扰模式
     */

    public void syncNoDisturbSet(CommonSetEntity commonSetEntity) {
        sendCmdToDeviceWrapper.noDisturbSetting(commonSetEntity);
    }

    /**
     * 同步心率监测状态
     */
    public void syncHeartMonitor(CommonSetEntity commonSetEntity) {
        sendCmdToDeviceWrapper.syncHeartMonitor(commonSetEntity);
    }

    /**
     * 同步闹钟
     */
    public void syncAlarmClockInfo(List<AlarmClockInfo> alarmClockInfoList) {
        sendCmdToDeviceWrapper.syncAlarmClockData(alarmClockInfoList);
    }

    /**
     * 通知通话状态
     */

    public void syncTelCallStatue(String name, String number, boolean isConnect) {
        sendCmdToDeviceWrapper.syncTelCallStatue(name, number, isConnect);
    }

    /**
     * 同步开发者模式的表盘数据
     */
    public void syncDialLayout(byte[] bytes) {
        sendCmdToDeviceWrapper.syncDial(bytes);
    }

    /**
     * 断开手表的连接
     */
    public void disConnect() {
        // Sends a disconnect command through the wrapper, while disConnectDevice goes through
        // connectManager instead.
        sendCmdToDeviceWrapper.disConnect();
    }
    //------------------------------------------同步心率数据-----------------------------------------------------------


    public void syncHeartData() {
        sendCmdToDeviceWrapper.syncHeartRateData();
    }

    public void syncRealTimeHeartData() {
        // One request; BLEDataAnalysisHandle then handles each real-time heart record the device
        // sends.
        sendCmdToDeviceWrapper.syncRealTimeHeartRateData();
    }

    /**
     * 同步计步数据
     */
    public void syncStep() {
        sendCmdToDeviceWrapper.syncStepData();
    }

    /**
     * 同步实时计步数据
     */
    public void syncRealTimeStep() {
        // Real-time step replies are parsed, stored and reported by BLEDataAnalysisHandle.
        sendCmdToDeviceWrapper.syncRealTimeStepData();
    }

    /**
     * 同步跑步数据
     */
    public void syncRunData() {
        sendCmdToDeviceWrapper.syncRunData();


    }

    /**
     * 同步走路数据
     */
    public void syncOnFootData() {
        sendCmdToDeviceWrapper.syncOnFootData();

    }

    /**
     * 同步马拉松数据
     */

    public void syncMarathonData() {
        sendCmdToDeviceWrapper.syncMarathonData();
    }

    /**
     * 同步跳绳数据
     */
    public void syncRopeShipping() {
        sendCmdToDeviceWrapper.syncRopeShipping();
    }

    /**
     * 同步游泳数据
     */
    public void syncSwimmingData() {
        sendCmdToDeviceWrapper.syncSwimmingData();
    }

    //-------------------------------------------同步睡眠数据--------------------------------------------------------------
    public void syncSleepData() {
        // Sleep replies are saved to the database by BLEDataAnalysisHandle, with no callback.
        sendCmdToDeviceWrapper.syncSleepData();
    }

}

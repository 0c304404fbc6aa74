/*
 * Drives the device screen from the Bluetooth protocol layer. On start it reads whether a device
 * is connected and pushes the device name, status text, battery level and icon, and the
 * raise-to-wake switch to the view. Between registerEventBus and unregisterEventBus, event-bus
 * state messages and the battery and disconnect callbacks keep the view current. Unbinding goes
 * through a confirm dialog: it tears down WearableManager, then either sends a disconnect command
 * (cleanup runs in mDisconnectCallBack) or clears the binding and local data at once.
 * init(resources) must run before any battery icon is picked, because getDrableByBatteryLevel uses
 * that field.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.eventbus.EventBusUtil;
import com.example.basic.eventbus.EventMessage;
import com.example.basic.mvp.BasePresenter;
import com.example.blesdk.callback.BatteryCallBack;
import com.example.blesdk.callback.CallBackManager;
import com.example.blesdk.callback.DisconnectCallback;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.entity.DeviceInfo;
import com.mediatek.wearable.WearableManager;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.manager.DeviceSetDataManage;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mvp.view.IDeviceView;
import com.lannovik.Microwear.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePresenter extends BasePresenter<IDeviceView> {


    private Resources resources;

    public void init(Resources resources) {
        this.resources = resources;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);

        // Stops before any view call when no view is attached.
        if (!isViewAttached()) return;

        // Turns the boolean link state into the codes checkConnectStatues expects: 2 for
        // connected, 0 otherwise.
        int connectState = ProtocolUtil.getInstance().isConnected() ? 2 : 0;
        checkConnectStatues(connectState);
        // The switch shows the value stored in DeviceSetDataManage, not a value read back from the
        // watch.
        boolean upHandScreenOn = DeviceSetDataManage.getInstance().getUpHandScreenOn();
        getView().setUpHandleScreenOn(upHandScreenOn);
    }

    public void registerEventBus() {
        EventBusUtil.register(this);
        // The same field instances must be given to the unregister calls, so these listeners are
        // fields rather than new objects per call.
        CallBackManager.getInstance().registerBatteryCallBack(batteryCallback);
        CallBackManager.getInstance().registerDisconnectCallBack(mDisconnectCallBack);
    }

    public void unregisterEventBus() {
        EventBusUtil.unregister(this);
        CallBackManager.getInstance().unregisterBatteryCallBack(batteryCallback);
        CallBackManager.getInstance().unregisterDisconnectCallBack(mDisconnectCallBack);
    }

    /**
     * Both outcomes end in the same local cleanup: unbind in the protocol layer, swap the device
     * panel for the search panel, clear DbHelper and delete HomeData. A failed send only adds an
     * error tip first.
     */
    private DisconnectCallback.ICallBack mDisconnectCallBack = new DisconnectCallback.ICallBack() {
        @Override
        public void onDisconnectCmdSendSuccess() {
            ProtocolUtil.getInstance().unBindDevice();
            getView().showScroll(false);
            getView().showSearch(true);
            DbHelper.getInstance().clear();
            new HomeData().delete(NJJApp.getContext());
        }

        @Override
        public void onDisconnectCmdSendFail() {
            getView().showTips(R.string.str_disconnect_error);
            ProtocolUtil.getInstance().unBindDevice();
            getView().showScroll(false);
            getView().showSearch(true);
            DbHelper.getInstance().clear();
            new HomeData().delete(NJJApp.getContext());
        }
    };


    /**
     * Delivered on the main thread, so the view calls it makes run on the UI thread. A type 0
     * message's payload is cast to int, so it must carry an Integer state code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        if (message.getType() == 0) {
            checkConnectStatues((int) message.getT());
        }
    }

    public void checkToSetDevicePage(int index) {

        // Opening a settings page needs a live connection; otherwise only a tip is shown.
        if (!ProtocolUtil.getInstance().isConnected()) {
            getView().showTips(NJJApp.getContext().getResources().getString(R.string.str_nodevice));
            return;
        }

        getView().toCommonSetPage(index);
    }

    public void upHandeScreenOn(boolean isOpen) {

        if (!ProtocolUtil.getInstance().isConnected()) {
            getView().showTips(NJJApp.getContext().getResources().getString(R.string.str_nodevice));
            return;
        }
        // The local setting is stored before the command is sent. Both steps happen only while
        // connected.
        DeviceSetDataManage.getInstance().setUpHandScreenOn(isOpen);
        ProtocolUtil.getInstance().upHandleScreenOn(isOpen);
    }

    /**
     * connect_state_conncting or connect_state_connected or connect_sate_disconnect;there have one of the state
     *
     * @param state current connect state
     */
    private void checkConnectStatues(int state) {

        // Read before the branch, but only the connected branch uses it.
        DeviceInfo deviceInfo = ProtocolUtil.getInstance().getLocalDeviceInfo();
        if (2 == state) {
            getView().setConnectStatues(R.string.connected);
            getView().showConnectIcon(true);
            // Shows the cached level right away. The request on the next lines asks for a fresh
            // reading, which comes back through batteryCallback.onSuccess.
            int level = ProtocolUtil.getInstance().getDeviceBatteryLevel();
            getView().setBatteryLevel(level);
            getView().setBatteryDrawable(getDrableByBatteryLevel(level));
            ProtocolUtil.getInstance().getBatteryLevel();

            // Falls back to a fixed name and leaves the firmware text untouched when there is no
            // local device info.
            if (deviceInfo == null) {
                getView().setDeviceName("UW");
            } else {
                getView().setDeviceFiramWareVersion(deviceInfo.getVersion());
                getView().setDeviceName(deviceInfo.getModule());
            }


        } else if (0 == state) {
            getView().setDeviceName("--");
            getView().setConnectStatues(R.string.str_connecting);
            getView().setBatteryLevel(-1);
            getView().showConnectIcon(false);
            getView().setBatteryDrawable(getDrableByBatteryLevel(-1));
        } else {
            getView().setDeviceName("--");
            getView().setConnectStatues(R.string.str_connecting);
            getView().setBatteryLevel(-1);
            getView().showConnectIcon(false);
            getView().setBatteryDrawable(getDrableByBatteryLevel(-1));
        }
        // Panel visibility follows the bind flag, not the link state, so a bound but disconnected
        // device still shows the device panel.
        boolean bindDevice = ProtocolUtil.getInstance().isBindDevice();
        getView().showScroll(bindDevice);
        getView().showSearch(!bindDevice);

    }

    public void unBindDevice(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_unbind_top_dialog_view, null);
        // The unbind steps live in this lambda, which is handed to the dialog along with the
        // inflated top view.
        DialogUtil.showLoginOutDialog(context, view, () -> {

            // Disconnect and destroy run once in any case, and a second time if isAvailable still
            // reports true afterwards.
            WearableManager.getInstance().disconnect();
            WearableManager.getInstance().destroy();
            if (WearableManager.getInstance().isAvailable()) {
                WearableManager.getInstance().disconnect();
                WearableManager.getInstance().destroy();
            }

            getView().showTips(R.string.bt_disconnecting);
            // When connected, cleanup waits for the disconnect command's result in
            // mDisconnectCallBack. Otherwise the same four cleanup steps run here directly.
            if (ProtocolUtil.getInstance().isConnected()) {
                ProtocolUtil.getInstance().disConnect();
            } else {
                ProtocolUtil.getInstance().unBindDevice();
                getView().showScroll(false);
                getView().showSearch(true);
                DbHelper.getInstance().clear();
                new HomeData().delete(NJJApp.getContext());
            }
        });

    }

    /**
     * Tracks only the last command this presenter sent. It starts false, so the first findMeFunc
     * call sends findMe and the next sends stopMe.
     */
    private boolean isFind = false;

    public void findMeFunc() {
        if (isFind) {
            ProtocolUtil.getInstance().stopMe();
            isFind = false;
        } else {
            ProtocolUtil.getInstance().findMe();
            isFind = true;
        }
    }

    /**
     * onFail resets the level to -1 but keeps the previous icon.
     */
    private BatteryCallBack.ICallBack batteryCallback = new BatteryCallBack.ICallBack() {
        @Override
        public void onSuccess(int i) {
            getView().setBatteryLevel(i);
            getView().setBatteryDrawable(getDrableByBatteryLevel(i));
        }

        @Override
        public void onFail() {
            getView().setBatteryLevel(-1);
        }
    };

    /**
     * Thresholds: -1 gives the no-reading icon; any other value below 10 (including 5 or -5) gives
     * low; 10 to 25 gives e1; 26 to 75 gives e2; 76 to 99 gives e3; exactly 100 gives e4; above
     * 100 gives e5.
     */
    private Drawable getDrableByBatteryLevel(int batteryLevel) {

        Drawable drawable;

        if (batteryLevel == -1) {
            drawable = resources.getDrawable(R.mipmap.ic_battery_no_read);
        } else if (batteryLevel < 10) {
            drawable = resources.getDrawable(R.mipmap.ic_battery_low);
        } else if (batteryLevel <= 25) {
            drawable = resources.getDrawable(R.mipmap.e1);
        } else if (batteryLevel <= 50) {
            drawable = resources.getDrawable(R.mipmap.e2);
        } else if (batteryLevel <= 75) {
            drawable = resources.getDrawable(R.mipmap.e2);
        } else if (batteryLevel < 100) {
            drawable = resources.getDrawable(R.mipmap.e3);
        } else if (batteryLevel == 100) {
            drawable = resources.getDrawable(R.mipmap.e4);
        } else {
            drawable = resources.getDrawable(R.mipmap.e5);
        }
        return drawable;
    }


    /**
     * 重连设备
     */
    public void reConnectDevice() {
        // Bluetooth must be on before anything is tried; otherwise a tip asks the user to turn it
        // on.
        if (!ProtocolUtil.getInstance().isBluetoothOpen()) {
            getView().showTips(R.string.str_openbletry);
            return;
        }

        // When a link already exists, it calls disConnectDevice instead of reconnecting.
        if (ProtocolUtil.getInstance().isConnected()) {
            ProtocolUtil.getInstance().disConnectDevice();
        } else {
            ProtocolUtil.getInstance().reConnectDevice();
        }
    }
}

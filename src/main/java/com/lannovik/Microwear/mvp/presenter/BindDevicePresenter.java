/*
 * Starts a Bluetooth scan through ProtocolUtil, collects the found devices into a list with no
 * repeated MAC addresses, and connects to the device at a given index in that list. Scan and
 * connection results arrive through two callbacks registered with CallBackManager in onResume. The
 * scan callback is dropped again in onPause, but the connection callback stays until onDestory, so
 * a connection started here can still report while the screen is paused.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.mvp.BasePresenter;
import com.example.blesdk.callback.CallBackManager;
import com.example.blesdk.callback.ConnectCallBack;
import com.example.blesdk.callback.ScanCallBack;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.entity.BLEDevice;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.view.IBindDeviceView;
import com.lannovik.Microwear.util.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BindDevicePresenter extends BasePresenter<IBindDeviceView> {

    /**
     * This list is re-sorted by BLEDevice's own ordering after each addition, so the index given
     * to connectDevice refers to this sorted order.
     */
    private List<BLEDevice> data = new ArrayList<>();
    /**
     * Holds the name of the device last passed to connectDevice. It is written to BLESDKLocalData
     * only when onConnectComplete fires.
     */
    private String name;
    private boolean isSearch;

    private ScanCallBack.ICallBack callBack = new ScanCallBack.ICallBack() {
        @Override
        public void onScanStart() {

        }

        @Override
        public void onDeviceFound(BLEDevice bleDevice) {
            // A MAC already in the list ends the call early, so a repeat sighting neither re-sorts
            // nor redraws. For example, with A and B listed, finding A again changes nothing,
            // while finding C adds it, sorts all three and redraws.
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    BLEDevice device = data.get(i);
                    if (device.getMac().equals(bleDevice.getMac())) {
                        return;
                    }
                }
                data.add(bleDevice);
            } else {
                data.add(bleDevice);
            }

            Collections.sort(data);
            if (isViewAttached()) getView().displayDevice(data);
        }

        @Override
        public void onScanStop() {
            // Clearing the flag lets the next Search call start a new scan.
            isSearch = false;
            getView().showSearchLoding(false);
        }

        @Override
        public void onOpenBluetooth() {

        }
    };

    private ConnectCallBack.ICallBack connectCallBack = new ConnectCallBack.ICallBack() {
        @Override
        public void onConnectStart() {

        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectFail() {
            getView().hideProgress();
        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectComplete() {
            getView().hideProgress();
            getView().connectSuccess();
            BLESDKLocalData.getInstance().setDeviceName(name);
        }
    };

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        data.clear();
        Search();
    }

    /**
     * 显示无设备提示
     */
    public void showTipsDialog(Activity activity) {
        DialogUtil.showNoDeviceTisDialog(activity);
    }

    /**
     * 搜索
     */
    public void Search() {
        if (isSearch) {
            getView().showMessage("当前正在搜索...");
            return;
        }

        isSearch = true;
        // The list is cleared before the scan starts, so devices from an earlier scan are not
        // mixed in.
        data.clear();
        ProtocolUtil.getInstance().startSearchDevice();
        getView().showSearchLoding(true);
    }

    /**
     * 连接设备
     */
    public void connectDevice(int postion) {
        // This throws if postion is outside the current list. name is set before connecting so
        // that onConnectComplete saves the matching name.
        BLEDevice bleDevice = data.get(postion);
        name = bleDevice.getName();
        // If that MAC is already connected, it is stored as the saved address and reConnectDevice
        // is used instead of a fresh connect.
        if (ProtocolUtil.getInstance().isConnected(bleDevice.getMac())) {
            LogUtil.e("要绑定的设备已经连接");
            BLESDKLocalData.getInstance().setMacAddress(bleDevice.getMac());
            ProtocolUtil.getInstance().reConnectDevice();
        } else {
            ProtocolUtil.getInstance().connectDevice(bleDevice.getMac());
        }
        if (isViewAttached()) getView().showProgress(R.string.str_connecting);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        CallBackManager.getInstance().registerScanCallBack(callBack);
        CallBackManager.getInstance().registerConnectCallBack(connectCallBack);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        CallBackManager.getInstance().unregisterScanCallBack(callBack);
        // Scanning stops when the screen leaves the foreground. isSearch is cleared here because
        // the scan stop callback is no longer registered.
        ProtocolUtil.getInstance().stopSearchDevice();
        isSearch = false;
        if (isViewAttached()) getView().showSearchLoding(false);
    }

    @Override
    public void onDestory(LifecycleOwner owner) {
        super.onDestory(owner);
        CallBackManager.getInstance().unregisterConnectCallBack(connectCallBack);
    }
}

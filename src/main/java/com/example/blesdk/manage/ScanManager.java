/*
 * Scans for BLE devices and reconnects to a remembered one, building on ConnectManager. A
 * discovery scan (empty mac) reports each named device whose name starts with the filter through
 * ScanCallBack. A reconnect first issues a direct connect to the address. If that fails, it falls
 * back to a scan in address mode (non-empty mac), which connects on the first result with that
 * exact address and then stops scanning. The isReconect flag is shared by all these callbacks:
 * reConnectDevice sets it, and the success, failure, stop-without-match and cancel-without-connect
 * paths clear it.
 */
package com.example.blesdk.manage;

import android.text.TextUtils;

import com.example.blesdk.callback.ConnectCallBack;
import com.example.blesdk.callback.ReConnectCallBack;
import com.example.blesdk.callback.ScanCallBack;
import com.example.blesdk.entity.BLEDevice;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.utils.LogUtil;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

/**
 * 扫描蓝牙管理
 */
public class ScanManager extends ConnectManager {
    private ScanManager manager;
    /**
     * True from the start of reConnectDevice until an outcome clears it; while set, further
     * reConnectDevice calls return at once, and ProtocolUtil.isRecConnect reports it.
     */
    boolean isReconect = false;

    /**
     * 关键字过滤扫描
     *
     * @param flitName
     */
    public void startScan(String flitName) {
        // Passing an empty mac selects discovery mode, so results are only filtered by name prefix
        // and no reconnect callbacks fire.
        startScan(flitName, "");
    }

    public boolean isReconect() {
        return isReconect;
    }

    /**
     * 回连设备，
     *
     * @param mac
     */
    public void reConnectDevice(final String mac) {
        // Goes through the ProtocolUtil singleton, whose connectManager is only assigned in
        // ProtocolUtil.init, so init must have run first.
        if (!ProtocolUtil.getInstance().isBluetoothOpen()) {
            LogUtil.e("蓝牙未打开，不执行回连操作...");
            return;
        }

        if (isReconect) {
            LogUtil.e("当前蓝牙正在回连...");
            return;
        }
        // Set before any asynchronous work starts, so a second call made before the connect
        // answers is turned away by the check above.
        isReconect = true;
        LogUtil.i("开始回连...");
        /**
         * step1:
         *  1. 清除操作队列
         *  2. 进入connecting状态，
         *  3. 直接走回连模式
         *  4. 回连失败，扫描寻找新的设备回连
         */
        BleManager.getInstance().clearRequest(mac);
        // Listeners hear that a reconnect started before any connect attempt is made.
        ReConnectCallBack.onReConnectStat();
        directConnect(mac);
        // The anonymous response below needs the outer instance to call openNotify and
        // openCameraNotify; it must be a final local to be captured.
        final ScanManager manager = this;
        BleManager.getInstance().connectionRequest(mac, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Only code 0 counts as success; any other code, including a failure reported
                // after the 60000 argument runs out, leads to the scan fallback.
                if (code == 0) {
                    LogUtil.i("直接回连成功...");
                    ConnectCallBack.onConnectSuccess();
                    ReConnectCallBack.onReConnectSuccess();
                    // Notifications are opened after the success callbacks, and the flag is
                    // cleared last, so isReconect still reads true while listeners run.
                    manager.openNotify(mac);
                    manager.openCameraNotify(mac);
                    isReconect = false;
                } else {
                    LogUtil.i("直接回连失败,再扫描回连...");
                    // Empty name plus this mac puts startScan into address mode; if Bluetooth is
                    // off or BLE unsupported it reports failure and clears the flag before
                    // returning.
                    manager.startScan("", mac);

                    // Start is signalled again for the scan phase only while the flag is still
                    // set. A scan that cannot start because Bluetooth is off or BLE is unsupported
                    // reports failure and clears it.
                    if (isReconect) {
                        ReConnectCallBack.onReConnectStat();
                    }
                }
            }
        }, 60000);
    }

    /**
     * 关键字过滤扫描
     *
     * @param flitName
     * @param mac
     */
    private void startScan(final String flitName, final String mac) {

        /**
         * 1. 已扫描到目标设备则立即返回
         * 2. 60s后主动停止扫描
         */
        if (!BleManager.getInstance().isOpen()) {
            LogUtil.e("设备蓝牙未打开....");
            // Only a reconnect scan (non-empty mac) reports failure and resets the flag; a
            // discovery scan just logs and returns with no callback.
            if (!TextUtils.isEmpty(mac)) {
                ReConnectCallBack.onReConnectFail();
                isReconect = false;
            }
            return;
        }
        // Same guard as above, applied when the platform lacks BLE support.
        if (!BleManager.getInstance().isSupport()) {
            LogUtil.e("设备不支持BLE蓝牙....");
            if (!TextUtils.isEmpty(mac)) {
                ReConnectCallBack.onReConnectFail();
                isReconect = false;
            }
            return;
        }
        //扫描设备

        BleManager.getInstance().scanBluetooth(new SearchResponse() {
            // Per-scan state: set once a connect to the matching address has been issued, so the
            // stop and cancel handlers leave the flag for the connect response to clear.
            private boolean connecting = false;

            @Override
            public void onSearchStarted() {
                // Reported for both discovery and reconnect scans.
                ScanCallBack.onScanStart();
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                // Results with an empty name or the literal name "NULL" are dropped in both modes,
                // so in address mode a target advertising no name is never matched.
                if (TextUtils.isEmpty(result.getName()) || "NULL".equals(result.getName()))
                    return;
                if (!TextUtils.isEmpty(mac)) {
                    // Exact, case-sensitive String comparison of the stored address against the
                    // scanned one.
                    if (mac.equals(result.getAddress())) {
                        connecting = true;
                        BleManager.getInstance().connectionRequest(mac, new BleConnectResponse() {
                            @Override
                            public void onResponse(int code, BleGattProfile data) {
                                // Same success sequence as the direct path: success callbacks,
                                // then notifications, then clearing the flag.
                                if (code == 0) {
                                    LogUtil.i("扫描回连成功...");
                                    ConnectCallBack.onConnectSuccess();
                                    ReConnectCallBack.onReConnectSuccess();
                                    openNotify(mac);
                                    openCameraNotify(mac);
                                    isReconect = false;
                                } else {
                                    // A failure here ends the reconnect with no further retry;
                                    // clearing the flag lets a later reConnectDevice call run
                                    // again.
                                    ReConnectCallBack.onReConnectFail();
                                    LogUtil.i("扫描回连失败,暂不操作...");
                                    isReconect = false;
                                }
                            }
                        });
                        // The scan is stopped right after the connect is issued, so no second
                        // connect starts for the same address. The connect response alone reports
                        // the outcome and clears the flag.
                        stopScan();
                    }

                } else {
                    // Prefix match: with "UW", a device named "UW-01" is reported and one named
                    // "Band" is not; an empty filter matches every named device.
                    if (result.getName().startsWith(flitName)) {
                        LogUtil.i("搜索到设备：name=" + result.getName() + "mac=" + result.getAddress());
                        BLEDevice bleDevice = new BLEDevice();
                        bleDevice.setMac(result.getAddress());
                        bleDevice.setName(result.getName());
                        // Signal strength is copied as the library reports it, alongside the
                        // address and name.
                        bleDevice.setRssi(result.rssi);
                        ScanCallBack.onDeviceFound(bleDevice);
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                // Fires for both modes, before any reconnect handling.
                ScanCallBack.onScanStop();
                // A non-empty mac means this scan was a reconnect fallback. A stop without a
                // match is reported as a reconnect failure.
                if (!TextUtils.isEmpty(mac) && !connecting) {
                    ReConnectCallBack.onReConnectFail();
                    LogUtil.i("扫描结束未找到设备,暂不操作...");
                    isReconect = false;
                }
            }

            @Override
            public void onSearchCanceled() {
                // A cancel with no matching device clears the flag without calling
                // onReConnectFail; after a match the connect response clears it instead.
                if (!connecting) {
                    isReconect = false;
                }
            }
        }, 60000);
    }

    /**
     * 主动停止扫描
     */
    public void stopScan() {
        // Used both by the public API and by the address-mode match above.
        BleManager.getInstance().scanStop();

    }

}

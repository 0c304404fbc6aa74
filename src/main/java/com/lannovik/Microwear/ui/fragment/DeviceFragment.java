/*
 * Drives the device tab. It shows the watch's connection state, name, battery and firmware
 * version, which DevicePresenter pushes in through the IDeviceView methods, and it turns taps into
 * presenter calls or screen launches. initDatas registers the presenter's event bus and a
 * device-info callback, and onDetach unregisters both, so the two methods must stay paired.
 * Binding a new watch goes through a Bluetooth and location permission check run by
 * EasyPermissions, whose results come back through onRequestPermissionsResult under the
 * RC_LOCATION request code.
 */
package com.lannovik.Microwear.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.fragment.MvpBaseFragment;
import com.example.basic.utils.LogUtils;
import com.example.basic.widget.dialog.BaseDialog;
import com.example.blesdk.callback.CallBackManager;
import com.example.blesdk.callback.DeviceInfoCallBack;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.entity.DeviceInfo;
import com.example.blesdk.utils.LogUtil;
import com.mediatek.wearable.WearableManager;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ble.notification.NJJNoticeService;
import com.lannovik.Microwear.mcwear.view.activity.device.AppListActivity;
import com.lannovik.Microwear.mcwear.view.activity.device.DialActivity;
import com.lannovik.Microwear.mvp.presenter.DevicePresenter;
import com.lannovik.Microwear.mvp.view.IDeviceView;
import com.lannovik.Microwear.ui.activity.AlarmClockActivity;
import com.lannovik.Microwear.ui.activity.BindDeviceActivity;
import com.lannovik.Microwear.ui.activity.CommonSetActivity;
import com.lannovik.Microwear.ui.activity.FirmWareUpdateActivity;
import com.lannovik.Microwear.ui.activity.TakePhotoActivity;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.ps.PreferencesHelper;
import com.lannovik.Microwear.widget.CommonItem;
import com.lannovik.Microwear.widget.ReboundScrollView;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class DeviceFragment extends MvpBaseFragment<IDeviceView, DevicePresenter> implements IDeviceView,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.scroll_show_device_info)
    ReboundScrollView scrollView;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    //设备连接状态
    @BindView(R.id.tv_device_connect)
    TextView tvDeviceCooect;
    //设备名字
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_power)
    TextView tvDeviceBattery;
    @BindView(R.id.sc_switch)
    Switch aSwitch;
    /**
     * Firmware row: its right-side text holds the version set by setDeviceFiramWareVersion, and a
     * click on it opens the update screen.
     */
    @BindView(R.id.firmware_update)
    CommonItem firmawareUpdate;

    @Override
    protected DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initDatas() {
        // The presenter receives the resources before it joins the event bus; onDetach removes it
        // from the bus, so each initDatas needs a matching detach.
        mPresenter.init(getResources());
        mPresenter.registerEventBus();
        // Forwards every checked-state change of the switch to the presenter as the new value.
        aSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            mPresenter.upHandeScreenOn(b);
        });
        // The shared CallBackManager singleton keeps this listener; the same callBack instance
        // must go to unregister in onDetach, which is why it is held in a field.
        CallBackManager.getInstance().registerDeviceInfoCallBack(callBack);
        // The location dialog appears on every initDatas while the "setlocation" flag is false.
        // Only the right-button handler below stores true, so the dialog keeps coming back until
        // that button is pressed.
        boolean isSetdialog = PreferencesHelper.getBoolean("setlocation", false);
        if (!isSetdialog) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_setlocation, null);
            DialogUtil.showOpenLocDialog(getActivity(), view, new BaseDialog.ISingleCallBack() {
                @Override
                public void onRight() {
                    PreferencesHelper.saveBoolean("setlocation", true);
                    // After saving the flag, this runs the same permission flow as the bind
                    // button, which opens BindDeviceActivity once the permissions are held.
                    RequestLocationPermission();
                }
            });
        }
    }


    /**
     * Takes the name from ProtocolUtil's local DeviceInfo rather than the devInfo argument; the
     * module string of that copy becomes the displayed name, and a null copy leaves the name
     * unchanged. onFail does nothing.
     */
    private DeviceInfoCallBack.ICallBack callBack = new DeviceInfoCallBack.ICallBack() {
        @Override
        public void onSuccess(DeviceInfo devInfo) {
            DeviceInfo deviceInfo = ProtocolUtil.getInstance().getLocalDeviceInfo();
            if (deviceInfo != null) {
                setDeviceName(deviceInfo.getModule());
            }
        }

        @Override
        public void onFail() {

        }
    };


    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.unregisterEventBus();
        CallBackManager.getInstance().unregisterDeviceInfoCallBack(callBack);
    }

    @OnClick({R.id.tv_device_connect, R.id.find_watch, R.id.clock_dial, R.id.btnGoUnBind,
            R.id.water_notify, R.id.long_down_notify, R.id.no_disturb_mode, R.id.ble_take_pic, R.id.clock_notify,
            R.id.heart_test, R.id.info_notice, R.id.firmware_update, R.id.btn_bind_now})
    public void onClick(View view) {
        // An id has an effect only if it appears both in the @OnClick list and in this switch.
        switch (view.getId()) {
            case R.id.find_watch:
                mPresenter.findMeFunc();
                break;
            case R.id.clock_dial:
                toTargetActivity(DialActivity.class);
                break;
            case R.id.btnGoUnBind:
                goUnBind();
                break;
            case R.id.tv_device_connect:
                // When the watch is not connected, the WearableManager link is torn down before
                // the presenter is asked to reconnect; when it is connected, only a toast is
                // shown.
                if (!ProtocolUtil.getInstance().isConnected()) {
                    unBindWear();
                    showTips(getResources().getString(R.string.str_device_tryconnect));
                    //尝试去连接手表
                    mPresenter.reConnectDevice();
                } else {
                    showTips(getResources().getString(R.string.str_device_connected));
                }
                break;
            case R.id.water_notify:
                // The settings page is chosen by index: 0 to 3 match water_notify,
                // long_down_notify, heart_test and no_disturb_mode, in that order.
                mPresenter.checkToSetDevicePage(0);
                break;
            case R.id.long_down_notify:
                mPresenter.checkToSetDevicePage(1);
                break;
            case R.id.heart_test:
                mPresenter.checkToSetDevicePage(2);
                break;
            case R.id.no_disturb_mode:
                mPresenter.checkToSetDevicePage(3);
                break;
            case R.id.ble_take_pic:
                toTargetActivity(TakePhotoActivity.class);
                break;
            case R.id.clock_notify:
                toTargetActivity(AlarmClockActivity.class);
                break;
            case R.id.info_notice:
                // The app list is reachable only once NJJNoticeService is an enabled notification
                // listener; otherwise the system notification-access settings screen opens
                // instead.
                if (!isHadNotificationServerPermission()) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                } else {
                    toTargetActivity(AppListActivity.class);
                }
                break;
            case R.id.firmware_update:
                toTargetActivity(FirmWareUpdateActivity.class);
                break;
            case R.id.btn_bind_now:
                // Bluetooth must already be on; otherwise a tip is shown and neither the
                // permission request nor the bind screen follows.
                if (!ProtocolUtil.getInstance().isBluetoothOpen()) {
                    showTips(getResources().getString(R.string.str_blecantopen));
                    return;
                }
                RequestLocationPermission();

                break;
        }
    }


    @Override
    public void showSearch(boolean isSearch) {
        setVisible(llSearch, isSearch);
    }

    @Override
    public void showScroll(boolean isShow) {
        setVisible(scrollView, isShow);
    }

    @Override
    public void setConnectStatues(int type) {
        // type is a string resource id, resolved through the activity's resources.
        setText(tvDeviceCooect, getActivity().getResources().getString(type));
    }

    @Override
    public void setDeviceName(String name) {
        setText(tvDeviceName, name);
    }

    @Override
    public void setBatteryLevel(int bat) {
        // -1 means the level is unknown and shows "--"; any other value prints as a percentage, so
        // 75 shows "75%".
        setText(tvDeviceBattery, bat == -1 ? "--" : bat + "%");
    }

    @Override
    public void showTips(String tips) {
        showToastShort(tips);
    }

    @Override
    public void showTips(int tip) {
        showToastShort(getActivity().getResources().getString(tip));
    }

    @Override
    public void showConnectIcon(boolean isShow) {
        // Switches between the connected and disconnected icons, passing the icon in the first of
        // the four drawable slots with the other three null.
        setCompoundDrawables(tvDeviceCooect, isShow ? getResources().getDrawable(R.mipmap.bl_connect) :
                getResources().getDrawable(R.mipmap.bl_no_connect), null, null, null);
    }

    @Override
    public void setBatteryDrawable(Drawable drawable) {
        setCompoundDrawables(tvDeviceBattery, drawable, null, null, null);
    }

    @Override
    public void setDeviceFiramWareVersion(String ver) {
        firmawareUpdate.setRightContent(ver);
    }

    @Override
    public void setUpHandleScreenOn(boolean enable) {
        // setChecked fires the listener from initDatas when the state changes, so the presenter
        // also receives this value through upHandeScreenOn.
        aSwitch.setChecked(enable);
    }


    @Override
    public void toCommonSetPage(int flage) {
        Intent intent = new Intent(getActivity(), CommonSetActivity.class);
        // The page index travels under the "key1" extra, so CommonSetActivity has to read that
        // same key.
        intent.putExtra("key1", flage);
        startActivity(intent);
    }

    private boolean isHadNotificationServerPermission() {
        // The secure setting lists the enabled listener components in one string. A substring
        // match on NJJNoticeService's class name counts as enabled, and a null setting counts as
        // not enabled.
        String enabledListeners = Settings.Secure.getString(getActivity().getContentResolver(), "enabled_notification_listeners");
        return enabledListeners != null && enabledListeners.contains(NJJNoticeService.class.getName());
    }

    //去解绑设备
    private void goUnBind() {
        mPresenter.unBindDevice(getActivity());
    }

    private void unBindWear() {
        // Disconnects and destroys the wearable manager, then repeats both calls only if
        // isAvailable still reports true.
        WearableManager.getInstance().disconnect();
        WearableManager.getInstance().destroy();
        if (WearableManager.getInstance().isAvailable()) {
            WearableManager.getInstance().disconnect();
            WearableManager.getInstance().destroy();
        }
    }


    private static final int RC_LOCATION = 100;

    /**
     * EasyPermissions calls this method again once every permission of request RC_LOCATION is
     * granted, so a successful prompt ends in BindDeviceActivity without another tap.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void RequestLocationPermission() {
        String[] perms = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission
                .ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // If all four permissions are already held, the bind screen opens directly; otherwise a
        // rationale dialog with these texts and this theme comes before the system prompt.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            toTargetActivity(BindDeviceActivity.class);
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_LOCATION, perms)
                    .setRationale(R.string.str_location_EasyPermissions)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.Theme_AppCompat_Light_Dialog)
                    .build());

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results must reach EasyPermissions for onPermissionsGranted, onPermissionsDenied and the
        // annotated method to run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing extra happens on a grant, because the annotated RequestLocationPermission runs
     * again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog leading to the app's system settings appears only when at least one
        // permission was denied permanently; other denials just end the flow.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int reCode, int resultCode, Intent data) {
        // Only logs the codes; no request code gets its own handling here.
        LogUtils.d("TAG", "reCode=" + reCode + " resultCode=" + resultCode);
        super.onActivityResult(reCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("DeviceFragment刷新数据onResume");
    }
}

/*
 * Shows one sport's page: today's total distance for the sport chosen by KEY_ID, a start button
 * and a map-type switch. initDatas reads KEY_ID and KEY_TITLE from the arguments and decides which
 * controls are visible; for KEY_ID 0 the start button waits behind a one-time location dialog and
 * a runtime permission request. Each onResume sums today's stored records for that sport and
 * writes the total, in kilometres, into the mile label. Tapping start checks the
 * battery-optimisation exemption and then location services before it opens RunGoActivity with the
 * same title and ID. The map switch stores the chosen map type in preferences.
 */
package com.lannovik.Microwear.mcwear.view.fragment.sport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.fragment.BaseFragment;
import com.example.basic.utils.LogUtils;
import com.example.basic.utils.SpannableStringUtil;
import com.example.basic.widget.dialog.BaseDialog;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.SportVo;
import com.lannovik.Microwear.mcwear.db.dao.Sports;
import com.lannovik.Microwear.mcwear.db.entity.SportsInfo;
import com.lannovik.Microwear.mcwear.view.activity.sport.RunGoActivity;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.GPSUtils;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.util.map.BatOpAppBhUtils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives permission results through EasyPermissions, which calls onPermissionsGranted or
 * onPermissionsDenied after onRequestPermissionsResult forwards the system result to it.
 */
public class RunningFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Today's summed distance, taken from the stored records; getMile divides it by 1000 and
     * labels the result KM.
     */
    private double mMovedDistance = 0.0D;
    /**
     * Map type picked in the dialog, 1 or 2; it is written to preferences only when the dialog's
     * confirm callback runs.
     */
    private int mMapType = 1;
    /**
     * Sport ID from the arguments; it decides which controls initDatas shows, filters the records
     * sumDistance reads, and is passed on to RunGoActivity.
     */
    private int KEY_ID;
    private String KEY_TITLE;

    @BindView(R.id.btn_map_switch)
    ImageView btn_map_switch;

    @BindView(R.id.btnStart)
    ImageView btnStart;

    @BindView(R.id.tv_mile)
    TextView mRunMile;

    /**
     * Opens the system prompt that exempts this app from battery optimisation; request code 1 is
     * the one onActivityResult checks for. If the prompt cannot be started, the error is only
     * printed and the user stays on this page.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btnStart, R.id.btn_map_switch})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // Start runs two gates in order. Without a battery-optimisation exemption it only
                // asks for one. Without location services it shows a toast and opens location
                // settings. Only when both pass does it open RunGoActivity, so the user must tap
                // again after each fix.
                if (!BatOpAppBhUtils.isIgnoringBatteryOptimizations(getContext())) {
                    requestIgnoreBatteryOptimizations();
                } else if (!GPSUtils.isLocationEnabled(this.getContext())) {
                    this.showToastShort("未开启位置信息，无法使用本服务");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    this.getActivity().startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_TITLE", KEY_TITLE);
                    bundle.putInt("KEY_ID", KEY_ID);
                    toTargetActivity(RunGoActivity.class, bundle);
                }
                break;
            case R.id.btn_map_switch:
                // Builds the map-type dialog fresh on every tap; clearCheck starts the group empty
                // so the preset below fires a checked change.
                View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_setmaptype, null);
                RadioGroup radioGroup = (RadioGroup) dialog_view.findViewById(R.id.rgp_map);
                radioGroup.clearCheck();
                RadioButton gaode = (RadioButton) dialog_view.findViewById(R.id.rbn_gaode);
                RadioButton google = (RadioButton) dialog_view.findViewById(R.id.rbn_google);
                // Listeners are attached before the preset check below, so presetting a button
                // also sets mMapType, and confirming without a change writes the same type back.
                gaode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mMapType = 2;
                        }
                    }
                });
                google.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            mMapType = 1;
                        }
                    }
                });

                // Only the confirm callback saves; dismissing leaves MAP_TYPE as it was, though
                // mMapType keeps the last checked value.
                DialogUtil.showSetMapTypeDialog(getActivity(), dialog_view, new BaseDialog.ISingleCallBack() {
                    @Override
                    public void onRight() {
                        System.out.print("-----" + mMapType);
                        PreferencesHelper.saveInt("MAP_TYPE", mMapType);
                    }
                });
                // Presets the saved choice. A stored 2 or 1 checks the button that sets that type.
                // Any other stored value falls back to Utils.isCN: the type-2 button is checked
                // when it returns true, the type-1 button otherwise.
                int map_type = PreferencesHelper.getInt("MAP_TYPE");
                if (map_type == 2) {
                    gaode.setChecked(true);
                } else if (map_type == 1) {
                    google.setChecked(true);
                } else {
                    if (Utils.isCN(getContext()))
                        gaode.setChecked(true);
                    else
                        google.setChecked(true);
                }
                break;
        }
    }

    @Override
    protected void initDatas() {
        // getArguments must hold KEY_ID and KEY_TITLE; with no Bundle the next line throws, and a
        // missing KEY_ID reads as 0.
        Bundle bd = getArguments();
        KEY_ID = bd.getInt("KEY_ID");
        KEY_TITLE = bd.getString("KEY_TITLE");

        // For KEY_ID 0 the start button stays hidden until the location dialog has been confirmed
        // once. The flag is saved before the permission result arrives, so on later loads the
        // button is shown without checking the permission again. KEY_ID 1 hides the map switch,
        // and other IDs change nothing.
        if (KEY_ID == 0) {
            boolean canload = PreferencesHelper.getBoolean("setlocation", false);
            if (!canload) {
                btnStart.setVisibility(View.GONE);
                View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_setlocation, null);
                DialogUtil.showOpenLocDialog(getActivity(), dialog_view, new BaseDialog.ISingleCallBack() {
                    @Override
                    public void onRight() {
                        PreferencesHelper.saveBoolean("setlocation", true);
                        RequestLocationPermission();
                    }
                });
            } else {
                btnStart.setVisibility(View.VISIBLE);
            }
        } else if (KEY_ID == 1) {
            btn_map_switch.setVisibility(View.GONE);
        }
    }

    //定位 申请权限 所需常量
    private static final int RC_LOCATION = 100;

    /**
     * EasyPermissions calls this method again once every permission under RC_LOCATION is granted,
     * and the first branch then shows the start button; onPermissionsGranted itself does nothing.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void RequestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            btnStart.setVisibility(View.VISIBLE);
        } else {
            EasyPermissions.requestPermissions(this, "Mircrowear需要打开定位权限，读取APP运动数据", RC_LOCATION, perms);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the distance on each resume, so records added while the user was away show up
        // on return.
        LogUtil.d(DateUtil.getDate2String(new Date()) + "->onResume->" + KEY_ID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sumDistance();
                mRunMile.setText(getMile());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fra_sport_run1;
    }

    /**
     * Builds the label as two spans: the distance in kilometres in the format 00.00 at full size,
     * then KM at a third of that size, both in colorTitle. For example, 12500 becomes 12.50 and
     * 500 becomes 00.50.
     */
    private SpannableStringBuilder getMile() {
        SpannableStringBuilder mFmtGPS = SpannableStringUtil.create().
                setText(new DecimalFormat("00.00").format(mMovedDistance / 1000)).
                setTextColor(getActivity().getResources().getColor(R.color.colorTitle)).
                setRelativeSize(1.0F).setText("KM").
                setTextColor(getActivity().getResources().getColor(R.color.colorTitle)).
                setRelativeSize(0.33F).build();
        return mFmtGPS;
    }

    /**
     * Queries records of sport KEY_ID between 00:00:00 and 23:59:59 of today's date and sums each
     * record's getLc value; a null list leaves the total at 0. The sum is kept as a BigDecimal and
     * turned into a double once, at the end.
     */
    private void sumDistance() {
        BigDecimal bigDecimal_total = new BigDecimal(0);
        String today = Utils.date2String(new Date());
        List<SportsInfo> list = new Sports().getDataByDateType(getContext(), today + " 00:00:00",
                today + " 23:59:59", KEY_ID);
        int tempSize = 0;
        if (list != null) {
            tempSize = list.size();
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            new SportVo();
            bigDecimal_total = bigDecimal_total.add(new BigDecimal(list.get(i).getLc()));
        }
        mMovedDistance = bigDecimal_total.doubleValue();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which routes it to the two callbacks below
        // and to RequestLocationPermission, the method annotated for that code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that the user can still be asked about again does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 部分权限未被允许，并且用户勾选了"不再提示"，这时候，应该引导用户到设置中去手动打开权限
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("TAG", "reCode=" + requestCode + " resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the battery-optimisation request from requestIgnoreBatteryOptimizations;
        // returning from it does not start the run by itself.
        if (requestCode == 1) {
            if (BatOpAppBhUtils.isIgnoringBatteryOptimizations(getContext()))
                return;
        }
    }

    /**
     * Shows the background-run dialog. On confirm, it asks BatOpAppBhUtils for the device maker in
     * a fixed order and opens that maker's own settings screen. The first match wins, and a maker
     * not on the list gets no action. Cancelling does nothing.
     */
    public void checkPermission() {
        final BatOpAppBhUtils mobileButlerUtil = new BatOpAppBhUtils();
        DialogUtil.showBackgroundRunDialog(getActivity(), new BaseDialog.ICallBack() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                if (mobileButlerUtil.isHuawei()) {

                    mobileButlerUtil.goHuaweiSetting(getContext());
                } else if (mobileButlerUtil.isXiaomi()) {

                    mobileButlerUtil.goXiaomiSetting(getContext());
                } else if (mobileButlerUtil.isOPPO()) {

                    mobileButlerUtil.goOPPOSetting(getContext());
                } else if (mobileButlerUtil.isVIVO()) {

                    mobileButlerUtil.goVIVOSetting(getContext());
                } else if (mobileButlerUtil.isMeizu()) {

                    mobileButlerUtil.goMeizuSetting(getContext());
                } else if (mobileButlerUtil.isSamsung()) {

                    mobileButlerUtil.goSamsungSetting(getContext());
                } else if (mobileButlerUtil.isLeTV()) {

                    mobileButlerUtil.goLetvSetting(getContext());
                } else if (mobileButlerUtil.isSmartisan()) {

                    mobileButlerUtil.goSmartisanSetting(getContext());
                }
            }
        });
    }
}

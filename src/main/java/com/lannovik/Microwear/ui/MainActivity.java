/*
 * Runs the app's main screen: a ViewPager2 with four fixed pages (home, sport, device, mine) that
 * only the bottom navigation bar can switch. initDatas builds the page list and the pager adapter,
 * registers this activity as the bar's listener and starts AppService. If notification-listener
 * access is missing, it also shows a prompt that can open the system settings for it. Choosing the
 * home tab finds the HomeFragment that is actually attached and asks it to reload its local data.
 * Permission results go through EasyPermissions, and a permanent denial leads to the app-settings
 * dialog.
 */
package com.lannovik.Microwear.ui;

import android.Manifest;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.LogUtils;
import com.example.basic.widget.dialog.BaseDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.MainPresenter;
import com.lannovik.Microwear.mvp.view.IMainView;
import com.lannovik.Microwear.ui.adapter.HomeViewPager2Adapter;
import com.lannovik.Microwear.ui.fragment.DeviceFragment;
import com.lannovik.Microwear.ui.fragment.HomeFragment;
import com.lannovik.Microwear.ui.fragment.MineFragment;
import com.lannovik.Microwear.ui.fragment.SportFragment;
import com.lannovik.Microwear.ui.service.AppService;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.notifaction.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

//主页面
public class MainActivity extends MvpBaseActivity<IMainView, MainPresenter>
        implements IMainView, BottomNavigationView.OnNavigationItemSelectedListener
        , EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Backing list for the pager adapter; its order fixes page indexes 0 to 3, which
     * onNavigationItemSelected relies on.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private static final int RC_LOCATION = 100;
    @BindView(R.id.viewPager2)
    ViewPager2 viewPager2;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomView;
    private HomeViewPager2Adapter adapter;
    /**
     * Reassigned on each home-tab selection to the HomeFragment held by the fragment manager.
     */
    HomeFragment mHomeFragment;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initDatas() {
        //1.初始化  底部导航栏 四个点击 Fragement切换显示

        initFragmentView();
        bottomView.setOnNavigationItemSelectedListener(this);
        //开启后台服务
        startService(new Intent(getApplicationContext(), AppService.class));
        // Checked only during setup, so the prompt appears when the activity is built, not on
        // every resume.
        if (!NotificationUtil.isHadNotificationServerPermission(getApplicationContext())) {
            DialogUtil.showOpenRevInfoPermissionDialog(getActivity(),
                    new BaseDialog.ICallBack() {
                        @Override
                        public void onRight() {
                            //开启通知权限
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            startActivity(intent);
                        }

                        // Dismissing the prompt does nothing further; the check simply runs again
                        // the next time initDatas runs.
                        @Override
                        public void onLeft() {

                        }
                    });
        }
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化 FragmentView
     */
    private void initFragmentView() {
        // Clearing first keeps a repeat call from appending a second set of pages; without it the
        // count would go from 4 to 8.
        mFragments.clear();
        mHomeFragment = new HomeFragment();
        SportFragment mSportFragment = new SportFragment();
        DeviceFragment mDeviceFragment = new DeviceFragment();
        MineFragment mMineFragment = new MineFragment();
        mFragments.add(mHomeFragment);
        mFragments.add(mSportFragment);
        mFragments.add(mDeviceFragment);
        mFragments.add(mMineFragment);

        // Swiping is off, so the page changes only through the bottom bar and the two stay in
        // step.
        viewPager2.setUserInputEnabled(false);
        // Each position returns the prebuilt instance at the same index in mFragments, and the
        // item count is the list size.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mFragments.size();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the pages only when the list is empty, so an existing adapter is not replaced
        // on every resume.
        if (mFragments == null || mFragments.size() == 0) {
            initFragmentView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Tab ids map to pages home 0, sport 1, device 2 and mine 3; passing false switches pages
        // without the scroll animation.
        switch (item.getItemId()) {
            case R.id.action_home:
                viewPager2.setCurrentItem(0, false);
                // After a restore the pager shows the saved home page, not the one built in
                // initFragmentView, so the attached instance is looked up here.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof HomeFragment) {
                        mHomeFragment = (HomeFragment) fragment;
                    }
                }
                // If no HomeFragment is attached and none was created, the reload is skipped.
                if (mHomeFragment != null) {
                    mHomeFragment.initLocalData();
                }
                break;
            case R.id.action_sport:
                viewPager2.setCurrentItem(1, false);
                break;
            case R.id.action_device:
                viewPager2.setCurrentItem(2, false);
                break;
            case R.id.action_mine:
                viewPager2.setCurrentItem(3, false);
                break;
        }
        // Returning true shows the tapped item as selected, even for an id the switch does not
        // handle.
        return true;
    }


    /**
     * 检测位置权限
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void RequestLocationPermission() {
        // All four must be granted; any one missing triggers the request.
        String[] permissions = {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // When everything is already granted nothing happens here, and EasyPermissions calls this
        // method again after a later grant for RC_LOCATION.
        if (!EasyPermissions.hasPermissions(getBaseContext(), permissions)) {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_LOCATION, permissions)
                            .setRationale(R.string.str_location_EasyPermissions)
                            .setPositiveButtonText(R.string.ok)
                            .setNegativeButtonText(R.string.cancel)
                            .build());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the @AfterPermissionGranted method when all permissions are
        // granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a "don't ask again" denial opens the app-settings dialog, because the system will
        // not show the request again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Logs every result code pair before normal handling.
        LogUtils.d("TAG", "reCode=" + requestCode + " resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }


}

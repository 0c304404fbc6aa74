/*
 * Shows three categories of watch dials, fetched from a server, in three non-scrolling
 * three-column grids, and starts installing a chosen dial. initDatas sets the context, configures
 * the grids, starts the asynchronous fetch and asks for storage permission. When the fetch
 * succeeds, setDialInfo sorts the dials by type 1, 2 or 3 into three lists, and showDialInfo trims
 * each list to three items, hides the "more" controls of short categories and attaches the
 * adapters. Tapping a dial's tv_dial child leads to the static showDialDlg, which tries to
 * reconnect the watch, requires network and storage permission, and then opens the install dialog.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.basic.http.OnResponseCallBack;
import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.LogUtils;
import com.example.basic.utils.ToastUtil;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.utils.LogUtil;
import com.mediatek.wearable.WearableManager;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.DailClassVo;
import com.lannovik.Microwear.mcwear.db.vo.ClockDial;
import com.lannovik.Microwear.mcwear.view.adapter.DialAdapter;
import com.lannovik.Microwear.mcwear.view.dialog.DlgInstall;
import com.lannovik.Microwear.mcwear.view.dialog.DlgListener;
import com.lannovik.Microwear.mvp.model.DialInfoModel;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.DownloadUtil;
import com.lannovik.Microwear.util.NetworkStateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class DialActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_WRITE_EXTERNAL_STORAGE = 100;
    @BindView(R.id.btn_customdial)
    Button btn_customdial;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.rv_dial)
    RecyclerView mGridView;
    private Context mContext;
    private DialAdapter mGridAdapter;
    /**
     * Each of the three lists holds at most four entries after loading (see addDial) and at most
     * three after showDialInfo.
     */
    private List<ClockDial> mClockDialList = new ArrayList<>();
    @BindView(R.id.rv_dial2)
    RecyclerView mGridView2;
    private DialAdapter mGridAdapter2;
    private List<ClockDial> mClockDialList2 = new ArrayList<>();
    @BindView(R.id.rv_dial3)
    RecyclerView mGridView3;
    private DialAdapter mGridAdapter3;
    private List<ClockDial> mClockDialList3 = new ArrayList<>();

    @BindView(R.id.tv_dial_more)
    TextView tv_dial_more;
    @BindView(R.id.tv_dial2_more)
    TextView tv_dial2_more;
    @BindView(R.id.tv_dial3_more)
    TextView tv_dial3_more;
    @BindView(R.id.img_dial_more)
    ImageView img_dial_more;
    @BindView(R.id.img_dial_more2)
    ImageView img_dial2_more;
    @BindView(R.id.img_dial_more3)
    ImageView img_dial3_more;

    private DialInfoModel dialInfoModel = new DialInfoModel();
    /**
     * Local folder in which downloaded dial files are looked up to mark a dial as installed.
     */
    private String mClock_path = DownloadUtil.getSDCardPath();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_dial;
    }


    /**
     * Runs synchronously before initData, so all three layout managers are in place before
     * showDialInfo sets the adapters. The right toolbar icon opens a tips dialog.
     */
    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.sfq);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle(getResources().getString(R.string.dial_manager));
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                DialogUtil.showDailTisDialog(getActivity());
            }
        });
        //表盘网格每行3个，禁止纵向滚动
        mGridView.setLayoutManager(new GridLayoutManager(mContext, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        mGridView2.setLayoutManager(new GridLayoutManager(mContext, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        mGridView3.setLayoutManager(new GridLayoutManager(mContext, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * The toast appears at once and the result comes later through the callback. A null list on
     * success is ignored, which leaves the grids empty; a failure only shows the server's message.
     */
    private void initData() {
        ToastUtil.showInCenter(getActivity(), R.string.str_data_loading);
        dialInfoModel.getDialClassInfo(new OnResponseCallBack<List<DailClassVo>>() {
            @Override
            public void onSucceed(List<DailClassVo> data) {
                if (null != data) {
                    setDialInfo(data);
                    showDialInfo();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * Dials of any type other than 1, 2 or 3 are skipped. Within each category the order follows
     * the server list.
     */
    private void setDialInfo(List<DailClassVo> data) {
        for (DailClassVo dialClassVo : data) {
            switch (dialClassVo.getDialType()) {
                case 1:
                    addDial(dialClassVo, mClockDialList);
                    break;
                case 2:
                    addDial(dialClassVo, mClockDialList2);
                    break;
                case 3:
                    addDial(dialClassVo, mClockDialList3);
                    break;
            }
        }
    }

    /**
     * The guard lets a list grow to four entries: adds happen at sizes 0 through 3 and stop at 4.
     * Example: six type-1 dials yield four entries, so showDialInfo sees more than three, keeps
     * the first three and leaves the "more" controls visible.
     */
    private void addDial(DailClassVo dialClassVo, List<ClockDial> list) {
        if (list.size() > 3) {
            return;
        }
        ClockDial clockDial = new ClockDial();
        clockDial.setId(dialClassVo.getId());
        clockDial.setImage(dialClassVo.getIamgeUrl());
        clockDial.setFile(dialClassVo.getFileUrl());
        // The label starts as the install text. It becomes the installed text when mClock_path
        // already holds a file with the name DownloadUtil derives from the file URL. An
        // IOException is printed and leaves the install label.
        clockDial.setName("安装");
        String name = DownloadUtil.getNameFromUrl(dialClassVo.getFileUrl());
        try {
            if (DownloadUtil.isExistDirFile(mClock_path + name)) {
                clockDial.setName("已安装");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(clockDial);
    }

    private void showDialInfo() {
        // A size of three or less means no dials were held back, so the "more" text and arrow are
        // removed.
        if (mClockDialList.size() <= 3) {
            tv_dial_more.setVisibility(View.GONE);
            img_dial_more.setVisibility(View.GONE);
        } else {
            // subList returns a view limited to the first three entries of the four-entry list.
            mClockDialList = mClockDialList.subList(0, 3);
        }
        if (mClockDialList2.size() <= 3) {
            tv_dial2_more.setVisibility(View.GONE);
            img_dial2_more.setVisibility(View.GONE);
        } else {
            mClockDialList2 = mClockDialList2.subList(0, 3);
        }
        if (mClockDialList3.size() <= 3) {
            tv_dial3_more.setVisibility(View.GONE);
            img_dial3_more.setVisibility(View.GONE);
        } else {
            mClockDialList3 = mClockDialList3.subList(0, 3);
        }
        // New adapters are built on each call, after trimming, so each grid shows at most three
        // dials.
        mGridAdapter = new DialAdapter(mClockDialList);
        mGridView.setAdapter(mGridAdapter);

        mGridAdapter2 = new DialAdapter(mClockDialList2);
        mGridView2.setAdapter(mGridAdapter2);

        mGridAdapter3 = new DialAdapter(mClockDialList3);
        mGridView3.setAdapter(mGridAdapter3);
        mGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data, which is the trimmed list. Only the
                // tv_dial child opens the dialog; other child clicks are only logged.
                ClockDial clockDialItem = (ClockDial) adapter.getData().get(position);
                LogUtil.d(clockDialItem.getImage() + "-->onItemChildClick:" + view.getId());
                switch (view.getId()) {
                    case R.id.tv_dial:
                        showDialDlg(clockDialItem);
                        break;
                }
            }
        });
        mGridAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClockDial clockDialItem = (ClockDial) adapter.getData().get(position);
                LogUtil.d(clockDialItem.getImage() + "-->onItemChildClick:" + view.getId());
                switch (view.getId()) {
                    case R.id.tv_dial:
                        showDialDlg(clockDialItem);
                        break;
                }
            }
        });
        mGridAdapter3.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClockDial clockDialItem = (ClockDial) adapter.getData().get(position);
                LogUtil.d(clockDialItem.getImage() + "-->onItemChildClick:" + view.getId());
                switch (view.getId()) {
                    case R.id.tv_dial:
                        showDialDlg(clockDialItem);
                        break;
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // mContext is assigned before initView because each GridLayoutManager takes it. The
        // permission request runs right away, without waiting for the fetch, so the storage check
        // in showDialDlg can pass later.
        mContext = this;
        initView();
        initData();
        RequestWriteStoragePermission();
    }

    @OnClick({2131820917,
            2131820920,
            2131820923,
            2131820926,
            2131820918,
            2131820921,
            2131820924,
            2131820919,
            2131820922,
            2131820925
    })
    public void onViewClicked(View view) {
        // Both the text and the image of each category's "more" control open the same list, with
        // the category number 1, 2 or 3 that setDialInfo used for sorting.
        switch (view.getId()) {
            case R.id.btn_customdial:
                startDialCustomActivity();
                break;
            case R.id.tv_dial_more:
            case R.id.img_dial_more:
                startDialListActivity(1);
                break;
            case R.id.tv_dial2_more:
            case R.id.img_dial_more2:
                startDialListActivity(2);
                break;
            case R.id.tv_dial3_more:
            case R.id.img_dial_more3:
                startDialListActivity(3);
                break;
        }
    }

    /**
     * Static, so a single listener is shared by every DlgInstall opened through showDialDlg,
     * including those opened from DialListActivity.
     */
    private static DlgListener mDialDlgListener = new DlgListener() {
        @Override
        public void onClicked(String msg) {
            TextUtils.isEmpty(msg);
        }
    };

    /**
     * Instance entry point used by the three grid click listeners.
     */
    private void showDialDlg(ClockDial dial) {
        showDialDlg(this, dial);
    }

    /** Also DialListActivity's: connect the watch if needed, then network and storage permission, then install. */
    static void showDialDlg(Context context, ClockDial dial) {
        //检验蓝牙
        if (!WearableManager.getInstance().isAvailable()) {
            // An unavailable connection does not stop the flow. This block starts a reconnect to
            // the MAC address stored in BLESDKLocalData, calling switchMode first only when
            // getWorkingMode reports 0. It then falls through to the network check without
            // waiting, so the install dialog can still open.
            com.lannovik.Microwear.util.ToastUtil.showToast(R.string.not_connect_device, 1);
            WearableManager.getInstance().init(true, context.getApplicationContext(), null, R.xml.wearable_config);
            if (WearableManager.getInstance().getWorkingMode() == 0) {
                WearableManager.getInstance().switchMode();
            }
            WearableManager.getInstance().setRemoteDevice(BluetoothAdapter.getDefaultAdapter().
                    getRemoteDevice(BLESDKLocalData.getInstance().
                            getMacAddress()));
            WearableManager.getInstance().connect();
        }
        //检验网络
        if (!NetworkStateUtil.isNetworkAvailableAndConnected(context)) {
            com.lannovik.Microwear.util.ToastUtil.showToast(R.string.network_unavailable, 1);
            return;
        }

        // Checks both storage permissions against PERMISSION_GRANTED. If either is missing, the
        // method returns without a message.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        DlgInstall dlgInstall = new DlgInstall(context, dial.getFile(), dial.getImage(), "");
        dlgInstall.setDlgListener(mDialDlgListener);
        // Touching outside the dialog does not dismiss it.
        dlgInstall.setCanceledOnTouchOutside(false);
        dlgInstall.show();
    }

    private void startDialListActivity(int dialType) {
        Bundle bundle = new Bundle();
        // DIAL_TYPE carries the category number for DialListActivity to read.
        bundle.putInt("DIAL_TYPE", dialType);
        toTargetActivity(DialListActivity.class, bundle);
    }

    private void startDialCustomActivity() {
        Intent intent = new Intent(mContext, DialCustomActivity.class);
        startActivity(intent);
    }

    /**
     * When both permissions are granted through this request, EasyPermissions calls this method
     * again because of the annotation. hasPermissions is then true, so the method returns without
     * asking again.
     */
    @AfterPermissionGranted(RC_WRITE_EXTERNAL_STORAGE)
    private void RequestWriteStoragePermission() {
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(getBaseContext(), perms)) {
            EasyPermissions.requestPermissions(this, "请求保存文件权限", RC_WRITE_EXTERNAL_STORAGE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission is permanently denied; an ordinary
        // denial does nothing, and showDialDlg keeps returning silently until storage access is
        // granted.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes before the default handling; no request code is acted on here.
        LogUtils.d("TAG", "reCode=" + requestCode + " resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

}

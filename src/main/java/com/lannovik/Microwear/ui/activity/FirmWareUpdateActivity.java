package com.lannovik.Microwear.ui.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.dialog.DlgInstallFota;

/**
 * 固件升级：the button opens DlgInstallFota, which downloads the firmware file and sends it to
 * the watch with progress, then closes itself.
 */
public class FirmWareUpdateActivity extends BaseActivity {
    @BindView(R.id.topView)
    CommonTopView topView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_firmware_update;
    }

    @Override
    protected void initDatas() {
        topView.setOnlyLeftAndTitle("固件升级");
    }

    @OnClick(R.id.btn_update)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // The dialog starts the download as it is built.
                new DlgInstallFota(this).show();
                break;
        }
    }
}

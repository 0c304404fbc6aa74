/*
 * Lets the user pick a daily step target in thousands and saves it to SPUtils when the top bar's
 * right button is pressed. The stored value becomes a picker index on open, the picker listener
 * keeps pos current, and only the save click writes it back.
 */
package com.lannovik.Microwear.ui.activity;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SPUtils;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.widget.pickerdialog.UserTargetPicker;

public class TargetSettingActivity extends BaseActivity {
    @BindView(R.id.topView)
    CommonTopView topView;
    @BindView(R.id.user_target_picker)
    UserTargetPicker userTargetPicker;
    // picker index; the stored step target is (pos + 1) * 1000
    private int pos;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_target_setting;
    }

    @Override
    protected void initDatas() {
        topView.setIvRightImage(R.mipmap.ic_right_compile);
        topView.setOnRightClickListener(v ->{
            // Picker index 7 saves 8000; moving the picker alone writes nothing.
            SPUtils.getInstance().putInt("target_step_num_data", (pos+1)*1000);
            showToastShort(NJJApp.getContext().getResources().getString(R.string.modify_succ));
        });
        // Integer division drops the remainder: a stored 8500 gives index 7 and is saved back as
        // 8000, and a value under 1000 gives -1.
        pos = (SPUtils.getInstance().getInt("target_step_num_data", NJJApp.TARGET_STEPS))/1000 - 1;
        userTargetPicker.setSelectedTarget(pos);
        userTargetPicker.setOnTargetSelectedListener(v ->{
            pos = v;
        });
    }
}

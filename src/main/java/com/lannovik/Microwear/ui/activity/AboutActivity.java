/*
 * Shows the app version prefixed with "V" and opens ProtocolTextActivity from two rows. The
 * privacy-policy row passes no extra, and the user-agreement row passes "key1" = 1.
 */
package com.lannovik.Microwear.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void initDatas() {
        // For example, a version name of 2.1.0 is shown as "V2.1.0".
        tv_version.setText("V" + AppUtils.getVerName(getActivity()));
        LogUtil.d(tv_version.getText().toString());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.item_user_privacy_policy,R.id.item_user_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_user_privacy_policy://隐私政策

                toTargetActivity(ProtocolTextActivity.class);

                break;
            case R.id.item_user_agreement://用户协议
                Intent intent = new Intent(getActivity(), ProtocolTextActivity.class);
                // The extra value 1 is what separates this launch from the privacy-policy one,
                // which starts the same activity without it.
                intent.putExtra("key1", 1);
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}

/*
 * Consent screen: it shows the agreement text, in which two coloured spans open
 * ProtocolTextActivity. The user-agreement span passes "key1" = 1, and the privacy-policy span
 * passes no extra. Refusing closes the screen. Agreeing stores the result of
 * StringUtils.getPackageNames under "SEND_MESSAGE_APPLIST", sets "KEY_AGREENMENT" to true in
 * SPUtils, opens LoginActivity and closes this screen.
 */
package com.lannovik.Microwear.ui.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SPUtils;
import com.example.basic.utils.SpannableStringUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

public class AskAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView textView;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ask_agreement;
    }

    @Override
    protected void initDatas() {
        setText(textView, getBuild());
    }

    @OnClick({R.id.btn_refuse, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                // Refusing stores nothing, so no consent flag is written.
                finish();
                break;
            case R.id.btn_agree:

                PreferencesHelper.saveData("SEND_MESSAGE_APPLIST", StringUtils.getPackageNames(getBaseContext()));

                // The key is used exactly as spelled, and anything reading the flag must use the
                // same string.
                SPUtils.getInstance().putBoolean("KEY_AGREENMENT", true);


                toTargetActivity(LoginActivity.class);
                // Finishing here takes this screen off the back stack, so Back from login does not
                // return to it.
                finish();
                break;
        }
    }

    /**
     * Chains three segments: the agreement body in dark text, then the two titles in blue, each
     * with its own click handler attached to textView.
     */
    private SpannableStringBuilder getBuild() {
        return SpannableStringUtil.create()
                .setText(getActivity().getResources().getString(R.string.agreement_content)).setTextColor(getActivity().getResources().getColor(R.color.color_303030))
                .setText("《用户协议》、").setTextColor(getActivity().getResources().getColor(R.color.color_3699ff)).setClick(textView, view -> {
                    Intent intent = new Intent(getActivity(), ProtocolTextActivity.class);
                    intent.putExtra("key1", 1);
                    startActivity(intent);
                    Log.i("hello", "getBuild: ");
                })
                .setText("《隐私政策》").setTextColor(getActivity().getResources().getColor(R.color.color_3699ff)).setClick(textView, view -> {
                    toTargetActivity(ProtocolTextActivity.class);
                    Log.i("hello", "getBuild:11 ");
                }).build();
    }

}

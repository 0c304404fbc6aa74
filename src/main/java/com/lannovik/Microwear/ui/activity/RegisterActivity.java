/*
 * Collects an email, a password typed twice and a verification code, checks the email and the
 * password rules locally, and hands code requests and submission to RegisterPresenter. Clicks on
 * the verify-code text and the submit button both arrive through onClick. After a code is sent,
 * sendVerifyCodeSuccess swaps the verify-code text for a countdown that a main-thread Handler
 * ticks once a second from 60 to 0 using the shared counts field. stopCounts, also run from
 * onDestroy, cancels the pending tick and restores the verify-code text.
 */
package com.lannovik.Microwear.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.ToastUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.RegisterPresenter;
import com.lannovik.Microwear.mvp.view.IRegisterView;
import com.lannovik.Microwear.util.Utils;

/**
 * 注册页面，输入邮箱，用邮箱进行注册
 */

public class RegisterActivity extends MvpBaseActivity<IRegisterView, RegisterPresenter> implements IRegisterView {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.et_check_pass)
    EditText etCheckPass;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /**
     * Bound to the main looper so the countdown runnable updates views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left on the countdown; reset to 60 each time a code is sent and read by
     * setCountText.
     */
    private int counts = 60;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @OnClick({R.id.tv_verify_code, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify_code:
                mPresenter.getVerifyCode();
                break;

            case R.id.btn_submit:
                // Checks run in order and the first failure shows its toast and returns, so
                // submit() is reached only when every check passes.
                if (!Utils.isEmail(etEmail.getText().toString())) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.email_is_error));
                    return;
                }
                String pass = etPass.getText().toString();
                // Length must be 6 to 15 characters inclusive: a 5-character password stops here,
                // 15 passes, and 16 is caught by the next check.
                if (Utils.isEmpry(pass).equals("") || pass.length() < 6) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.password_too_short));
                    return;
                }
                if (pass.length() > 15) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.password_too_long));
                    return;
                }
                if (!etCheckPass.getText().toString().equals(pass)) {
                    ToastUtil.customToast(getActivity(), getResources().getString(R.string.password_inconsistency));
                    return;
                }
                // submit() takes no arguments, so the form values stay in the fields and are
                // exposed through the IRegisterView getters below.
                mPresenter.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public String getEmail() {
        return getText(etEmail);
    }

    @Override
    public String getPassword() {
        return getText(etPass);
    }

    @Override
    public String getCheckPassword() {
        return getText(etCheckPass);
    }

    @Override
    public void showTips(String tips) {
        showToastShort(tips);
    }

    @Override
    public String getVerifyCode() {
        return getText(etVerifyCode);
    }

    @Override
    public void setCountText() {
        setText(tvCountDown, String.format("%d", counts));
    }

    @Override
    public void displayCountUI(boolean isCount) {
        // The two views get opposite flags from isCount; with isCount true the verify-code text is
        // also disabled, so it takes no clicks during the countdown.
        setInVisible(tvVerifyCode, !isCount);
        setInVisible(tvCountDown, isCount);
        setEnabled(tvVerifyCode, !isCount);
        setEnabled(tvCountDown, ! isCount);
    }

    @Override
    public void sendVerifyCodeSuccess() {
        displayCountUI(true);
        // Reset before the first tick so every sent code restarts from 60 and the text shows 60 at
        // once.
        counts = 60;
        setCountText();
        startCounts();
    }

    @Override
    public void toCompileUserData() {
        toTargetActivity(CompileUserInfoActivity.class);
        finish();
    }

    private void startCounts() {
        // Schedules the next tick one second ahead; the runnable reposts itself to keep the count
        // going.
        handler.postDelayed(countsRunnable, 1000);
    }

    private Runnable countsRunnable = () -> {
        // Trace from 60: the first tick, a second after sending, shows 59; the tick that takes
        // counts from 1 to 0 shows 0 and stops, so the countdown is 60 ticks.
        counts--;
        setCountText();
        if (counts <= 0) {
            stopCounts();
        } else {
            startCounts();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued tick so the runnable does not run after the activity is destroyed.
        stopCounts();
    }

    /**
     * Cancels the queued tick and switches back to the verify-code text; used both when the count
     * reaches zero and on destroy.
     */
    private void stopCounts() {
        handler.removeCallbacks(countsRunnable);
        displayCountUI(false);
    }
}

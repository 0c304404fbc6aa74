/*
 * Forgot-password screen that forwards the send-code and next buttons to ForgetPassPresenter and
 * acts as its view for reading the email and code and showing tips. sendVerifyCodeSuccess swaps
 * the send link for a 60-second countdown, driven by a main-looper Handler that reposts
 * countsRunnable each second until it reaches zero and then restores the link. onDestroy removes
 * any pending tick. toUpdatePassPage hands the code to UpdatePassActivity and closes this screen.
 */
package com.lannovik.Microwear.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.ForgetPassPresenter;
import com.lannovik.Microwear.mvp.view.IForgetPassView;

/**
 * 忘记密码页面，输入邮箱和验证码，验证通过后去设置新密码
 */
public class ForgetPassActivity extends MvpBaseActivity<IForgetPassView, ForgetPassPresenter> implements IForgetPassView {
    @BindView(R.id.topView)
    CommonTopView topView;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /**
     * Posts to the main looper, so the countdown runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left on the resend countdown; reset to 60 each time a code is sent.
     */
    private int counts = 60;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initDatas() {
        topView.setOnlyLeftAndTitle("忘记密码");
    }

    @Override
    protected ForgetPassPresenter createPresenter() {
        return new ForgetPassPresenter();
    }

    @OnClick({R.id.tv_verify_code, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify_code:
                // The presenter decides whether a code is requested; the countdown begins only
                // when it calls sendVerifyCodeSuccess.
                mPresenter.sendVerify();
                break;
            case R.id.btn_next:
                mPresenter.nextStep();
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
    public void setEmail(String email) {
        setText(etEmail, email);
    }

    @Override
    public String getVerifyCode() {
        return getText(etVerifyCode);
    }

    @Override
    public void showTips(String tips) {
        showToastShort(tips);
    }

    @Override
    public void setCountText() {
        // %d prints the plain number of seconds left, e.g. 59.
        setText(tvCountDown, String.format("%d", counts));
    }

    /**
     * true hides the send link and shows the countdown; false does the reverse.
     */
    @Override
    public void displayCountUI(boolean isCount) {
        setInVisible(tvVerifyCode, !isCount);
        setInVisible(tvCountDown, isCount);
        // The send link is disabled for the length of the countdown and re-enabled when it stops.
        setEnabled(tvVerifyCode, !isCount);
    }

    @Override
    public void sendVerifyCodeSuccess() {
        displayCountUI(true);
        // Resetting here makes a later resend start again at 60 after a finished countdown has
        // left counts at 0.
        counts = 60;
        setCountText();
        // The first tick comes one second later, so 60 stays on screen for a second before 59.
        startCounts();
    }

    /**
     * UpdatePassActivity reads the verify code back from the String extra key1.
     */
    @Override
    public void toUpdatePassPage(String code) {
        Intent intent = new Intent(getActivity(), UpdatePassActivity.class);
        intent.putExtra("key1", code);
        startActivity(intent);
        finish();
    }

    private void startCounts() {
        // Each tick posts the next one second after it runs, so small delays add up instead of
        // keeping a fixed rate.
        handler.postDelayed(countsRunnable, 1000);
    }

    private Runnable countsRunnable = () -> {
        counts--;
        setCountText();
        // Starting at 60, the sixtieth tick brings counts to 0, shows 0 and then stopCounts brings
        // back the link.
        if (counts <= 0) {
            stopCounts();
        } else {
            startCounts();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a queued tick so the runnable does not run after the activity is destroyed.
        stopCounts();
    }

    private void stopCounts() {
        // removeCallbacks does nothing when no tick is queued, so stopping twice has no extra
        // effect.
        handler.removeCallbacks(countsRunnable);
        displayCountUI(false);
    }
}

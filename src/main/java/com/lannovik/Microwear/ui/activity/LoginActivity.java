/*
 * Shows the login form and passes each action on. The login button and the visitor link go to a
 * LoginPresenter, which reads the fields back through getEmial and getPassword and answers through
 * the ILoginView callbacks. The register and forgot-password links open those screens directly
 * with toTargetActivity. Both presenter outcomes, the main screen and the profile screen, use
 * toTargetActivityFinish instead.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.LoginPresenter;
import com.lannovik.Microwear.mvp.view.ILoginView;
import com.lannovik.Microwear.ui.MainActivity;

/**
 * 登录页面：邮箱和密码登录，或游客登录；可去注册和找回密码。
 */
public class LoginActivity extends MvpBaseActivity<ILoginView, LoginPresenter> implements ILoginView {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pass)
    EditText etPass;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    /**
     * Nothing is loaded up front; the email field stays empty until the presenter calls setEmail.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * These four ids must match the listeners set in LoginActivity_ViewBinding. An id handled in
     * the switch but not listed here is never dispatched; a listed id with no case falls to
     * default and does nothing.
     */
    @OnClick({R.id.btn_login, R.id.tv_visitor_login, R.id.tv_register, R.id.tv_forget_pass})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                mPresenter.login();
                break;
            case R.id.tv_visitor_login:
                mPresenter.touristLogin();
                break;
            case R.id.tv_register:
                toTargetActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_pass:
                toTargetActivity(ForgetPassActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The presenter pulls the field text on demand through this getter, so it always sees what is
     * currently typed.
     */
    @Override
    public String getEmial() {
        return getText(etEmail);
    }

    @Override
    public String getPassword() {
        return getText(etPass);
    }

    @Override
    public void showTips(String s) {
        showToastShort(s);
    }

    @Override
    public void setEmail(String email) {
        setText(etEmail, email);
    }

    @Override
    public void toMainActivity() {
        toTargetActivityFinish(MainActivity.class);
    }

    /**
     * The base progress dialog takes only string ids, so the spinner is shown without the text.
     */
    @Override
    public void shoLoadingProgress(String str) {
        showProgressDialog(0);
    }

    @Override
    public void toCompileUserInfoPage() {
        toTargetActivityFinish(CompileUserInfoActivity.class);
    }

    @Override
    public void hideLoadingProgress() {
        dissProgressDialog();
    }
}

/*
 * Runs the first step of password reset by email. onCreate prefills the email saved under
 * "KEY_USER_EMAIL". sendVerify checks the email, tells the view, and asks LoginModel for a code,
 * storing the code from the reply in realVerifyCode. nextStep checks both fields, compares the
 * typed code against that stored code, and passes it to the update-password page.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.SPUtils;
import com.example.basic.utils.regex.RegexUtil;
import com.lannovik.Microwear.entity.VerifyCodeData;
import com.lannovik.Microwear.mvp.model.LoginModel;
import com.lannovik.Microwear.mvp.view.IForgetPassView;

public class ForgetPassPresenter extends BasePresenter<IForgetPassView> {

    private LoginModel loginModel = new LoginModel();

    private String email;
    private String verifyCode;
    /**
     * Starts empty, and nextStep rejects empty input first, so no code can pass before a reply has
     * stored one.
     */
    private String realVerifyCode = "";

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        if (!isViewAttached()) return;

        String storeEmail = SPUtils.getInstance().getString("KEY_USER_EMAIL");
        getView().setEmail(storeEmail);
    }

    public void nextStep() {
        if (!isViewAttached()) return;

        email = getView().getEmail();
        verifyCode = getView().getVerifyCode();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(verifyCode)) {
            getView().showTips("邮箱或验证码不能为空");
            return;
        }

        if (!RegexUtil.isEmail(email)) {
            getView().showTips("无效邮箱");
            return;
        }

        // The check is local, against the code returned with the send request.
        if (!realVerifyCode.equals(verifyCode)) {
            getView().showTips("验证码不正确");
            return;
        }

        getView().toUpdatePassPage(verifyCode);
    }

    public void sendVerify() {
        if (!isViewAttached()) return;

        email = getView().getEmail();

        if (TextUtils.isEmpty(email)) {
            getView().showTips("邮箱不能为空");
            return;
        }

        if (!RegexUtil.isEmail(email)) {
            getView().showTips("无效邮箱");
            return;
        }

        // The view is told before the request goes out, not when it succeeds.
        getView().sendVerifyCodeSuccess();

        getVerifyCode();
    }

    private void getVerifyCode() {
        int code = 3;

        loginModel.sendVerifyCode(email, code, new OnResponseCallBack<VerifyCodeData>() {
            @Override
            public void onSucceed(VerifyCodeData data) {
                // Each new reply replaces the previous code, so only the latest one is accepted.
                realVerifyCode = data.getVerifyCode();
            }

            @Override
            public void onFailed(int code, String exception) {
                if (!isViewAttached()) return;
                getView().showTips(exception);
            }
        });
    }
}

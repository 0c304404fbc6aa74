/*
 * Runs registration. submit checks four things in order: all fields filled, a valid email format,
 * and matching passwords. The first failed check is shown as a tip and stops the flow.
 * getVerifyCode checks only the email before asking LoginModel to send a code. The fields are
 * filled by these two public methods and read by register and sendVerifyCode. Passwords are hashed
 * with MD5Utils before they are sent, and a successful registration opens the profile data screen.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.text.TextUtils;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.regex.RegexUtil;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.entity.VerifyCodeData;
import com.lannovik.Microwear.mvp.model.LoginModel;
import com.lannovik.Microwear.mvp.view.IRegisterView;
import com.lannovik.Microwear.util.MD5Utils;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    private String email;
    private String password;
    private String checkPassword;
    private String verifyCode;

    private LoginModel loginModel = new LoginModel();

    public void submit() {
        if(!isViewAttached()){
            return;
        }
        email = getView().getEmail();
        password = getView().getPassword();
        checkPassword = getView().getCheckPassword();
        verifyCode = getView().getVerifyCode();
        if(TextUtils.isEmpty(email) || TextUtils.isEmpty(password) || TextUtils.isEmpty(checkPassword) || TextUtils.isEmpty(verifyCode)){
            getView().showTips("所有选项不能为空");
            return;
        }
        if(!RegexUtil.isEmail(email)){
            getView().showTips("无效邮箱");
            return;
        }
        // The comparison is case-sensitive and exact; whitespace is not trimmed.
        if(!password.equals(checkPassword)){
            getView().showTips("两次密码不一致");
            return;
        }
        //向服务器提交注册信息
        register();
    }

    public void getVerifyCode() {
        if(!isViewAttached()){
            return;
        }
        email = getView().getEmail();
        if(TextUtils.isEmpty(email)){
            getView().showTips("邮箱不能为空");
            return;
        }
        if(!RegexUtil.isEmail(email)){
            getView().showTips("无效邮箱");
            return;
        }
        // The request runs asynchronously, so sendVerifyCodeSuccess fires right after it is sent,
        // not when the server replies. A later failure still arrives as a tip.
        sendVerifyCode();
        getView().sendVerifyCodeSuccess();
    }

    private void register() {
        // The password is hashed here, right before it is sent, so the field keeps the typed text
        // for the match check in submit.
        String encryPassword = MD5Utils.md5(password);
        loginModel.register(email, verifyCode, encryPassword, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                if (!isViewAttached()) return;
                //成功后跳转页面
                getView().toCompileUserData();
            }

            @Override
            public void onFailed(int code, String reason) {
                if (!isViewAttached()) return;
                getView().showTips(reason);
            }
        });
    }

    private void sendVerifyCode() {
        if(!isViewAttached()){
            return;
        }
        loginModel.sendVerifyCode(email, 1, new OnResponseCallBack<VerifyCodeData>() {
            @Override
            public void onSucceed(VerifyCodeData user) {

            }

            @Override
            public void onFailed(int code, String reason) {
                if (!isViewAttached()) return;
                getView().showTips(reason);
            }
        });
    }


}

/*
 * Runs the login screen. It prefills the saved email, checks that email and password are not
 * empty, hashes the password with MD5Utils and sends the result through LoginModel. On success it
 * opens the main screen; on failure it shows the server's reason. A tourist path logs in with
 * AppUtils.getPhoneSign instead. That path opens profile editing on first login and the main
 * screen otherwise.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.SPUtils;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.model.LoginModel;
import com.lannovik.Microwear.mvp.view.ILoginView;
import com.lannovik.Microwear.util.AppUtils;
import com.lannovik.Microwear.util.MD5Utils;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * email and password are filled by login() and then read by loginToNet(). After login() runs,
     * password holds the MD5 hash, not the typed text.
     */
    private String email;
    private String password;

    private LoginModel loginModel = new LoginModel();

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        if(!isViewAttached()){
            return;
        }
        // Prefills the last stored email so the user only needs to type the password.
        String email = SPUtils.getInstance().getString("KEY_USER_EMAIL");
        getView().setEmail(email);
    }

    public void login() {
        if(!isViewAttached()){
            return;
        }
        email = getView().getEmial();
        password = getView().getPassword();
        if(TextUtils.isEmpty(email) || TextUtils.isEmpty(password)){
            getView().showTips("用户名或者密码不能为空");
            return;
        }
        // Only the hash is sent; the typed password is overwritten in this field.
        password = MD5Utils.md5(password);
        loginToNet();
    }

    public void touristLogin(){
        String imei = AppUtils.getPhoneSign();
        loginModel.touristLogin(imei, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                // A first-time tourist account goes to profile editing before the main screen.
                if (user.isFirstLogin()){
                    getView().toCompileUserInfoPage();
                }else {
                    getView().toMainActivity();
                }
             }

            @Override
            public void onFailed(int code, String reason) {
                if(!isViewAttached()){
                    return;
                }
                getView().showTips(reason);
            }

        });
    }

    private void loginToNet() {
        // This progress dialog is hidden in both result branches, but only while the view is still
        // attached.
        getView().shoLoadingProgress("正在登录...");
        loginModel.login(email, "", password, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User user) {
                if (!isViewAttached()) return;
                getView().toMainActivity();
                getView().hideLoadingProgress();
            }

            @Override
            public void onFailed(int code, String reason) {
                if (!isViewAttached()) return;
                getView().showTips(reason);
                getView().hideLoadingProgress();
            }
        });
    }


}

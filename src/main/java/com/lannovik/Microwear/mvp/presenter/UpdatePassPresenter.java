/*
 * Sets a new password. init takes the verification code from the "key1" Intent extra. submit
 * checks that both password entries are filled and equal, hashes the password with MD5Utils and
 * sends it with the code through LoginModel.updatePassword. On success it shows a message and
 * closes the page; on failure it shows the server's reason. init must run before submit so the
 * code is set.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mvp.model.LoginModel;
import com.lannovik.Microwear.mvp.view.IUpdatePassView;
import com.lannovik.Microwear.util.MD5Utils;

public class UpdatePassPresenter extends BasePresenter<IUpdatePassView> {

    private String pass;
    private String checkPass;
    private String verifyCode;

    LoginModel loginModel = new LoginModel();

    public void init(Intent intent){
        // getStringExtra gives null when the extra is missing, and that null is then sent as the
        // code.
        verifyCode = intent.getStringExtra("key1");
    }

    public void submit() {
        if(!isViewAttached()){
            return;
        }
        pass = getView().getPass();
        checkPass = getView().getCheckPass();
        if(TextUtils.isEmpty(pass) || TextUtils.isEmpty(checkPass)){
            getView().showTips("密码不能为空");
            return;
        }
        // Exact, case-sensitive comparison; the empty check above already ruled out null.
        if(!pass.equals(checkPass)){
            getView().showTips("两次密码不一致");
            return;
        }
        // Only the MD5 hash goes to the server.
        String encryPassword = MD5Utils.md5(pass);
        loginModel.updatePassword(encryPassword, verifyCode, new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User data) {
                if (!isViewAttached()) return;
                //成功处理
                getView().showTips(NJJApp.getContext().getResources().getString(R.string.modify_succ));
                // The success tip is shown before the page closes.
                getView().finishCurrentPage();
            }

            @Override
            public void onFailed(int code, String reason) {
                if (!isViewAttached()) return;
                    getView().showTips(reason);
            }
        });
    }

}

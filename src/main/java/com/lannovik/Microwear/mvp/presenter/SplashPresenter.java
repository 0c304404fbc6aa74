/*
 * Decides where the app goes at launch. If the agreement has not been accepted, it opens the
 * agreement screen. If no user is stored, it opens login. Otherwise it asks the server for user
 * info with the stored session. Success opens the main screen, and failure opens login.
 */
package com.lannovik.Microwear.mvp.presenter;

import com.example.basic.http.OnResponseCallBack;
import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.SPUtils;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.model.UserInfoModel;
import com.lannovik.Microwear.mvp.view.ISplashView;

public class SplashPresenter extends BasePresenter<ISplashView> {

    private UserInfoModel userInfoModel = new UserInfoModel();

    public void toTargetActivity() {
        User user = BaseData.getUser();
        // The flag defaults to false, so a first launch always goes to the agreement screen,
        // whether or not a user is stored.
        boolean isAgree = SPUtils.getInstance().getBoolean("KEY_AGREENMENT",false);
        if(isAgree){
            //已确认协议
            if(user == null){
                getView().toLoginActivity();
            }else{
                // A stored user alone is not enough; the server must accept it before the main
                // screen opens.
                checkTokenValid();
            }
        }else{
            getView().toAgreementActivity();
        }
    }

    private void checkTokenValid() {
        if(!isViewAttached()){
            return;
        }
        //根据token 拿到用户信息
        userInfoModel.getUserInfo(new OnResponseCallBack<User>() {
            @Override
            public void onSucceed(User data) {
                if (!isViewAttached()) return;
                getView().toMainActivity();
            }

            @Override
            public void onFailed(int code, String reason) {
                //token过期或者token错误启动
                if (!isViewAttached()) return;
                getView().toLoginActivity();
            }
        });

    }

}

/*
 * Shows the signed-in user's avatar and name each time the screen starts, using BaseData.getUser.
 * It also handles logout through a dialog whose action clears local login data with LoginOutImpl
 * and then opens the login screen.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mvp.impl.LoginOutImpl;
import com.lannovik.Microwear.mvp.view.IMineView;
import com.lannovik.Microwear.util.DialogUtil;

public class MinePresenter extends BasePresenter<IMineView> {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);
        if(!isViewAttached()){
            return;
        }
        User user = BaseData.getUser();
        if(user != null){
            // The avatar is set only when the image text is not empty. The name is set whenever a
            // user exists.
            if(!TextUtils.isEmpty(user.getHeadImage())){
                getView().setUserHead(user.getHeadImage());
            }
            getView().setUserName(user.getName());
        }
    }

    public void loginOut(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loginout_top_dialog_view,null);
        // Local data is cleared before the login screen opens, so the next screen sees the user as
        // logged out.
        DialogUtil.showLoginOutDialog(context,view,()->{
            LoginOutImpl.changeLocalDataByLoginout();
            getView().toLoginActivity();
        });
    }

}

/*
 * Shows a one-second fade-in on the splash view while starting background services, then lets
 * SplashPresenter choose the next screen. initDatas warns with a toast when no network is
 * available but carries on, starts AppService, and starts NoticeService when it is not already
 * active. The three to* methods are the navigation targets ISplashView exposes, and each opens its
 * screen and finishes this one.
 */
package com.lannovik.Microwear.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import butterknife.BindView;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.service.NoticeService;
import com.lannovik.Microwear.mvp.presenter.SplashPresenter;
import com.lannovik.Microwear.mvp.view.ISplashView;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.ui.service.AppService;
import com.lannovik.Microwear.util.NetworkStateUtil;
import com.lannovik.Microwear.util.ToastUtil;

public class SplashActivity extends MvpBaseActivity<ISplashView, SplashPresenter> implements ISplashView{

    @BindView(R.id.view_splash)
    View viewSplash;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void initDatas() {
        // The network check only warns; startup continues offline.
        if (!NetworkStateUtil.isNetworkAvailableAndConnected(getActivity())) {
            ToastUtil.showToast(R.string.network_unavailable,Toast.LENGTH_LONG);

        }
        Intent appService = new Intent(getApplicationContext(), AppService.class);
        startService(appService);
        // Fades viewSplash from 10% to full opacity over 1000 ms; the end of this animation is
        // what triggers navigation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f,1.0f);
        alphaAnimation.setDuration(1000);
        viewSplash.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation waits for the fade to finish, so the splash stays up for about one
                // second.
                mPresenter.toTargetActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Skipped when NoticeService reports it is already running, so it is not started again
        // from here.
        if(!NoticeService.isMainServiceActive()){
            Log.i("SplashActivity","start NoticeService!");
            // Started from API level 26 up; NJJApp starts it below 26.
            if(Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent(getApplicationContext(), NoticeService.class);
                startService(intent);
            }
        }
    }

    @Override
    public void toMainActivity() {
        // Finishing after each jump keeps the splash off the back stack, so Back does not return
        // to it.
        toTargetActivity(MainActivity.class);
        finish();
    }

    @Override
    public void toLoginActivity() {
        toTargetActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void toAgreementActivity() {
        toTargetActivity(AskAgreementActivity.class);
        finish();
    }
}

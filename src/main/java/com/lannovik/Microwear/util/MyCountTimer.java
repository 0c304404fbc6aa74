/*
 * Counts down on a TextView. Each tick disables the view, shows the whole seconds left and plays
 * one-second fade and scale animations. onFinish puts the end text back and re-enables the view.
 * The two-argument constructor fixes the length at TIME_COUNT with one-second ticks.
 */
package com.lannovik.Microwear.util;

import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer {
    public final static int TIME_COUNT = 1000 * 4;//倒计时总时长4秒

    private TextView btn;
    private String endStrRid;

    /**
     * 自定义倒计时时间的构造方法
     *
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔
     * @param btn               显示倒计时的控件
     * @param endStrRid         结束后显示的文字
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, String endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public MyCountTimer(TextView btn, String endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    @Override
    public void onFinish() {
        btn.setText(endStrRid);
        // 设置按钮为可用状态
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);//设置不能点击
        // Integer division truncates: 3999 ms left shows "3", and a tick with under 1000 ms left
        // shows endStrRid instead of "0".
        int a = (int) (millisUntilFinished / 1000);
        if (a > 0){
            btn.setText(a +"" );//设置倒计时时间
        } else {
            btn.setText(endStrRid);
        }

        /**
         * 设置按钮样式
         */
        AlphaAnimation alphaAnimation =new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        btn.startAnimation(alphaAnimation);

        // Grows from half to double size about the view's centre (pivots 0.5 relative to itself),
        // lasting the same 1000 ms as the default tick interval.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2.0f, 0.5f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        btn.startAnimation(scaleAnimation);
    }

}

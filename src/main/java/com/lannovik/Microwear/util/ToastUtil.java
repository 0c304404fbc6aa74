/*
 * Shows toasts through one shared Toast, so a new message updates and re-shows the current toast
 * instead of queueing another. Whichever overload runs first creates it, and both reuse it
 * afterwards.
 */
package com.lannovik.Microwear.util;

import android.content.Context;
import android.widget.Toast;

import com.lannovik.Microwear.mcwear.app.NJJApp;

/**
 * toast工具类
 */
public class ToastUtil {
    private static Context mContext;

    private static Toast mToast = null;

    /**
     * 根据输入内容弹出不同时长的toast，参数可以为String 或者 Integer类型
     *
     * @param obj 传入的参数
     * @param duration 设置时长
     */
    public static void showToast(Object obj, int duration) {
        // An Integer is taken as a string resource id. Any other type skips the text update, yet
        // an already created toast is still shown again with its old text.
        if (obj instanceof Integer) {
            if (mToast == null) {
                mToast = Toast.makeText(NJJApp.getInstance().getApplicationContext(), (int) obj, duration);
            } else {
                mToast.setText((int) obj);
                mToast.setDuration(duration);
            }
        } else if (obj instanceof  String) {
            if (mToast == null) {
                mToast = Toast.makeText(NJJApp.getInstance().getApplicationContext(), (String) obj, duration);
            } else {
                mToast.setText((String) obj);
                mToast.setDuration(duration);
            }
        }
        if (mToast != null) {
            mToast.show();
        }
    }

    /**
     * 显示toast
     */
    public static void showToast(Context context, String message, int duration) {
        // The given context is used only when the shared toast is first created; later calls reuse
        // that toast and its context.
        if (mToast == null) {
            mToast = Toast.makeText(context, message, duration);
        } else {
            mToast.setText(message);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

}

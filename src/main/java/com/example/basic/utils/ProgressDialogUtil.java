/*
 * Exposes the inherited progress-dialog routines as a small public API: construction initializes
 * the dialog against an Activity, every show overload forwards to one shared call, and deinit
 * releases it when the screen is destroyed.
 */
package com.example.basic.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * <pre>
 *     desc  :   使用: 先 new（构造时即初始化） 最后在界面销毁时 【deinit】
 * </pre>
 */
public class ProgressDialogUtil  extends BaseProgressDialog {

    public ProgressDialogUtil(@NonNull Activity context) {
        initProgressDialog(context);
    }

    public void deinit() {
        deinitProgressDialog();
    }

    public void show() {
        showProgressDialog(true, 0, 0);
    }

    public void show(@StringRes int messageRes) {
        showProgressDialog(true, 0, messageRes);
    }

    /**
     * Unlike the other overloads, this one passes false as the first argument together with the
     * drawable id; the others pass 0 for each id they lack.
     */
    public void show(@DrawableRes int drawRes, @StringRes int messageRes) {
        showProgressDialog(false, drawRes, messageRes);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        setOnDismissListenerProgressDialog(onDismissListener);
    }

    public void dismiss() {
        dismissProgressDialog();
    }
}

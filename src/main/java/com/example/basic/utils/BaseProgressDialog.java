/*
 * Wraps one Dialog built from a fixed layout that holds a progress bar, an icon and a text, and
 * switches it between a spinner mode and an icon mode. initProgressDialog must run before any
 * show, because it stores the resources and looks up the three views the show method writes to.
 * The dialog ignores back presses and outside touches, so it closes only when it is dismissed in
 * code. deinitProgressDialog drops the dialog only when it is showing.
 */
package com.example.basic.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.example.basic.R;

public abstract class BaseProgressDialog {
    ImageView ivIcon;
    TextView textView;
    ProgressBar progressBar;
    /**
     * Created in init only when null and kept for reuse afterwards.
     */
    Dialog mProgressDialog;
    Resources resources;

    void initProgressDialog(@NonNull Activity context) {
        resources = context.getResources();
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(context, R.style.progress_dialog);
            mProgressDialog.setContentView(R.layout.dialog_progress_util);
            // The transparent window background leaves only the layout's own content visible.
            mProgressDialog.getWindow().setBackgroundDrawableResource(R.color.color_00000000);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        }
        // The views are looked up on every init, even for an existing dialog, so the fields always
        // point at the current dialog's views.
        progressBar = mProgressDialog.findViewById(R.id.pb_loading);
        ivIcon = mProgressDialog.findViewById(R.id.iv_icon);
        textView = mProgressDialog.findViewById(R.id.tv_text);
    }

    void deinitProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    void showProgressDialog(boolean isProgressBar, @DrawableRes int drawableId, @StringRes int stringResId) {
        if (isProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);
            // With a zero string id the text is hidden; a later call with text shows it again.
            if (stringResId == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResourceString(stringResId));
            }
        } else {
            progressBar.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            // Icon mode always shows the text, so stringResId must be a valid id here.
            ivIcon.setImageResource(drawableId);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResourceString(stringResId));
        }

        // show is skipped when the dialog is already visible, so a repeat call only updates its
        // content.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @NonNull
    String getResourceString(@StringRes int id) {
        // Uses the resources of the activity passed to initProgressDialog.
        return resources.getString(id);
    }


    public void setOnDismissListenerProgressDialog(DialogInterface.OnDismissListener listener) {
        if (mProgressDialog != null) {
            // Has no effect before initProgressDialog, because the dialog does not exist yet.
            mProgressDialog.setOnDismissListener(listener);
        }
    }

    void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}

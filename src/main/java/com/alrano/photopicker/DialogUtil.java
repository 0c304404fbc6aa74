/*
 * Builds centered, non-cancelable dialogs sized to 80% of the display width, and a common
 * two-button variant inflated from dialog_common. createCommonDialog fills the title, message and
 * button texts from string resources, hides any view whose resource id is zero, and wires both
 * buttons to report through ICallBack before dismissing. showDeletePictureDialog is a preset of
 * the common dialog with fixed title, message and button strings.
 */
package com.alrano.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class  DialogUtil {
    /**
     * 创建一个Dialog,为了统一Dialog的样式， 比如宽度
     *
     * @param activity    宿主activity
     * @param contentView 实际自定义Dialog的xml布局
     */
    public static Dialog createBaseDialog(final Activity activity, View contentView) {
        Dialog dialog = new Dialog(activity, R.style.BaseDialog);

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Back presses cannot close it, so the caller or a button handler must dismiss it; it is
        // already showing when returned.
        dialog.setCancelable(false);
        // Width is changed on the live attributes before show; for a 1080-pixel display, 1080 *
        // 0.8 = 864 pixels, truncated by the int cast.
        window.getAttributes().width = (int) ((activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.8f);
        dialog.show();
        return dialog;
    }

    public interface ICallBack {
        /**
         * 左边的按钮被点击
         */
        void onLeft();

        /**
         * 右边的按钮被点击
         */
        void onRight();
    }


    /**
     * 创建一个通用的Dialog.
     *
     * @param activity 宿主Activity
     */
    protected static void createCommonDialog(final Activity activity, @StringRes int titleResId, @StringRes int messageResId, @StringRes int leftResId, @StringRes int rightResId, final ICallBack callBack) {
        View view = View.inflate(activity, R.layout.dialog_common, null);
        final Dialog dialog = createBaseDialog(activity, view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        // A resource id of 0 means no text, so that view is hidden with GONE instead of given
        // text; the message is always set, so messageResId must be a real string.
        if (titleResId == 0) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleResId);
        }
        tvMessage.setText(messageResId);
        if (leftResId == 0) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftResId);
        }
        if (rightResId == 0) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setText(rightResId);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onLeft();
                }
                // Dismissal happens even when callBack is null, and only after the callback has
                // returned.
                dialog.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onRight();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示删除图片对话框.
     *
     * @param activity 宿主Activity
     */
    public static void showDeletePictureDialog(final Activity activity, final ICallBack callBack) {
        createCommonDialog(activity, R.string.str_title_tip, R.string.str_delete_picture, R.string.str_cancel, R.string.str_comfirm, callBack);
    }
}

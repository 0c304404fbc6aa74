/*
 * Builds modal dialogs for an Activity from inflated layouts. Each builder inflates a layout,
 * finds its title, message, image and button views by id, and fills them from resource ids. It
 * then passes the root to createBaseDialog, which creates a non-cancelable centered Dialog with
 * the BaseDialog style and shows it at once. Button listeners close over that Dialog, forward the
 * click to an ICallBack or ISingleCallBack, and then dismiss it. A resource id of 0 marks an
 * optional part as absent, so its view keeps its layout default or is set GONE.
 */
package com.example.basic.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.example.basic.R;

public class BaseDialog {
    /**
     * setCancelable(false) means back presses and outside touches don't close the dialog, so only
     * a dismiss() call does. The width is 80% of the default display width: a 1080 px display
     * gives (int)(1080 * 0.8F) = 864 px, written into the window's attribute object before show().
     */
    public static Dialog createBaseDialog(Activity context, View contentView) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8F); //宽度为屏幕的80%
        dialog.show();
        return dialog;
    }

    /**
     * Same steps as createBaseDialog but with a 0.7F factor, so a 1080 px display gives 756 px;
     * the Dialog is already showing when returned and the caller owns dismissing it.
     */
    public static Dialog createBaseDialog2(Activity context, View contentView) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.7F); //宽度为屏幕的70%
        dialog.show();
        return dialog;
    }


    /**
     * Inflates res with a null parent, so the root's own layout params are not kept; the View
     * overload sets MATCH_PARENT by WRAP_CONTENT on it anyway.
     */
    protected static void createCustomSingleDialog(final Activity context, @LayoutRes int res, @StringRes int btnRes) {
        createCustomSingleDialog(context, context.getLayoutInflater().inflate(res, null), btnRes);
    }


    /**
     * Inflates res and delegates; the View overload looks up the tv_right Button inside this
     * inflated content, so the layout must contain one.
     */
    protected static void createCustomDialog(final Activity context, @LayoutRes int res, @StringRes int btnRes) {
        createCustomDialog(context, context.getLayoutInflater().inflate(res, null), btnRes);
    }

    /**
     * Wraps contentView in dialog_custom_single and adds it to the tv_container group, so
     * contentView must not already have a parent or addView throws; the wrapper's tv_right Button
     * gets btnRes.
     */
    protected static void createCustomSingleDialog(final Activity context, View contentView, @StringRes int btnRes) {
        View  singleContentView = View.inflate(context, R.layout.dialog_custom_single, null);
        Button    btn          = (Button) singleContentView.findViewById(R.id.tv_right);
        btn.setText(btnRes);
        ViewGroup viewGroup=(ViewGroup) singleContentView.findViewById(R.id.tv_container);
        // Forces full container width and content height, replacing whatever params contentView
        // had.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        viewGroup.addView(contentView);
        final Dialog dialog = createBaseDialog(context, singleContentView);
        // The only button just dismisses; no callback is offered by this builder.
        btn.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Unlike createCustomSingleDialog, the tv_right Button is searched in contentView itself, not
     * in the dialog_custom wrapper, so contentView must contain a Button with that id or setText
     * throws on null. That button only dismisses.
     */
    protected static void createCustomDialog(final Activity context, View contentView, @StringRes int btnRes) {
        View  singleContentView = View.inflate(context, R.layout.dialog_custom, null);
        Button    btn          = (Button) contentView.findViewById(R.id.tv_right);
        btn.setText(btnRes);
        ViewGroup viewGroup=(ViewGroup) singleContentView.findViewById(R.id.tv_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        viewGroup.addView(contentView);
        final Dialog dialog = createBaseDialog(context, singleContentView);
        btn.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Defaults the right button to str_comfirm and the left to str_cancel.
     */
    protected static void createCustomSingleDialog(final Activity context, View contentView, ISingleCallBack callBack) {
        createCustomSingleDialog(context, contentView, R.string.str_comfirm, R.string.str_cancel, callBack);
    }

    /**
     * A 0 rInt keeps the right button's layout text, and a 0 lInt leaves the left button at its
     * layout-default visibility and text. callBack is not null-checked here, so it must be
     * non-null or a right click throws.
     */
    protected static void createCustomSingleDialog(final Activity context, View contentView, @StringRes int rInt, @StringRes int lInt, final ISingleCallBack callBack) {
        View       singleContentView = View.inflate(context, R.layout.dialog_custom_common, null);
        TextView   right             = (TextView) singleContentView.findViewById(R.id.tv_right);
        TextView   left              = (TextView) singleContentView.findViewById(R.id.tv_left);
        if (lInt != 0) {
            left.setVisibility(View.VISIBLE);
            left.setText(lInt);
        }
        if (rInt != 0) {
            right.setText(rInt);
        }
        ViewGroup viewGroup=(ViewGroup) singleContentView.findViewById(R.id.tv_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        viewGroup.addView(contentView);
        final Dialog dialog = createBaseDialog(context, singleContentView);
        // onRight runs while the dialog is still showing; dismiss follows it.
        right.setOnClickListener(v -> {
            callBack.onRight();
            dialog.dismiss();
        });
        // The left button never calls back; it only closes the dialog.
        left.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Shows an optional title, a message given as a CharSequence and one right button. The dialog
     * is shown before its views are filled; they are set afterwards on the already attached views.
     * A null callBack makes the button only dismiss.
     */
    protected static void createSingleDialog(final Activity context, @StringRes int titleRes, CharSequence messageText, @StringRes int rightRes, final ISingleCallBack callBack) {
        View       singleContentView = View.inflate(context, R.layout.dialog_single, null);
        final Dialog dialog          = createBaseDialog(context, singleContentView);
        TextView   title             = (TextView) singleContentView.findViewById(R.id.tv_title);
        TextView   message           = (TextView) singleContentView.findViewById(R.id.tv_message);
        TextView   right             = (TextView) singleContentView.findViewById(R.id.tv_right);

        // titleRes 0 leaves the title at its layout-default visibility and text.
        if (titleRes != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleRes);
        }
        message.setText(messageText);
        right.setText(rightRes);
        right.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onRight();
            }
            dialog.dismiss();
        });
    }

    /**
     * content is added to the frame container and must have no parent yet, or addView throws.
     */
    protected static void createSingleCustomDialog(final Activity context, @StringRes int titleRes, @NonNull View content, @StringRes int rightRes, final ISingleCallBack callBack) {
        // Same flow as createSingleDialog, with a FrameLayout view_container holding content in
        // place of the message.
        View       singleContentView = View.inflate(context, R.layout.dialog_single_custom, null);
        final Dialog dialog          = createBaseDialog(context, singleContentView);
        TextView   title             = (TextView) singleContentView.findViewById(R.id.tv_title);
        FrameLayout   contentView =singleContentView.findViewById(R.id.view_container);
        contentView.addView(content);
        TextView   right             = (TextView) singleContentView.findViewById(R.id.tv_right);
        if (titleRes != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleRes);
        }
        right.setText(rightRes);
        right.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onRight();
            }
            dialog.dismiss();
        });
    }

    /**
     * Adds an optional image to the single-button dialog: res 0 leaves iv_image at its layout
     * default, otherwise it is made visible with that drawable. The message comes from messageRes
     * rather than a CharSequence.
     */
    protected static void createSingleDialog(final Activity context,@DrawableRes int res, @StringRes int titleRes, @StringRes int messageRes, @StringRes int rightRes, final ISingleCallBack callBack) {
        View       singleContentView = View.inflate(context, R.layout.dialog_single, null);
        final Dialog dialog          = createBaseDialog(context, singleContentView);
        TextView   title             = (TextView) singleContentView.findViewById(R.id.tv_title);
        TextView   message           = (TextView) singleContentView.findViewById(R.id.tv_message);
        TextView   right             = (TextView) singleContentView.findViewById(R.id.tv_right);
        ImageView  imageView         = (ImageView) singleContentView.findViewById(R.id.iv_image);
        if (res != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        }

        if (titleRes != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleRes);
        }
        message.setText(messageRes);
        right.setText(rightRes);
        right.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onRight();
            }
            dialog.dismiss();
        });
    }


    /**
     * Two-button variant without a title, on dialog_new_common. A 0 leftRes or rightRes sets that
     * button GONE, so leftRes 0 with rightRes str_comfirm gives a single right button. Either
     * click calls the matching ICallBack method when it is non-null, then dismisses.
     */
    protected static void createCommonDialog(final Activity context,@DrawableRes int res, @StringRes int messageRes, @StringRes int leftRes, @StringRes int rightRes, final ICallBack callBack) {
        View       commonContentView = View.inflate(context, R.layout.dialog_new_common, null);
        final Dialog dialog          = createBaseDialog(context, commonContentView);

        TextView   message           = (TextView) commonContentView.findViewById(R.id.tv_message);
        TextView   left              = (TextView) commonContentView.findViewById(R.id.tv_left);
        TextView   right             = (TextView) commonContentView.findViewById(R.id.tv_right);
        ImageView  imageView         = (ImageView) commonContentView.findViewById(R.id.iv_image);

        if (res != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        }
        message.setText(messageRes);
        if (leftRes==0){
            left.setVisibility(View.GONE);
        }else {
            left.setText(leftRes);
        }
        if (rightRes==0){
            right.setVisibility(View.GONE);
        }else {
            right.setText(rightRes);
        }
        left.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onLeft();
            }
            dialog.dismiss();
        });
        right.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onRight();
            }
            dialog.dismiss();
        });
    }

    /**
     * Same as the overload above but on dialog_common with a title view.
     */
    protected static void createCommonDialog(final Activity context,@DrawableRes int res, @StringRes int titleRes, @StringRes int messageRes, @StringRes int leftRes, @StringRes int rightRes, final ICallBack callBack) {
        View       commonContentView = View.inflate(context, R.layout.dialog_common, null);
        final Dialog dialog          = createBaseDialog(context, commonContentView);
        TextView   title             = (TextView) commonContentView.findViewById(R.id.tv_title);
        TextView   message           = (TextView) commonContentView.findViewById(R.id.tv_message);
        TextView   left              = (TextView) commonContentView.findViewById(R.id.tv_left);
        TextView   right             = (TextView) commonContentView.findViewById(R.id.tv_right);
        ImageView  imageView         = (ImageView) commonContentView.findViewById(R.id.iv_image);
        if (res != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        }
        // The title is made visible in both branches, so with titleRes 0 it still shows, with
        // empty text.
        if (titleRes != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleRes);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText("");
        }
        message.setText(messageRes);
        if (leftRes==0){
            left.setVisibility(View.GONE);
        }else {
            left.setText(leftRes);
        }
        if (rightRes==0){
            right.setVisibility(View.GONE);
        }else {
            right.setText(rightRes);
        }
        left.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onLeft();
            }
            dialog.dismiss();
        });
        right.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onRight();
            }
            dialog.dismiss();
        });
    }


    /**
     * Cancel on the left, confirm on the right, no image.
     */
    protected static void createCommonDialog(final Activity context, @StringRes int titleRes, @StringRes int messageRes, final ICallBack callBack) {
        createCommonDialog(context, 0, titleRes, messageRes, R.string.str_cancel, R.string.str_comfirm, callBack);
    }



    /**
     * Passes leftRes 0 so only the confirm button shows, and adapts the ISingleCallBack into an
     * ICallBack whose onLeft does nothing; a null confirmCallBack leaves the button only
     * dismissing.
     */
    protected static void createConfirmDialog(final Activity context, @StringRes int titleRes, @StringRes int messageRes, final ISingleCallBack confirmCallBack) {
        createCommonDialog(context, 0, titleRes, messageRes, 0, R.string.str_comfirm, new ICallBack() {
            @Override
            public void onLeft() {
            }

            @Override
            public void onRight() {
                if (confirmCallBack != null) {
                    confirmCallBack.onRight();
                }
            }
        });
    }

    /**
     * Left and right button callbacks for two-button dialogs; each runs from a click listener
     * before the dialog is dismissed.
     */
    public interface ICallBack {
        void onLeft();

        void onRight();
    }

    /**
     * Callback for dialogs whose only action is the right button.
     */
    public interface ISingleCallBack {
        void onRight();
    }

}

/*
 * Template for wheel dialogs whose subclass supplies the layout, a title string resource and
 * optional hooks. onCreate inflates the subclass layout, binds the views once, sets the window
 * position, sets the title, registers show and dismiss callbacks and finally calls initData.
 * Either button runs its hook, onCancel or onConfirm, and then cancels the dialog, which in turn
 * fires the dismiss callback. Nothing here calls show(), so the caller must.
 */
package com.lannovik.Microwear.widget.pickerdialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lannovik.Microwear.R;

public abstract class BaseWheelViewDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Unbinder unbinder;

    protected abstract int getLayoutResID();

    /**
     * Must return a string resource id, since the value is passed to setText(int).
     */
    protected abstract int getCenterTitle();

    private Activity activity;

    public BaseWheelViewDialog(Activity activity) {
        super(activity, R.style.DateDialog);
        this.activity=activity;
    }

    protected void initData() {

    }

    /**
     * Gives subclasses the resources of the activity passed to the constructor.
     */
    protected Resources getResources() {
        return activity.getResources();
    }

    protected void onConfirm() {

    }

    protected void onCancel() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        // The unbinder guard keeps a repeated onCreate from binding twice. Subclasses can call
        // unbindButterKnife, which releases the binding and resets the guard.
        bindButterKnife();
        setCanceledOnTouchOutside(true);
        setViewLocation();
        tvTitle.setText(getCenterTitle());
        // A Dialog keeps only one show listener and one dismiss listener, so a caller that sets
        // its own replaces these, and onDialogListener then stops firing for that event.
        setOnShowListener(dialogInterface -> onDialogListener(true));
        setOnDismissListener(dialogInterface -> onDialogListener(false));
        // Runs last so subclasses see bound views and a title that is already set.
        initData();
    }

    private void bindButterKnife() {
        if (unbinder == null)
            unbinder = ButterKnife.bind(this);
    }

    protected void unbindButterKnife() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onCancel();
                break;
            case R.id.tv_confirm:
                onConfirm();
                break;
        }
        // cancel() runs after the hook, so the hook still sees a showing dialog. The dismiss that
        // follows calls onDialogListener(false).
        cancel();
    }

    protected void onDialogListener(boolean isShow) {

    }

    /*
     *设置Dialog显示的位置
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;//新位置X坐标
        lp.y = height;//新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度

        onWindowAttributesChanged(lp);
    }

}

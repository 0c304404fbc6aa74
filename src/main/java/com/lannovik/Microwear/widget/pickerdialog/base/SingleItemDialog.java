/*
 * Lists the subclass's items of type T on a wheel and reports the index chosen on OK. onCreate
 * inflates a fixed layout, binds the wheel and description, sets the window position, loads
 * getData into the wheel and installs a listener that records the current item and position on
 * each wheel change. OK passes the recorded position to onSelected before cancelling, while cancel
 * closes without a callback. The caller must call show().
 */
package com.lannovik.Microwear.widget.pickerdialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldalia.datepicker.WheelPicker;
import com.lannovik.Microwear.R;

import java.util.List;

/**
 * 单项选择Dialog
 */

public abstract class SingleItemDialog<T> extends Dialog {

    @BindView(R.id.wheel_picker)
    WheelPicker wheelPicker;
    @BindView(R.id.tv_date_des)
    TextView tvDateDes;

    /**
     * Set only by the wheel listener, and subclasses can read it together with position.
     */
    protected T item;
    /**
     * Set only by the wheel listener. It starts at 0, so OK before any listener call reports index
     * 0.
     */
    protected int position;

    private Activity activity;

    /*按钮点击后获取第几项*/
    protected abstract void onSelected(int position);

    protected abstract String getTitleDes();

    protected abstract List<T> getData();

    public SingleItemDialog(Activity activity) {
        super(activity, R.style.DateDialog);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_item);

        /* Init */
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setViewLocation();

        /* View */
        wheelPicker.setDataList(this.getData());
        wheelPicker.setOnWheelChangeListener(listener);
        tvDateDes.setText(getTitleDes());
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                onSelected(position);
                cancel();
                break;
        }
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

    private WheelPicker.OnWheelChangeListener<T> listener = (item1, position1) -> {
        this.item = item1;
        this.position = position1;
    };

    /**
     * The wheel is bound only in onCreate, so calling this before show() does nothing.
     */
    public void setSelected(int position) {
        if (wheelPicker != null)
            wheelPicker.setCurrentPosition(position);
    }

}

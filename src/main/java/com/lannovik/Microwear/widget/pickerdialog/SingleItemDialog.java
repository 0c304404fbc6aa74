/*
 * Generic bottom wheel-picker dialog in which a subclass supplies the list, the caption and what
 * happens on confirm. onCreate binds the views, places the window, then loads getData into the
 * wheel and attaches a listener. That listener records the current item and position on every
 * change. OK passes the recorded position to onSelected and closes; Cancel just closes.
 */
package com.lannovik.Microwear.widget.pickerdialog;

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

public abstract class SingleItemDialog<T> extends Dialog {
    private Activity activity;

    /**
     * Starts at 0, so confirming without moving the wheel reports position 0; item stays null
     * until the wheel reports a change.
     */
    protected int position;
    @BindView(R.id.wheel_picker)
    WheelPicker wheelPicker;
    @BindView(R.id.tv_date_des)
    TextView tvDateDes;

    protected T item = null;

    public SingleItemDialog(Activity activity) {
        super(activity, R.style.DateDialog);
        this.activity = activity;
    }

    protected abstract List<T> getData();

    protected abstract String getTitleDes();

    protected abstract void onSelected(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_item);
        // Binding comes before any use of wheelPicker or tvDateDes, which stay null until this
        // point.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setViewLocation();
        // getData is called on each onCreate, so it should build the list fresh rather than rely
        // on earlier state.
        wheelPicker.setDataList(getData());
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
                // onSelected gets the last position the listener recorded, and cancel runs after
                // it, so cancel listeners fire on OK as well.
                onSelected(position);
                cancel();
                break;
        }
    }

    /**
     * 设置dialog位置
     */
    private void setViewLocation() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        p.y = height;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(p);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * onCreate attaches it.
     */
    private WheelPicker.OnWheelChangeListener<T> listener = (item, position) -> {
        this.item = item;
        this.position = position;
    };

    public void setSelected(int position) {
        // Before onCreate has bound the views, wheelPicker is null and the call does nothing, so
        // preselecting only works once the dialog has been created.
        if (wheelPicker != null) {
            wheelPicker.setCurrentPosition(position);
        }
    }
}

/*
 * Shows a dialog with an hour-and-minute wheel, placed by setViewLocation, and hands the chosen
 * time to a subclass as a zero-padded "HH:mm" string. The constructor shows the dialog at once, so
 * onCreate inflates the layout, binds the views, sets the window position and hooks up the picker
 * listener before the constructor returns. Each wheel change is reformatted into selectHourMinute,
 * and setSelectTime can set both the wheel and that field. Pressing OK passes the stored string to
 * timeSelected and then cancels.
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

import com.caldalia.datepicker.time.HourAndMinutePicker;
import com.lannovik.Microwear.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseHourMinuteDialog extends Dialog {

    /* View */
    @BindView(R.id.tv_date_des)
    TextView tvDes;
    @BindView(R.id.hourAndMinutePicker)
    HourAndMinutePicker hourAndMinutePicker;

    /* Data */
    private String selectHourMinute;

    private Activity activity;


    protected abstract String setTitleDes(); //小时分钟标题说明

    /**
     * Calling show() here runs onCreate, so the bound views exist as soon as the object is built
     * and setSelectTime can be called right after construction.
     */
    public BaseHourMinuteDialog(Activity context) {
        super(context, R.style.DateDialog);
        activity = context;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_time_time);

        /* Init */
        setCanceledOnTouchOutside(true);
        // Binding must come after setContentView because it looks up the ids in the inflated
        // layout.
        ButterKnife.bind(this);
        setViewLocation();

        /* View */
        hourAndMinutePicker.setOnTimeSelectedListener(timeSelectedListener);
        hourAndMinutePicker.setEnTimePicker(false);

        /* Data */
        tvDes.setText(setTitleDes());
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

        // Passing the edited attributes here applies the full-width, wrap-content size and the
        // vertical offset of one full screen height to the dialog window.
        onWindowAttributesChanged(lp);
    }

    /**
     * 选择Dialog后返回数据 @Override :自定义
     *
     * @param hourMinute 时和分
     */
    protected abstract void timeSelected(String hourMinute);


    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                // If neither the wheel nor setSelectTime has set a value yet, the subclass
                // receives null.
                timeSelected(selectHourMinute);
                cancel();
                break;
        }
    }

    /**
     * 显示时间
     *
     * @param selectHourMinute 01:30类型
     */
    public void setSelectTime(String selectHourMinute) {
        // Expects "hour:minute" text, so "01:30" gives hour 1 and minute 30. Text without a colon
        // throws ArrayIndexOutOfBoundsException in parseTime, and non-digits throw
        // NumberFormatException.
        String hour = parseTime(selectHourMinute, 0);
        String minute = parseTime(selectHourMinute, 1);
        hourAndMinutePicker.setTime(Integer.parseInt(hour), Integer.parseInt(minute));
        this.selectHourMinute = selectHourMinute;
    }

    private String parseTime(String selectHourMinute, int position) {
        String[] split = selectHourMinute.split(":");
        if (position == 0) {
            return split[0];
        } else {
            return split[1];
        }
    }


    private HourAndMinutePicker.OnTimeSelectedListener timeSelectedListener = new HourAndMinutePicker.OnTimeSelectedListener() {
        @Override
        public void onTimeSelected(int hour, int minute) {
            // Parsing and reformatting through "HH:mm" zero-pads the values: hour 9 and minute 5
            // give "9:5", which comes back as "09:05". A parse failure is only printed and leaves
            // the previous value in place.
            String timeStr = hour + ":" + minute;
            String dateStr = "HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
            try {
                Date date = sdf.parse(timeStr);
                String dateValue = sdf.format(date);
                selectHourMinute = dateValue;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
}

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

import com.caldalia.datepicker.date.DatePicker;
import com.lannovik.Microwear.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom-anchored date picker dialog. Subclasses set the description and the selectable range in
 * setDateDuring() and receive the confirmed date as "yyyy-MM-dd" in positiveSelect.
 */
public abstract class BaseDateDialog extends Dialog {

    @BindView(R.id.datePicker)
    DatePicker datePicker;
    @BindView(R.id.tv_date_des)
    TextView tvDateDes;

    private final Activity activity;
    private String selectDate;

    private final DatePicker.OnDateSelectedListener selectedListener = (year, month, day) -> {
        // Parsing then formatting pads single digits, so 2024-1-5 becomes "2024-01-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = format.parse(year + "-" + month + "-" + day);
            selectDate = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    };

    public BaseDateDialog(Activity activity) {
        super(activity, R.style.DateDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_date);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setViewLocation();
        datePicker.setOnDateSelectedListener(selectedListener);
        setDateDuring();
    }

    /**
     * Hook run once the views exist: subclasses call setDateDes and setDateDuring(max, min) here.
     * By default the picker keeps its own range.
     */
    public void setDateDuring() {
    }

    /** The text above the picker. */
    public void setDateDes(String des) {
        tvDateDes.setText(des);
    }

    /** The selectable range, latest date first (both in ms). */
    public void setDateDuring(long maxDate, long minDate) {
        datePicker.setMaxDate(maxDate);
        datePicker.setMinDate(minDate);
    }

    /** Called with the chosen "yyyy-MM-dd" date when the user confirms. */
    public abstract void positiveSelect(String date);

    /**
     * Shows and preselects a "yyyy-MM-dd" date; call after show(). Fewer than three parts or
     * non-numeric parts throw.
     */
    public void setSelectDate(String date) {
        String[] args = date.split("-");
        datePicker.setDate(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        selectDate = date;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                positiveSelect(selectDate);
                cancel();
                break;
        }
    }

    /** Full width at the bottom of the screen. */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = dm.heightPixels;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
    }
}

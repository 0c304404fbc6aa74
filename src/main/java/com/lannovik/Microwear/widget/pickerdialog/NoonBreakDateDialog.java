package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import butterknife.BindView;

import com.caldalia.datepicker.simple.SinglePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog;

import java.text.NumberFormat;

/**
 * Edits a start and end time of day with four wheel pickers and reports the result as text. The
 * pickers report selections through the listeners attached in initData, which copy each reported
 * value straight into the matching field. setTimeRange presets both fields and pickers from a
 * string, and onConfirm checks that start comes strictly before end. It then either calls
 * TimeRangeError or passes a zero-padded range to showTimeRange. The pickers are bound views, so
 * setTimeRange must run only after binding.
 */
public abstract class NoonBreakDateDialog extends BaseWheelViewDialog {

    /**
     * The four ints hold the hour or minute itself, not a formatted value; they start at 0, which
     * gives 00:00 if nothing is set or picked.
     */
    private int startHourI;
    private int startMinuteI;
    private int endHourI;
    private int endMinuteI;

    /**
     * Each listener stores the value its picker reports as the hour or minute directly, matching
     * the numbers setTimeRange passes to setSelected.
     */
    private SinglePicker.OnItemSelectedListener startHourL = startHourI -> this.startHourI = startHourI;
    private SinglePicker.OnItemSelectedListener startMinuteL = startMinuteI -> this.startMinuteI = startMinuteI;
    private SinglePicker.OnItemSelectedListener endHourL = endHourI -> this.endHourI = endHourI;
    private SinglePicker.OnItemSelectedListener endMinuteL = endMinuteI -> this.endMinuteI = endMinuteI;

    @BindView(R.id.start_hour)
    SinglePicker startHour;
    @BindView(R.id.start_minute)
    SinglePicker startMinute;
    @BindView(R.id.end_hour)
    SinglePicker endHour;
    @BindView(R.id.end_minute)
    SinglePicker endMinute;

    public NoonBreakDateDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        startHour.setOnItemSelectedListener(startHourL);
        startMinute.setOnItemSelectedListener(startMinuteL);
        endHour.setOnItemSelectedListener(endHourL);
        endMinute.setOnItemSelectedListener(endMinuteL);
    }

    public void setTimeRange(String timeRange) {
        // Expects the form hour:minute-hour:minute. For example, 12:00-14:30 gives 12, 0, 14 and
        // 30; a missing dash or colon throws an array index error, and non-digits throw
        // NumberFormatException.
        String [] split = timeRange.split("-");
        startHourI = Integer.parseInt(split[0].split(":")[0]);
        startMinuteI = Integer.parseInt(split[0].split(":")[1]);
        endHourI = Integer.parseInt(split[1].split(":")[0]);
        endMinuteI = Integer.parseInt(split[1].split(":")[1]);
        startHour.setSelected(startHourI);
        startMinute.setSelected(startMinuteI);
        endHour.setSelected(endHourI);
        endMinute.setSelected(endMinuteI);
    }

    @Override
    protected void onConfirm() {
        // The base confirm runs first, even when the range turns out to be invalid.
        super.onConfirm();
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Two minimum digits turn 9 into 09 and 5 into 05; the number format follows the default
        // locale.
        nf.setMinimumIntegerDigits(2);
        int start = Integer.parseInt(String.valueOf(startHourI))*60+Integer.parseInt(String.valueOf(startMinuteI));
        int end = Integer.parseInt(String.valueOf(endHourI))*60+Integer.parseInt(String.valueOf(endMinuteI));
        // Compares minutes since midnight. For 12:30-14:00, start is 750 and end is 840, so the
        // range passes; an equal start and end is rejected, and so is a range that crosses
        // midnight.
        if (start >= end){
            TimeRangeError();
            return;
        }
        showTimeRange(nf.format(startHourI)+":"+
                nf.format(startMinuteI)+
                "-"+
                nf.format(endHourI)+":"+
                nf.format(endMinuteI));
    }

    public abstract void showTimeRange(String timeRange);

    public abstract void TimeRangeError();


    @Override
    protected int getCenterTitle() {
        return R.string.str_user_noon_range;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_noon_break_date;
    }
}

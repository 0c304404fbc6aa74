/*
 * Time selector made of an hour wheel holding the 24 labels "00" to "23" and a MinutePicker. Hour
 * changes arrive as wheel positions and minute changes through the MinutePicker's own listener.
 * Each is cached in mHour or mMinute, and the pair is sent to the listener together.
 * setEnTimePicker rebuilds both wheels and reports the time then shown.
 */
package com.caldalia.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.caldalia.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * An hour wheel ("00" to "23") beside a MinutePicker; every change is reported as
 * (hour, minute).
 */
public class HourAndMinutePicker extends LinearLayout {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    private final WheelPicker<String> mHourPicker;
    private final MinutePicker mMinutePicker;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private int mHour;
    private int mMinute;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourAndMinutePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        mHourPicker = new WheelPicker<>(context);
        // The widest hour label has two digits, so "00" is given as the widest item text.
        mHourPicker.setItemMaximumWidthText("00");
        updateHour();
        mMinutePicker = new MinutePicker(context);
        addView(mHourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mMinutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mHourPicker.setOnWheelChangeListener((item, position) -> {
            // Label i sits at position i, so the position is the hour; e.g. "07" is at position 7.
            mHour = position;
            notifyTimeSelected();
        });
        mMinutePicker.setOnMinuteSelectedListener(minute -> {
            mMinute = minute;
            notifyTimeSelected();
        });
    }

    private void updateHour() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Zero-padded to two digits, e.g. 7 becomes "07".
            list.add(String.format("%02d", i));
        }
        mHourPicker.setDataList(list);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        mOnTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Selects hour (0-23) and minute (0-59) without animation.
     */
    public void setTime(int hour, int minute) {
        // The hour's list position equals the hour, so the hour is passed directly.
        mHourPicker.setCurrentPosition(hour, false);
        mMinutePicker.setSelectedMinute(minute, false);
    }

    /**
     * Rebuilds both wheels for the English or Chinese picker and reports the time shown, so a
     * listener set before this call starts with the current selection.
     */
    public void setEnTimePicker(boolean en) {
        updateHour();
        mMinutePicker.setEn(en);
        // Reads the positions back after the rebuild, so the cached values match what the wheels
        // now show.
        mHour = mHourPicker.getCurrentPosition();
        mMinute = mMinutePicker.getCurrentPosition();
        notifyTimeSelected();
    }

    private void notifyTimeSelected() {
        if (mOnTimeSelectedListener != null) {
            mOnTimeSelectedListener.onTimeSelected(mHour, mMinute);
        }
    }
}

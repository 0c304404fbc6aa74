/*
 * A wheel of two-digit minute labels from minMinute up to but not including maxMinute, rebuilt by
 * updateMinute whenever the upper bound or the language flag changes. When the wheel settles, the
 * position is turned back into a minute number and passed to an optional listener.
 */
package com.caldalia.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.caldalia.datepicker.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MinutePicker extends WheelPicker<String> {
    int minMinute = 0;
    int maxMinute = 60;
    private OnMinuteSelectedListener mOnMinuteSelectedListener;
    private boolean isEn;

    public MinutePicker(Context context) {
        this(context, null);
    }

    public MinutePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinutePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes items by a two-character sample, matching the width of the %02d labels the list
        // holds.
        setItemMaximumWidthText("00");

        NumberFormat formatToUse = NumberFormat.getNumberInstance();
        formatToUse.setMinimumIntegerDigits(2);
        updateMinute();
        setOnWheelChangeListener((item, position) -> {
            // list starts at minMinute, so the position is an offset from it
            int minute = minMinute + position;
            if (mOnMinuteSelectedListener != null) {
                mOnMinuteSelectedListener.onMinuteSelected(minute);
            }
        });
    }

    public void setEn(boolean en) {
        isEn = en;
        updateMinute();
    }

    private void updateMinute() {
        List<String> list = new ArrayList<>();
        // The upper bound is exclusive: the defaults 0 and 60 give the 60 labels "00" to "59".
        for (int i = minMinute; i < maxMinute; i++) {
            list.add(String.format("%02d", i));
        }

        setDataList(list);
    }

    public void setMaxMinute(int maxMinute) {
        this.maxMinute = maxMinute;
        updateMinute();
    }

    public void setSelectedMinute(int minute) {
        setSelectedMinute(minute, true);
    }

    public void setSelectedMinute(int minute, boolean smoothScroll) {
        // The minute is used directly as a list index, which equals the minute value while the
        // list starts at zero.
        setCurrentPosition(minute, smoothScroll);
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener onMinuteSelectedListener) {
        this.mOnMinuteSelectedListener = onMinuteSelectedListener;
    }

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(int minute);
    }
}

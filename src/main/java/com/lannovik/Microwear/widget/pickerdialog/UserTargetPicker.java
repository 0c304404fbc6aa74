/*
 * A wheel picker of step targets from 1000 to 50000 in steps of 1000, with the list built once in
 * the constructor. Selection is set and reported by list position: setSelectedTarget scrolls to a
 * position, and each wheel change passes the new position to the registered
 * OnTargetSelectedListener, if one is set.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.caldalia.datepicker.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class UserTargetPicker extends WheelPicker<Integer> {

    public UserTargetPicker(Context context) {
        this(context, null);
    }

    public UserTargetPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTargetPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("1000");
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumIntegerDigits(2);
        this.setDataFormat(numberFormat);
        updateTarget();
        // The listener receives the position, not the item value; the value is 1000 * (position +
        // 1), so position 9 means 10000.
        setOnWheelChangeListener((item, position) -> {
            if (mOnTargetSelectedListener != null) {
                mOnTargetSelectedListener.onWeightSelected(position);
            }
        });

        setHalfVisibleItemCount(4);
        setZoomInSelectedItem(false);
    }

    private void updateTarget() {
        List<Integer> targets = new ArrayList<>();
        for (int i=0;i<50;i++){
            // Index i holds 1000 * (i + 1): index 0 is 1000 and index 49 is 50000.
            targets.add(1000*(i+1));
        }
        this.setDataList(targets);
    }

    public void setSelectedTarget(int position) {
        // Defaults to an animated scroll.
        this.setSelectedTarget(position, true);
    }

    /**
     * Takes a list position, not a step count.
     */
    public void setSelectedTarget(int position, boolean smooth) {
        this.setCurrentPosition(position, smooth);
    }

    public void setOnTargetSelectedListener(OnTargetSelectedListener listener) {
        this.mOnTargetSelectedListener = listener;
    }

    private OnTargetSelectedListener mOnTargetSelectedListener;

    public interface OnTargetSelectedListener {
        void onWeightSelected(int weight);
    }

}

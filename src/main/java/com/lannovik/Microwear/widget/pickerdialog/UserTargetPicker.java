package com.lannovik.Microwear.widget.pickerdialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.caldalia.datepicker.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of step targets from 1000 to 50000 in steps of 1000.
 */
public class UserTargetPicker extends WheelPicker<Integer> {

    public UserTargetPicker(Context context) {
        this(context, null);
    }

    public UserTargetPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTargetPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes each item for four digits; the 10000 and larger values are wider than this sample
        // text.
        setItemMaximumWidthText("1000");
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // Pads single-digit numbers to two digits, though every value shown here already has at
        // least four.
        numberFormat.setMinimumIntegerDigits(2);
        this.setDataFormat(numberFormat);
        updateTarget();
        setOnWheelChangeListener((item, position) -> {
            if (mOnWeightSelectedListener != null) {
                // The listener receives the list position, not the target value; position 0 means
                // 1000.
                mOnWeightSelectedListener.onWeightSelected(position);
            }
        });

        setHalfVisibleItemCount(4);
        setZoomInSelectedItem(false);
    }

    private void updateTarget() {
        List<Integer> years = new ArrayList<>();
        for (int i=0;i<50;i++){
            years.add(1000*(i+1));
        }
        this.setDataList(years);
    }

    public void setSelectedTarget(int wegith) {
        this.setSelectedTarget(wegith, true);
    }

    /**
     * Takes a list position, not a step count, despite the parameter name.
     */
    public void setSelectedTarget(int wegith, boolean smooth) {
        this.setCurrentPosition(wegith, smooth);
    }

    public void setOnTargetSelectedListener(OnTargetSelectedListener listener) {
        this.mOnWeightSelectedListener = listener;
    }

    private OnTargetSelectedListener mOnWeightSelectedListener;

    public interface OnTargetSelectedListener {
        void onWeightSelected(int weight);
    }

}

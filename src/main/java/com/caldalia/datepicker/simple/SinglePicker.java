/*
 * A wheel picker over consecutive integers whose bounds come from the SinglePicker XML attributes
 * (0 to 20 by default) or from setNumberRange, after which updateData rebuilds the list. When the
 * number_format attribute is set, a NumberFormat padding values to at least two digits is handed
 * to the base class. Each wheel selection is forwarded as a plain int to an optional listener.
 */
package com.caldalia.datepicker.simple;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.caldalia.datepicker.R;
import com.caldalia.datepicker.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SinglePicker extends WheelPicker<Integer> {
    private int minNum;
    private int maxNum;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isNumberFormat;

    public SinglePicker(Context context) {
        this(context, null);
    }

    public SinglePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SinglePicker);
        minNum = a.getInt(R.styleable.SinglePicker_minNum, 0);
        maxNum = a.getInt(R.styleable.SinglePicker_maxNum, 20);
        isNumberFormat = a.getBoolean(R.styleable.SinglePicker_number_format, false);
        a.recycle();

        if (isNumberFormat) {
            NumberFormat formatToUse = NumberFormat.getNumberInstance();
            formatToUse.setMinimumIntegerDigits(2);
            setDataFormat(formatToUse);
        }
        // Fills the wheel once the range attributes have been read, so the picker has items before
        // any setter is called.
        updateData();

        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position) {
                // The listener is optional, so a null one is skipped; the selected item itself is
                // passed on, not its position.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(item);
                }
            }
        });
    }

    public void setNumberRange(int minNum, int maxNum) {
        this.minNum = minNum;
        this.maxNum = maxNum;
        updateData();
    }

    private void updateData() {
        List<Integer> list = new ArrayList<>();
        // Both ends are inclusive: min 3 and max 5 give 3, 4, 5, while a max below the min gives
        // an empty list.
        for (int i = minNum; i <= maxNum; i++) {
            list.add(i);
        }
        setDataList(list);
    }

    public void setSelected(int position) {
        setSelected(position, true);
    }

    /**
     * position is an index into the list, not the number itself: with minNum 5, the value 7 sits
     * at position 2.
     */
    public void setSelected(int position, boolean smoothScroll) {
        setCurrentPosition(position, smoothScroll);
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int num);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}

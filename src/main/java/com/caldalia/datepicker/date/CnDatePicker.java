/*
 * Chinese-unit DatePicker: only the DecimalFormat patterns change, adding a 年, 月 or 日 suffix to
 * each wheel item, while range and selection logic stay in the parent.
 */
package com.caldalia.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * DatePicker whose items carry the Chinese units: "2000年", "01月", "05日".
 */
public class CnDatePicker extends DatePicker {

    public CnDatePicker(Context context) {
        this(context, null);
    }

    public CnDatePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CnDatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String[] getFormatPatterns() {
        // Zero digits pad the value, so 5 shows as 05月 and 2000 as 2000年.
        return new String[]{"0000年", "00月", "00日"};
    }
}

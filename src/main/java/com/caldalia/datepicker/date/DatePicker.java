/*
 * Three-wheel date selector kept inside a min/max range. Each wheel's report is stored in mYear,
 * mMonth or mDay. refresh() then clamps year, month and day in turn, since each one's bounds
 * depend on the ones before it, and refills the wheels. The listener then gets the resulting date.
 * The range setters change the bounds and call refresh() without notifying, while setDate also
 * notifies.
 */
package com.caldalia.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.caldalia.datepicker.WheelPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year, month and day wheels side by side. Months run 1 to 12; the day wheel follows the month's
 * length, and all three keep within the min/max dates. Every change is reported as
 * (year, month, day).
 */
public class DatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final WheelPicker<Integer> mYearPicker;
    private final WheelPicker<Integer> mMonthPicker;
    private final WheelPicker<Integer> mDayPicker;
    private OnDateSelectedListener mOnDateSelectedListener;

    private final Calendar mMinDate = Calendar.getInstance();
    private final Calendar mMaxDate = Calendar.getInstance();
    private int mYear;
    private int mMonth;
    private int mDay;
    /** Set while the wheels are refilled, so their own reports are ignored. */
    private boolean mUpdating;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Called during construction, so an override in a subclass runs before that subclass's own
        // fields are initialized and must not read them.
        String[] patterns = getFormatPatterns();
        mYearPicker = createWheel(context, patterns[0]);
        mMonthPicker = createWheel(context, patterns[1]);
        mDayPicker = createWheel(context, patterns[2]);

        // Default range until a setter changes it: 1 January 1900 through 31 December 2100.
        mMinDate.set(1900, Calendar.JANUARY, 1);
        mMaxDate.set(2100, Calendar.DECEMBER, 31);
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to keep months 1 to 12; e.g. MARCH (2)
        // becomes 3.
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);

        mYearPicker.setOnWheelChangeListener((item, position) -> {
            if (!mUpdating) {
                mYear = item;
                // A new year can change the allowed months and the month length, so the other
                // wheels are refilled before the date is reported.
                refresh();
                notifyDateSelected();
            }
        });
        mMonthPicker.setOnWheelChangeListener((item, position) -> {
            if (!mUpdating) {
                mMonth = item;
                refresh();
                notifyDateSelected();
            }
        });
        mDayPicker.setOnWheelChangeListener((item, position) -> {
            if (!mUpdating) {
                // Day bounds depend only on year and month, so no refill is needed for a day
                // change.
                mDay = item;
                notifyDateSelected();
            }
        });
        refresh();
    }

    /**
     * DecimalFormat patterns for the year, month and day items.
     */
    protected String[] getFormatPatterns() {
        return new String[]{"0000", "00", "00"};
    }

    private WheelPicker<Integer> createWheel(Context context, String pattern) {
        WheelPicker<Integer> wheel = new WheelPicker<>(context);
        wheel.setDataFormat(new DecimalFormat(pattern));
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        mOnDateSelectedListener = onDateSelectedListener;
    }

    /**
     * Latest selectable date, in milliseconds.
     */
    public void setMaxDate(long maxDate) {
        mMaxDate.setTimeInMillis(maxDate);
        // The selection may move to stay in range, but no listener is called here.
        refresh();
    }

    /**
     * Earliest selectable date, in milliseconds.
     */
    public void setMinDate(long minDate) {
        mMinDate.setTimeInMillis(minDate);
        refresh();
    }

    /**
     * Selects year, month (1-12) and day, moved into the min/max range, and reports it.
     */
    public void setDate(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        refresh();
        notifyDateSelected();
    }

    /**
     * Refills the three wheels for the current range and moves the selection inside it.
     */
    private void refresh() {
        // Order matters: month bounds depend on the clamped year, and day bounds on the clamped
        // year and month.
        mUpdating = true;
        int minYear = mMinDate.get(Calendar.YEAR);
        int maxYear = mMaxDate.get(Calendar.YEAR);
        mYear = clamp(mYear, minYear, maxYear);
        fill(mYearPicker, minYear, maxYear, mYear);

        // Only the first and last years restrict months; e.g. with a minimum of 15 March 2000,
        // year 2000 allows months 3 to 12, so a month of 2 becomes 3.
        int minMonth = mYear == minYear ? mMinDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = mYear == maxYear ? mMaxDate.get(Calendar.MONTH) + 1 : 12;
        mMonth = clamp(mMonth, minMonth, maxMonth);
        fill(mMonthPicker, minMonth, maxMonth, mMonth);

        Calendar month = Calendar.getInstance();
        // A cleared calendar set to the first of the chosen month, whose actual maximum day gives
        // that month's length.
        month.clear();
        month.set(mYear, mMonth - 1, 1);
        boolean minMonthReached = mYear == minYear && mMonth == mMinDate.get(Calendar.MONTH) + 1;
        boolean maxMonthReached = mYear == maxYear && mMonth == mMaxDate.get(Calendar.MONTH) + 1;
        int minDay = minMonthReached ? mMinDate.get(Calendar.DAY_OF_MONTH) : 1;
        // E.g. February 2024 gives 29, so a day of 31 is clamped to 29; in the maximum date's own
        // month that date's day is the bound instead.
        int maxDay = maxMonthReached ? mMaxDate.get(Calendar.DAY_OF_MONTH) : month.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay = clamp(mDay, minDay, maxDay);
        fill(mDayPicker, minDay, maxDay, mDay);
        mUpdating = false;
    }

    private static void fill(WheelPicker<Integer> wheel, int from, int to, int selected) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        wheel.setDataList(list);
        // selected is already clamped into from..to, so the position is its offset; months 3 to 12
        // with month 5 selected gives position 2.
        wheel.setCurrentPosition(selected - from, false);
    }

    private static int clamp(int value, int min, int max) {
        // E.g. clamp(13, 1, 12) is 12 and clamp(0, 1, 12) is 1; if min exceeds max the result is
        // min.
        return Math.max(min, Math.min(value, max));
    }

    private void notifyDateSelected() {
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(mYear, mMonth, mDay);
        }
    }
}

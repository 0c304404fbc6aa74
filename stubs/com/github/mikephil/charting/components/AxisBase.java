// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range, where its labels go and how they read. The chart calls calculate() with the
 * data bounds and then computeAxisValues() before each draw; the labels are then asked of the
 * value formatter one by one through getFormattedLabel().
 */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = Utils.convertDpToPixel(1f);
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = Utils.convertDpToPixel(1f);
    protected DashPathEffect mGridDashPathEffect;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mCenterAxisLabels = false;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();

    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;
    /** Label positions computed for the current range. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }

    public void setGridLineWidth(float widthDp) { mGridLineWidth = Utils.convertDpToPixel(widthDp); }
    public float getGridLineWidth() { return mGridLineWidth; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public float getAxisLineWidth() { return mAxisLineWidth; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

    /** Number of labels wanted (kept between 2 and 25); not forced, so positions fall on round values. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    /** Smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    /** Labels sit between two label positions instead of on them. */
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }

    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }

    /** The formatter set by the app, or one printing the value with the decimals of the label step. */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            return (value, axis) -> {
                StringBuilder p = new StringBuilder("###,###,###,##0");
                if (mDecimals > 0) p.append('.');
                for (int i = 0; i < mDecimals; i++) p.append('0');
                return new DecimalFormat(p.toString()).format(value);
            };
        }
        return mAxisValueFormatter;
    }

    /** Text of the label at index i of mEntries, asked of the value formatter. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }

    /** Extra room (in axis units) below the smallest value. */
    public void setSpaceMin(float space) { mSpaceMin = space; }

    /** Extra room (in axis units) above the largest value. */
    public void setSpaceMax(float space) { mSpaceMax = space; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    /** Sets the axis range from the data bounds, unless a minimum or maximum was fixed by the app. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            if (!mCustomAxisMin) min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Places the labels between min and max (normally the visible part of the axis). */
    public void computeAxisValues(float min, float max) {
        double range = Math.abs(max - min);
        if (mLabelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        double interval;
        List<Float> values = new ArrayList<>();
        if (mForceLabels) {
            interval = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) values.add((float) (min + i * interval));
        } else {
            interval = roundToNextSignificant(range / mLabelCount);
            if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            if ((int) (interval / magnitude) > 5) interval = Math.floor(10 * magnitude);
            double first = Math.ceil(min / interval) * interval;
            if (mCenterAxisLabels) first -= interval;
            double last = Math.nextUp(Math.floor(max / interval) * interval);
            for (double f = first; f <= last && values.size() < 1000; f += interval) {
                values.add((float) (f == 0.0 ? 0.0 : f));
            }
        }
        if (mCenterAxisLabels) {
            for (int i = 0; i < values.size(); i++) values.set(i, values.get(i) + (float) (interval / 2));
        }
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) mEntries[i] = values.get(i);
        mEntryCount = mEntries.length;
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isInfinite(number) || Double.isNaN(number)) return 0;
        int pw = 1 - (int) Math.ceil(Math.log10(Math.abs(number)));
        double magnitude = Math.pow(10, pw);
        return Math.round(number * magnitude) / magnitude;
    }
}

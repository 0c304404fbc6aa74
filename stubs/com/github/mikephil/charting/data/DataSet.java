// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries plus the style shared by every kind of data set: colours, value text, axis side and
 * highlight look. The entry list is kept by reference, as callers hand it in.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected MPPointF mIconsOffset = new MPPointF(0, 0);
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected IValueFormatter mValueFormatter;
    protected boolean mHighlightEnabled = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mDrawHorizontalHighlight = true;
    protected boolean mDrawVerticalHighlight = true;
    protected float mHighlightLineWidth = 0.5f;
    protected DashPathEffect mHighlightDashPathEffect;
    protected float mFormSize = 8f;
    protected float mFormLineWidth = 3f;
    protected DashPathEffect mFormLineDashEffect;

    protected float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void setValues(List<T> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        if (mValues == null) return;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, entryLow(e));
            mYMax = Math.max(mYMax, entryHigh(e));
        }
    }

    /** Lowest y an entry reaches (a candle's low, a bar's base). */
    protected float entryLow(T e) {
        return e.getY();
    }

    /** Highest y an entry reaches (a candle's high, a bar's top). */
    protected float entryHigh(T e) {
        return e.getY();
    }

    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public boolean addEntry(T e) {
        if (e == null) return false;
        mValues.add(e);
        calcMinMax();
        return true;
    }

    @Override
    public boolean removeEntry(int index) {
        if (index < 0 || index >= mValues.size()) return false;
        mValues.remove(index);
        calcMinMax();
        return true;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    /**
     * This stub copies the list, while MPAndroidChart keeps the given list itself, so later
     * changes to that list reach the data set there but not here.
     */
    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    public int getColor() {
        return mColors.get(0);
    }

    /** Colours repeat when there are more entries (or stack segments) than colours. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }

    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    public boolean isDrawIconsEnabled() { return mDrawIcons; }

    public void setIconsOffset(MPPointF offset) { mIconsOffset = offset; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }

    /**
     * This stub stores the size as given, so getValueTextSize returns dp; MPAndroidChart converts
     * it from dp to pixels in this setter, and its default of 17 is a pixel size.
     */
    public void setValueTextSize(float sizeDp) { mValueTextSize = sizeDp; }
    public float getValueTextSize() { return mValueTextSize; }

    public void setValueFormatter(IValueFormatter f) { mValueFormatter = f; }
    public IValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }

    public void setHighLightColor(int color) { mHighLightColor = color; }
    public int getHighLightColor() { return mHighLightColor; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlight = enabled; }
    public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }

    public void setDrawVerticalHighlightIndicator(boolean enabled) { mDrawVerticalHighlight = enabled; }
    public boolean isVerticalHighlightIndicatorEnabled() { return mDrawVerticalHighlight; }

    /**
     * The width is kept unconverted here, while MPAndroidChart converts it from dp to pixels when
     * it is set.
     */
    public void setHighlightLineWidth(float widthDp) { mHighlightLineWidth = widthDp; }
    public float getHighlightLineWidth() { return mHighlightLineWidth; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getDashPathEffectHighlight() { return mHighlightDashPathEffect; }

    public void setFormSize(float sizeDp) { mFormSize = sizeDp; }
    public void setFormLineWidth(float widthDp) { mFormLineWidth = widthDp; }
    public void setFormLineDashEffect(DashPathEffect effect) { mFormLineDashEffect = effect; }
}

// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mHighLightAlpha = 120;
    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = 0xff000000;
    }

    @Override
    protected float entryLow(BarEntry e) {
        return Math.min(0f, lowestStackSum(e));
    }

    @Override
    protected float entryHigh(BarEntry e) {
        return Math.max(0f, e.getY());
    }

    private static float lowestStackSum(BarEntry e) {
        if (!e.isStacked()) return e.getY();
        float neg = 0;
        for (float v : e.getYVals()) if (v < 0) neg += v;
        return neg;
    }

    /** Alpha (0..255) of the highlight drawn over a selected bar. */
    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
    public int getHighLightAlpha() { return mHighLightAlpha; }

    /** Legend labels of the stack segments, in stack order. */
    public void setStackLabels(String[] labels) { mStackLabels = labels; }
    public String[] getStackLabels() { return mStackLabels; }
}

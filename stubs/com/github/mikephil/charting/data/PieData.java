// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0;
        PieDataSet set = getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getY());
        return sum;
    }
}

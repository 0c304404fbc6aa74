// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData(CandleDataSet... dataSets) {
        super(dataSets);
    }
}

// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** What a fill formatter may ask of the line chart. */
public interface LineDataProvider {
    LineData getLineData();
}

// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis position into its label; asked once per label each time the axis is drawn. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

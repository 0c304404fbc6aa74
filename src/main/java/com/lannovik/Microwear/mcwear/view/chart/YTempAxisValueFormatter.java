/*
 * The left-axis value formatter used by TempChartHelper; getFormattedValue returns null for every
 * value and axis.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class YTempAxisValueFormatter  implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return null;
    }
}

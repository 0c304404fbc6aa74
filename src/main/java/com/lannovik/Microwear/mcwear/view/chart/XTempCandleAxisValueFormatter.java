/*
 * Produces x-axis labels by truncating the value to an int and reading that position of the given
 * list, so 4.0 reads the fifth string. Any exception from the lookup is printed along with the
 * value, and the label is empty.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class XTempCandleAxisValueFormatter implements IAxisValueFormatter {
    private List<String> mXData;

    public XTempCandleAxisValueFormatter(List<String> xData) {
        this.mXData = xData;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String result = "";
        try {
            int newValue = (int) value;
            result = mXData.get(newValue);
        } catch (Exception e) {
            System.out.println(value);
            e.printStackTrace();

        }
        return result;
    }

}

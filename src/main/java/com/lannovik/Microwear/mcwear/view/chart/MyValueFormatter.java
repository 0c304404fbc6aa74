/*
 * Labels a bar with one of the stacked values of its entry, chosen by the data set index. The
 * value argument is ignored.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lannovik.Microwear.util.StringUtils;

public class MyValueFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // Requires a BarEntry with a stacked y-values array longer than dataSetIndex; other
        // entries fail on the cast or the array read.
        BarEntry barEntry = (((BarEntry) entry));
        float[] yVals = barEntry.getYVals();
        double text = yVals[dataSetIndex];

        // Formatted with two as the precision argument.
        return StringUtils.double2String(text, 2);
    }


}

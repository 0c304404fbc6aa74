package com.lannovik.Microwear.mcwear.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * Maps an x position to the label at that index of the list. Labels of the form "label#detail"
 * show only the part before '#'; positions outside the list give an empty label.
 */
public class StringAxisValueFormatter implements IAxisValueFormatter {

    private List<String> mStrs;

    public StringAxisValueFormatter(List<String> strs) {
        mStrs = strs;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (index < 0 || index >= mStrs.size()) {
            return "";
        }
        return mStrs.get(index).split("#")[0];
    }
}

/*
 * Turns axis positions into labels for a day, week or month chart, taking the part of each label
 * before '#'. The chart's float position is truncated to a list index, and the type decides which
 * indices get text. Indices that fail the type's rule get an empty label.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

//x坐标自定义label
public class HeartDayAxisValueFormatter implements IAxisValueFormatter {

    private int mType = 1;// 1 一天  2 一周  3 一月

    /**
     * The list passed to the constructor replaces this empty default and is used by reference.
     */
    private List<String> mAxisList = new ArrayList<>();

    public HeartDayAxisValueFormatter(List<String> xAxisList, int type) {
        mAxisList = xAxisList;
        mType = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        String xLabele = "";
        int index = (int) value;
        // Each call prints the index to standard output, once more for type 1.
        System.out.println("-->" + index);
        if (mType == 1) {
            System.out.println("---->" + index);
            // Type 1 checks only the range 0..23, not the list size, so the day list must hold at
            // least 24 labels.
            if (index >= 0 && index < 24) {
                String xVal = mAxisList.get(index);

                xLabele = xVal(xVal);

            }

        } else if (mType == 2) {

            // Only indices from 0 to 7 that fall inside the label list get text.
            if (index >= 0 && index <= 7 && index < mAxisList.size()) {
                String xVal = mAxisList.get(index);
                xLabele = xVal(xVal);
            }

        } else if (mType == 3) {
            // Type 3 labels only odd indices, so every other day shows text: index 5 gets its
            // label, while index 4 gets "".
            if (index >= 0 && index % 2 > 0 && index < mAxisList.size()) {

                String xVal = mAxisList.get(index);
                xLabele = xVal(xVal);
            }

        }

        return xLabele;
    }

    /**
     * Unlike the markers, which read after the '#', this returns the part before the first '#'; a
     * label with no '#' is returned whole.
     */
    private String xVal(String dateStr) {
        return dateStr.split("#")[0];
    }
}

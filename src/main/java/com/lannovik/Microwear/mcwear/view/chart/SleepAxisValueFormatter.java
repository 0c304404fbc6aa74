/*
 * Turns an x-axis position into a label from the given list, keeping only the text before the
 * first '#', and returns "" for positions its type does not label.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class SleepAxisValueFormatter implements IAxisValueFormatter {


    private List<String> mAxisList = new ArrayList<>();
    private int mType = 1;

    public SleepAxisValueFormatter(List<String> axisList, int type) {
        mAxisList = axisList;
        mType = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String val = "";
        // The float is truncated, so 5.7 gives index 5; types 1 and 2 bound it by 24 and 8, not by
        // the list size, so the list must hold that many labels.
        int index = (int) value;
        if (mType == 1) {//日
            if (index >= 0 && index < 24) {
                val = xVal(mAxisList.get(index));
                return val;
            }
        } else if (mType == 2) { //周
            if (index >= 0 && index < 8) {
                val = xVal(mAxisList.get(index));
                return val;
            }
        } else if (mType == 3) { //月
            // Type 3 labels only odd indices inside the list, so 5 gets a label and 4 gets "".
            if ((index >= 0) && (index % 2 > 0) && (index < mAxisList.size())) {

                val = xVal(mAxisList.get(index));
                return val;
            }
        }
        return val;
    }


    private String xVal(String val) {
        return val.split("#")[0];
    }
}

/*
 * A bar chart marker that shows only the highlighted y value, formatted with two as the precision
 * argument. It is placed centered above the touched point.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;

@SuppressLint("ViewConstructor")
public class MyBarChartMarkerView extends MarkerView {

    private final TextView tvContent;

    /**
     * layoutResource must contain a TextView with id tvContent.
     */
    public MyBarChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String value = StringUtils.double2String(e.getY(), 2);
        tvContent.setText(value);
        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // A new offset is built on each call from the current size; integer division makes a width
        // of 101 give -50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}

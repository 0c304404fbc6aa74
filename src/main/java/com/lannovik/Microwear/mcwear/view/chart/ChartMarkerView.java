/*
 * Marker shown for a tapped chart point. It looks up the x label at the entry's index and shows
 * "value+unit | label part" in an ArrowTextView bubble, or hides the bubble for empty points. The
 * offset places the bubble centered above the point.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;

import java.util.List;

public class ChartMarkerView extends MarkerView {

    private ArrowTextView tvContent;//当点击柱形图时显示的TextView
    private View vw_col;
    private String mUnit = "";
    private int mType;

    private List<String> mXAxisValue;
    private MPPointF mOffset;


    public ChartMarkerView(Context context, int layoutResource, List<String> xAxisValue, int type, String unit) {
        super(context, layoutResource);
        mType = type;
        mUnit = unit;
        mXAxisValue = xAxisValue;
        tvContent = findViewById(R.id.tvContent);
        vw_col = findViewById(R.id.vw_col);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The bubble is hidden first, so zero, negative or out-of-range points show no text even
        // though the marker view is reused.
        tvContent.setVisibility(View.GONE);
        int xAxis = (int) e.getX();
        if (xAxis < mXAxisValue.size()) {
            String name = mXAxisValue.get(xAxis);
            String valueText = StringUtils.double2String(e.getY(), 2);
            if ( e.getY()>0) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(valueText + mUnit + " | " + xVal(name));
            }
        }

        super.refreshContent(e, highlight);
    }


    private String xVal(String name) {
        // Labels must contain '#', and the text after the first one is shown: "12#Mon" shows
        // "Mon". A label without '#' throws ArrayIndexOutOfBoundsException.
        return name.split("#")[1];
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed from the marker's size at the first call and then cached, so
        // later size changes do not move it.
        if (mOffset == null) {
            // center the marker horizontally, above the entry
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }

}

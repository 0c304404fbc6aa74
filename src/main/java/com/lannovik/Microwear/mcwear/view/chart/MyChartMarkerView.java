/*
 * A chart marker that shows a value with its unit and a label part, built on the project's
 * MpMarkerView. The text view is looked up in onLayout, not in the constructor, so a layout pass
 * must run before refreshContent. Two offsets are supplied: a default one that centers the marker
 * vertically to the right of the point, and one that places its bottom-right corner at the point.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;

import java.util.List;

public class MyChartMarkerView extends MpMarkerView {


    private TextView tvContent;
    private List<String> mXAxisValue;
    private int mType;
    private String mUnit = "";
    private MPPointF mOffset;

    public MyChartMarkerView(Context context, int layoutResource, List<String> xAxisValue, int type, String unit) {
        super(context, layoutResource);
        mType = type;
        mUnit = unit;
        mXAxisValue = xAxisValue;


    }

    private String xVal(String dateStr) {
        return dateStr.split("#")[1];
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lookup runs on every layout pass; until the first one, tvContent is null.
        tvContent = findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {


        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            tvContent.setText(StringUtils.double2String(ce.getHigh(), 2));

        } else {
            // Unlike the other markers, there is no range check, so x must be a valid index into
            // mXAxisValue.
            int x = (int) e.getX();
            String dateStr = mXAxisValue.get(x);
            String value = StringUtils.double2String(e.getY(), 2);
            // For y = 72, unit "bpm" and label "A#B", the text is the formatted 72, then "bpm |
            // B".
            String content = value + mUnit + " | " + xVal(dateStr);

            tvContent.setText(content);
        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);

    }


    @Override
    public MPPointF getOffset() {
        // Unary minus binds before the shift, so this is (-height) >> 1, which rounds down: a
        // height of 41 gives -21.
        return new MPPointF(0, -getHeight() >> 1);
    }

    @Override
    public MPPointF getOffsetRight() {
        // Moving left by the full width and up by the full height puts the marker's bottom-right
        // corner on the point.
        return new MPPointF(-getWidth(), -getHeight());
    }

}

/*
 * A heart-rate chart marker that shows the highlighted value and a label part, centered above the
 * point. The entry's x is shifted down by one before it is used to index the label list. The
 * marker offset is computed once and then reused.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;

import java.util.List;

public class HeartChartMarkerView extends MarkerView {


    private ArrowTextView tvContent;
    private MPPointF mOffset;
    private List<String> mXAxisValue;
    private int mType;

    /**
     * layoutResource must contain a view with id tvContent that is an ArrowTextView, because
     * findViewById assigns it to that type.
     */
    public HeartChartMarkerView(Context context, int layoutResource, List<String> XAxisValue, int type) {
        super(context, layoutResource);
        mType = type;
        mXAxisValue = XAxisValue;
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
            // The x is shifted down by one, so x = 1 shows label 0 and x = 0 shows nothing; the
            // upper end is not checked against the list size.
            int x = (int) e.getX() - 1;
            String content = "";
            if (x >= 0) {
                String dateStr = mXAxisValue.get(x);
                String value = StringUtils.double2String(e.getY(), 2);
                // The text is the value, then "bmp | ", then the part of the label after '#'.
                content = value + "bmp | " + xVal(dateStr);
            }
            tvContent.setText(content);


        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);

    }

    /**
     * Returns the part after the first '#'; a label without text after a '#' makes index 1 go out
     * of bounds.
     */
    private String xVal(String dateStr) {
        return dateStr.split("#")[1];
    }

    @Override
    public MPPointF getOffset() {

        // The offset is cached on the first call, so a later change of the marker's size does not
        // move it.
        if (mOffset == null) {
            // center the marker horizontally, above the point
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }


}

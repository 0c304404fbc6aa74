package com.lannovik.Microwear.mcwear.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.StringUtils;

/**
 * Marker that shows the tapped value (a candle's high) with up to two decimals, centred above the
 * point. The layout must hold a TextView with id tvContent.
 */
@SuppressLint("ViewConstructor")
public class MPChartMarkerView extends MarkerView {

    private final TextView tvContent;

    public MPChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            tvContent.setText(StringUtils.double2String(((CandleEntry) e).getHigh(), 2));
        } else {
            tvContent.setText(StringUtils.double2String(e.getY(), 2));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}

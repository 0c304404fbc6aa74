package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker base that places itself with getOffset(), and with getOffsetRight() when that would run
 * past the right edge of the chart; it is then kept from leaving the chart at the left and top.
 */
public abstract class MpMarkerView extends MarkerView {

    public MpMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /** Offset used near the right edge of the chart; the normal offset unless a subclass says otherwise. */
    public MPPointF getOffsetRight() {
        return getOffset();
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        if (chart != null && posX + offset.x + getWidth() > chart.getWidth()) {
            offset = getOffsetRight();
        }
        MPPointF result = new MPPointF(offset.x, offset.y);
        if (posX + result.x < 0) {
            result.x = -posX;
        }
        if (posY + result.y < 0) {
            result.y = -posY;
        }
        return result;
    }
}

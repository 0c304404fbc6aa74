// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/** One candle per entry: a shadow line from low to high and a body from open to close. */
public class CandleStickChart extends BarLineChartBase<CandleData> {

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Half a unit of room on each side so the outer candles are whole. */
    @Override
    protected float[] xDataBounds() {
        return new float[]{mData.getXMin() - 0.5f, mData.getXMax() + 0.5f};
    }

    private static int pick(int color, int fallback) {
        return color == CandleDataSet.COLOR_NONE ? fallback : color;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (CandleDataSet set : mData.getDataSets()) {
            int n = visibleCount(set);
            for (int i = 0; i < n; i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float high = pixelY(e.getHigh() * mPhaseY, set.getAxisDependency());
                float low = pixelY(e.getLow() * mPhaseY, set.getAxisDependency());
                float open = pixelY(e.getOpen() * mPhaseY, set.getAxisDependency());
                float close = pixelY(e.getClose() * mPhaseY, set.getAxisDependency());
                int bodyColor;
                Paint.Style style;
                if (e.getClose() > e.getOpen()) {
                    bodyColor = pick(set.getIncreasingColor(), set.getColor(i));
                    style = set.getIncreasingPaintStyle();
                } else if (e.getClose() < e.getOpen()) {
                    bodyColor = pick(set.getDecreasingColor(), set.getColor(i));
                    style = set.getDecreasingPaintStyle();
                } else {
                    bodyColor = pick(set.getNeutralColor(), set.getColor(i));
                    style = Paint.Style.STROKE;
                }
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getShadowWidth()));
                // When no shadow colour is set, the shadow takes the body colour here.
                // MPAndroidChart falls back to the set's colour for the entry instead.
                mRenderPaint.setColor(pick(set.getShadowColor(), bodyColor));
                canvas.drawLine(x, high, x, low, mRenderPaint);
                float left = pixelX(e.getX() - 0.5f + set.getBarSpace());
                float right = pixelX(e.getX() + 0.5f - set.getBarSpace());
                mRenderPaint.setColor(bodyColor);
                if (open == close) {
                    canvas.drawLine(left, open, right, open, mRenderPaint);
                } else {
                    mRenderPaint.setStyle(style);
                    canvas.drawRect(left, Math.min(open, close), right, Math.max(open, close), mRenderPaint);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int si = 0; si < mData.getDataSetCount(); si++) {
            CandleDataSet set = mData.getDataSetByIndex(si);
            // Values are drawn for any number of entries. MPAndroidChart draws them only while the
            // entry count stays below the max visible value count (100 by default) times the x
            // scale.
            if (!set.isDrawValuesEnabled()) continue;
            int n = visibleCount(set);
            for (int i = 0; i < n; i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float y = pixelY(e.getHigh() * mPhaseY, set.getAxisDependency()) - Utils.convertDpToPixel(5f);
                drawValue(canvas, set, si, e.getHigh(), e, pixelX(e.getX()), y);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highs) {
        for (Highlight h : highs) {
            CandleDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) continue;
            drawHighlightLines(canvas, set, pixelX(e.getX()), pixelY(e.getY() * mPhaseY, set.getAxisDependency()));
        }
    }
}

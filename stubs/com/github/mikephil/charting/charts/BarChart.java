// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/** Bars centred on their x values, bar width in x units; stacked entries draw one segment per value. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mHighlightFullBar = false;
    private boolean mFitBars = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A tap on a stacked bar highlights the whole bar instead of one segment. */
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBar = enabled; }

    /** Widens the x range by half a bar on each side so the outer bars are not cut. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    @Override
    protected float[] xDataBounds() {
        float half = mFitBars ? mData.getBarWidth() / 2f : 0f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    /** Segment tops/bottoms of a bar in values: {from0, to0, from1, to1, ...}. */
    private static float[] segments(BarEntry e) {
        float[] vals = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
        float[] seg = new float[vals.length * 2];
        float pos = 0, neg = 0;
        for (int i = 0; i < vals.length; i++) {
            if (vals[i] >= 0) {
                seg[2 * i] = pos;
                pos += vals[i];
                seg[2 * i + 1] = pos;
            } else {
                seg[2 * i] = neg;
                neg += vals[i];
                seg[2 * i + 1] = neg;
            }
        }
        return seg;
    }

    private void drawBar(Canvas canvas, BarDataSet set, BarEntry e, float from, float to) {
        float half = mData.getBarWidth() / 2f;
        YAxis.AxisDependency dep = set.getAxisDependency();
        float top = pixelY(Math.max(from, to) * mPhaseY, dep);
        float bottom = pixelY(Math.min(from, to) * mPhaseY, dep);
        canvas.drawRect(pixelX(e.getX() - half), top, pixelX(e.getX() + half), bottom, mRenderPaint);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int si = 0; si < mData.getDataSetCount(); si++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(si);
            int n = visibleCount(set);
            for (int i = 0; i < n; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] seg = segments(e);
                for (int k = 0; k < seg.length / 2; k++) {
                    mRenderPaint.setColor(e.isStacked() ? set.getColor(k) : set.getColor(i));
                    drawBar(canvas, set, e, seg[2 * k], seg[2 * k + 1]);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int si = 0; si < mData.getDataSetCount(); si++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(si);
            if (!set.isDrawValuesEnabled()) continue;
            float gap = Utils.convertDpToPixel(4.5f);
            int n = visibleCount(set);
            for (int i = 0; i < n; i++) {
                BarEntry e = set.getEntryForIndex(i);
                // A stacked entry gets one label here, with its total at the top of the bar,
                // unlike the library, which labels each segment of a stacked bar separately.
                float top = pixelY(e.getY() * mPhaseY, set.getAxisDependency());
                // The text height is taken as the value text size in dp rather than measured, and
                // negative values get the same offset as positive ones. The library measures the
                // text and puts a negative bar's label past its lower end.
                float y = mDrawValueAboveBar ? top - gap : top + gap + Utils.convertDpToPixel(set.getValueTextSize());
                drawValue(canvas, set, si, e.getY(), e, pixelX(e.getX()), y);
            }
        }
    }

    @Override
    protected int stackIndexAt(Entry entry, float py, DataSet<?> set) {
        BarEntry e = (BarEntry) entry;
        if (mHighlightFullBar || !e.isStacked()) return -1;
        float[] seg = segments(e);
        for (int k = 0; k < seg.length / 2; k++) {
            float a = pixelY(seg[2 * k], set.getAxisDependency());
            float b = pixelY(seg[2 * k + 1], set.getAxisDependency());
            if (py <= Math.max(a, b) && py >= Math.min(a, b)) return k;
        }
        return -1;
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highs) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (Highlight h : highs) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(h.getDataSetIndex());
            BarEntry e = (BarEntry) getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) continue;
            mRenderPaint.setColor(set.getHighLightColor());
            mRenderPaint.setAlpha(set.getHighLightAlpha());
            float[] seg = segments(e);
            if (h.getStackIndex() >= 0 && h.getStackIndex() < seg.length / 2) {
                drawBar(canvas, set, e, seg[2 * h.getStackIndex()], seg[2 * h.getStackIndex() + 1]);
            } else {
                float min = 0, max = 0;
                for (float v : seg) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                drawBar(canvas, set, e, min, max);
            }
            mRenderPaint.setAlpha(255);
        }
    }
}

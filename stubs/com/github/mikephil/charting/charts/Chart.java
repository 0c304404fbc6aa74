// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts: keeps the data, description, legend, x axis, marker and highlights, and
 * draws them in onDraw. A tap highlights the nearest value; the marker is then refreshed with its
 * entry and drawn at its point. Subclasses lay out the content area and draw their kind of data.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTap = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected String mNoDataText = "No chart data available.";
    protected Highlight[] mIndicesToHighlight;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private Description mCustomDescription;

    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- data -------------------------------------------------------------------------------

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and highlights; the chart then shows the no-data text. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Call after changing the data in place: bounds are recomputed and the chart redrawn. */
    public void notifyDataSetChanged() {
        // This recomputes the data bounds and requests a redraw. In MPAndroidChart the data must
        // be told of the change separately, and invalidate() is still needed after this call.
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    // ---- components ---------------------------------------------------------------------------

    public Description getDescription() {
        return mCustomDescription != null ? mCustomDescription : mDescription;
    }

    public void setDescription(Description desc) {
        mCustomDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The coefficient is only stored. This stub has no fling deceleration after a drag, unlike
        // MPAndroidChart.
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Extra room (dp) around the content on each side. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraLeftOffset(float dp) { mExtraLeft = Utils.convertDpToPixel(dp); }

    public void setExtraTopOffset(float dp) { mExtraTop = Utils.convertDpToPixel(dp); }

    public void setExtraRightOffset(float dp) { mExtraRight = Utils.convertDpToPixel(dp); }

    public void setExtraBottomOffset(float dp) { mExtraBottom = Utils.convertDpToPixel(dp); }

    // ---- highlight ----------------------------------------------------------------------------

    /** Highlights the given values (null clears all) and redraws. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** The highlight for a touch at (x, y) in pixels, or null when nothing is there. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight points at. */
    protected abstract Entry getEntryForHighlight(Highlight h);

    /** Pixel position at which the marker of a highlight is drawn. */
    protected abstract float[] getMarkerPosition(Highlight h, Entry e);

    /** Highlights what lies under the finger; the same value tapped again is un-highlighted. */
    protected void highlightTouch(float x, float y, boolean toggle) {
        Highlight h = getHighlightByTouchPoint(x, y);
        Highlight last = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
        if (h == null || (toggle && last != null && last.getX() == h.getX()
                && last.getDataSetIndex() == h.getDataSetIndex() && last.getStackIndex() == h.getStackIndex())) {
            highlightValues(null);
        } else {
            highlightValues(new Highlight[]{h});
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mHighlightPerTap) highlightTouch(event.getX(), event.getY(), true);
            performClick();
        }
        return true;
    }

    // ---- animation ----------------------------------------------------------------------------

    /** Draws the entries in from left to right over the given time. */
    public void animateX(int durationMillis) {
        animate(durationMillis, true, false);
    }

    /** Draws the entries in from left to right and grows the values from zero. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, true, false);
        animate(durationMillisY, false, true);
    }

    private void animate(int durationMillis, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            float phase = (Float) a.getAnimatedValue();
            if (x) mPhaseX = phase;
            if (y) mPhaseY = phase;
            invalidate();
        });
        animator.start();
    }

    // ---- drawing ------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        // Data bounds are recomputed on every draw, which MPAndroidChart does not do. In-place
        // data changes therefore show up here even without notifyDataSetChanged.
        mData.notifyDataChanged();
        drawChart(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    /** Lays out the content area and draws axes, data and highlights. */
    protected abstract void drawChart(Canvas canvas);

    protected RectF content() {
        return mViewPortHandler.getContentRect();
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(h);
            if (e == null) continue;
            // The marker is drawn even when its point lies outside the content area.
            // MPAndroidChart skips markers whose position is outside the viewport bounds.
            float[] pos = getMarkerPosition(h, e);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected void drawDescription(Canvas canvas) {
        Description d = getDescription();
        if (!d.isEnabled() || d.getText() == null || d.getText().length() == 0) return;
        mTextPaint.setColor(d.getTextColor());
        mTextPaint.setTextSize(d.getTextSize());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(d.getText(), getWidth() - d.getXOffset(), getHeight() - d.getYOffset(), mTextPaint);
    }

    /** Draws a value's text through the data set's value formatter. */
    protected void drawValue(Canvas canvas, DataSet<?> set, int setIndex, float value, Entry e, float x, float y) {
        IValueFormatter f = set.getValueFormatter();
        String text = f != null ? f.getFormattedValue(value, e, setIndex, mViewPortHandler)
                : new DecimalFormat("###,###,##0.0").format(value);
        if (text == null) return;
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, mTextPaint);
    }

    // ---- legend -------------------------------------------------------------------------------

    /** Label and colour of each legend form: per data set, per stack segment or per pie slice. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        if (mData == null) return entries;
        for (IDataSet<?> s : mData.getDataSets()) {
            DataSet<?> set = (DataSet<?>) s;
            if (set instanceof BarDataSet && ((BarDataSet) set).getStackLabels().length > 0) {
                String[] labels = ((BarDataSet) set).getStackLabels();
                for (int i = 0; i < labels.length; i++) entries.add(new Object[]{labels[i], set.getColor(i)});
            } else if (set instanceof PieDataSet) {
                PieDataSet pie = (PieDataSet) set;
                for (int i = 0; i < pie.getEntryCount(); i++) {
                    entries.add(new Object[]{pie.getEntryForIndex(i).getLabel(), pie.getColor(i)});
                }
            } else if (set.getLabel() != null && set.getLabel().length() > 0) {
                entries.add(new Object[]{set.getLabel(), set.getColor()});
            }
        }
        return entries;
    }

    private float legendLineHeight() {
        mTextPaint.setTextSize(mLegend.getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, mLegend.getFormSize());
    }

    private float legendEntryWidth(Object[] entry) {
        mTextPaint.setTextSize(mLegend.getTextSize());
        return mLegend.getFormSize() + mLegend.getFormToTextSpace() + mTextPaint.measureText(String.valueOf(entry[0]));
    }

    /** Room the legend takes outside the content, as {left, top, right, bottom}. */
    protected float[] legendOffsets() {
        float[] off = new float[4];
        List<Object[]> entries = legendEntries();
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || entries.isEmpty()) return off;
        float line = legendLineHeight();
        if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) off[1] = line + mLegend.getYOffset();
            else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) off[3] = line + mLegend.getYOffset();
        } else {
            float w = 0;
            for (Object[] e : entries) w = Math.max(w, legendEntryWidth(e));
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) off[0] = w + mLegend.getXOffset();
            else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) off[2] = w + mLegend.getXOffset();
        }
        return off;
    }

    protected void drawLegend(Canvas canvas) {
        List<Object[]> entries = legendEntries();
        if (!mLegend.isEnabled() || entries.isEmpty()) return;
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float line = legendLineHeight();
        float space = horizontal ? mLegend.getXEntrySpace() : mLegend.getYEntrySpace();
        float blockW = 0, blockH;
        for (Object[] e : entries) {
            float w = legendEntryWidth(e);
            blockW = horizontal ? blockW + w : Math.max(blockW, w);
        }
        if (horizontal) {
            blockW += space * (entries.size() - 1);
            blockH = line;
        } else {
            blockH = line * entries.size() + space * (entries.size() - 1);
        }
        float left;
        switch (mLegend.getHorizontalAlignment()) {
            case LEFT: left = mLegend.getXOffset(); break;
            case RIGHT: left = getWidth() - mLegend.getXOffset() - blockW; break;
            default: left = (getWidth() - blockW) / 2f; break;
        }
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP: top = mLegend.getYOffset(); break;
            case BOTTOM: top = getHeight() - mLegend.getYOffset() - blockH; break;
            default: top = (getHeight() - blockH) / 2f; break;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float form = mLegend.getFormSize();
        float x = left, y = top;
        for (Object[] e : entries) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor((Integer) e[1]);
            float formTop = y + (line - form) / 2f;
            canvas.drawRect(x, formTop, x + form, formTop + form, mRenderPaint);
            float baseline = y + (line - (fm.descent - fm.ascent)) / 2f - fm.ascent;
            canvas.drawText(String.valueOf(e[0]), x + form + mLegend.getFormToTextSpace(), baseline, mTextPaint);
            if (horizontal) x += legendEntryWidth(e) + space;
            else y += line + space;
        }
    }
}

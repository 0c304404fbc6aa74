// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Charts with an x axis and a left and right y axis. Before drawing, the axes get their ranges
 * from the data (or the fixed minimum/maximum), the visible x window is chosen (limited by
 * setVisibleXRangeMaximum, moved by moveViewToX), the labels are placed and the content area is
 * what is left after labels, legend and offsets. Values map linearly into that area.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The scale and pinch-zoom flags are only stored. This stub has no pinch or double-tap zoom,
     * unlike MPAndroidChart, whose touch listener scales the view according to these flags.
     */
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDrawGridBackground = false;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean mDrawBorders = false;
    protected boolean mHighlightPerDrag = true;
    private float[] mViewPortOffsets;
    private float mVisibleXRangeMax = Float.MAX_VALUE;
    private float mVisibleXRangeMin = 0f;
    private float mMinScaleX = 1f;
    private float mMinScaleY = 1f;
    private float mViewX = Float.NaN;
    /** Visible x window, in x values. */
    protected float mWinMin, mWinMax;
    private float mTouchStartX;
    private boolean mMoved;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency dep) {
        return dep == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setGridBackgroundColor(int color) { mGridBackgroundColor = color; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    /** While dragging is off, moving a finger over the chart moves the highlight along. */
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDrag = enabled; }

    /** Fixed offsets (dp) of the content area; labels and legend then get no room of their own. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        // The values are converted from dp to pixels and applied at the next draw. MPAndroidChart
        // takes these offsets as pixels, as given, and restrains the viewport with them directly.
        mViewPortOffsets = new float[]{Utils.convertDpToPixel(left), Utils.convertDpToPixel(top),
                Utils.convertDpToPixel(right), Utils.convertDpToPixel(bottom)};
        invalidate();
    }

    /** At most this many x units are shown at once; the rest is reached with moveViewToX or dragging. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMax = range;
        invalidate();
    }

    /** At least this many x units are shown, even when the data spans fewer. */
    public void setVisibleXRangeMinimum(float range) {
        mVisibleXRangeMin = range;
        invalidate();
    }

    /** Minimum zoom: with x scale s at most 1/s of the x range is shown. */
    public void setScaleMinima(float scaleX, float scaleY) {
        mMinScaleX = Math.max(1f, scaleX);
        mMinScaleY = Math.max(1f, scaleY);
        invalidate();
    }

    /** Moves the left edge of the visible window to x. */
    public void moveViewToX(float xValue) {
        mViewX = xValue;
        invalidate();
    }

    // ---- layout -------------------------------------------------------------------------------

    /** x bounds of the data; bars and candles widen them so they fit. */
    protected float[] xDataBounds() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    /** y bounds of the data sets on one axis side (the other side's when none is on it). */
    protected float[] yDataBounds(YAxis.AxisDependency dep) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (IDataSet<?> s : mData.getDataSets()) {
            if (((DataSet<?>) s).getAxisDependency() != dep || s.getEntryCount() == 0) continue;
            min = Math.min(min, s.getYMin());
            max = Math.max(max, s.getYMax());
        }
        if (min > max) return new float[]{mData.getYMin(), mData.getYMax()};
        return new float[]{min, max};
    }

    private void calculateAxes() {
        float[] xb = xDataBounds();
        mXAxis.calculate(xb[0], xb[1]);
        float full = mXAxis.mAxisRange;
        float visible = Math.min(full / mMinScaleX, mVisibleXRangeMax);
        visible = Math.max(visible, mVisibleXRangeMin);
        float start = Float.isNaN(mViewX) ? mXAxis.mAxisMinimum : mViewX;
        start = Math.max(mXAxis.mAxisMinimum, Math.min(start, Math.max(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum - visible)));
        mWinMin = start;
        mWinMax = start + visible;
        mXAxis.computeAxisValues(mWinMin, mWinMax);
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float[] yb = yDataBounds(axis.getAxisDependency());
            axis.calculate(yb[0], yb[1]);
            axis.computeAxisValues(axis.mAxisMinimum, axis.mAxisMaximum);
        }
    }

    private float maxLabelWidth(AxisBase axis) {
        mTextPaint.setTextSize(axis.getTextSize());
        float w = 0;
        for (int i = 0; i < axis.mEntries.length; i++) {
            String label = axis.getFormattedLabel(i);
            if (label != null) w = Math.max(w, mTextPaint.measureText(label));
        }
        return w;
    }

    private float textHeight(float size) {
        mTextPaint.setTextSize(size);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void calculateOffsets() {
        float left, top, right, bottom;
        if (mViewPortOffsets != null) {
            left = mViewPortOffsets[0];
            top = mViewPortOffsets[1];
            right = mViewPortOffsets[2];
            bottom = mViewPortOffsets[3];
        } else {
            float[] legend = legendOffsets();
            // The minimum room on each side is 10 dp here, while MPAndroidChart's default minimum
            // offset is 15 dp.
            float min = Utils.convertDpToPixel(10f);
            left = min + mExtraLeft + legend[0];
            top = min + mExtraTop + legend[1];
            right = min + mExtraRight + legend[2];
            bottom = min + mExtraBottom + legend[3];
            if (outsideLabels(mAxisLeft)) left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset() * 2;
            if (outsideLabels(mAxisRight)) right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset() * 2;
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float h = textHeight(mXAxis.getTextSize()) + mXAxis.getYOffset();
                XAxis.XAxisPosition p = mXAxis.getPosition();
                if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
                if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += h;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, Math.max(left + 1, getWidth() - right),
                Math.max(top + 1, getHeight() - bottom));
    }

    private static boolean outsideLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    // ---- value <-> pixel ------------------------------------------------------------------------

    protected float pixelX(float x) {
        RectF c = content();
        return c.left + (x - mWinMin) / (mWinMax - mWinMin) * c.width();
    }

    protected float pixelY(float y, YAxis.AxisDependency dep) {
        YAxis axis = getAxis(dep);
        RectF c = content();
        return c.bottom - (y - axis.mAxisMinimum) / axis.mAxisRange * c.height();
    }

    protected float valueX(float px) {
        RectF c = content();
        return mWinMin + (px - c.left) / c.width() * (mWinMax - mWinMin);
    }

    /** Number of a set's entries drawn while the x animation runs. */
    protected int visibleCount(IDataSet<?> set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    // ---- drawing ------------------------------------------------------------------------------

    @Override
    protected void drawChart(Canvas canvas) {
        calculateAxes();
        calculateOffsets();
        RectF c = content();
        if (mDrawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(c, mRenderPaint);
        }
        drawXAxisGrid(canvas);
        drawYAxisGrid(canvas, mAxisLeft);
        drawYAxisGrid(canvas, mAxisRight);
        int save = canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        if (mIndicesToHighlight != null) drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(save);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        drawXAxisLabels(canvas);
        drawYAxisLabels(canvas, mAxisLeft);
        drawYAxisLabels(canvas, mAxisRight);
        drawValues(canvas);
        if (mDrawBorders) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mRenderPaint.setColor(Color.BLACK);
            canvas.drawRect(c, mRenderPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawValues(Canvas canvas);

    protected abstract void drawHighlighted(Canvas canvas, Highlight[] highs);

    private void gridPaint(AxisBase axis) {
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(axis.getGridColor());
        mRenderPaint.setStrokeWidth(axis.getGridLineWidth());
        mRenderPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void axisLinePaint(AxisBase axis) {
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(axis.getAxisLineColor());
        mRenderPaint.setStrokeWidth(axis.getAxisLineWidth());
        mRenderPaint.setPathEffect(null);
    }

    private void drawXAxisGrid(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        RectF c = content();
        if (mXAxis.isDrawGridLinesEnabled()) {
            gridPaint(mXAxis);
            for (float v : mXAxis.mEntries) {
                float x = pixelX(v);
                Path p = new Path();
                p.moveTo(x, c.top);
                p.lineTo(x, c.bottom);
                canvas.drawPath(p, mRenderPaint);
            }
            mRenderPaint.setPathEffect(null);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            axisLinePaint(mXAxis);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED;
            if (top) canvas.drawLine(c.left, c.top, c.right, c.top, mRenderPaint);
            if (bottom) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mRenderPaint);
        }
    }

    private void drawXAxisLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        RectF c = content();
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float off = mXAxis.getYOffset();
        float[] baselines;
        switch (mXAxis.getPosition()) {
            case TOP: baselines = new float[]{c.top - off - fm.descent}; break;
            case TOP_INSIDE: baselines = new float[]{c.top + off - fm.ascent}; break;
            case BOTTOM_INSIDE: baselines = new float[]{c.bottom - off - fm.descent}; break;
            case BOTH_SIDED: baselines = new float[]{c.top - off - fm.descent, c.bottom + off - fm.ascent}; break;
            default: baselines = new float[]{c.bottom + off - fm.ascent}; break;
        }
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = pixelX(mXAxis.mEntries[i]);
            if (x < c.left - 1 || x > c.right + 1) continue;
            String label = mXAxis.getFormattedLabel(i);
            if (label == null) continue;
            for (float b : baselines) canvas.drawText(label, x, b, mTextPaint);
        }
    }

    private void drawYAxisGrid(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        RectF c = content();
        if (axis.isDrawGridLinesEnabled()) {
            gridPaint(axis);
            for (float v : axis.mEntries) {
                float y = pixelY(v, axis.getAxisDependency());
                Path p = new Path();
                p.moveTo(c.left, y);
                p.lineTo(c.right, y);
                canvas.drawPath(p, mRenderPaint);
            }
            mRenderPaint.setPathEffect(null);
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
            axisLinePaint(axis);
            float y = pixelY(0f, axis.getAxisDependency());
            canvas.drawLine(c.left, y, c.right, y, mRenderPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisLinePaint(axis);
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, mRenderPaint);
        }
    }

    private void drawYAxisLabels(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        RectF c = content();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        float x;
        if (left) {
            mTextPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? c.left + axis.getXOffset() : c.left - axis.getXOffset();
        } else {
            mTextPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? c.right - axis.getXOffset() : c.right + axis.getXOffset();
        }
        float half = textHeight(axis.getTextSize()) / 2.5f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            String label = axis.getFormattedLabel(i);
            if (label == null) continue;
            float y = pixelY(axis.mEntries[i], axis.getAxisDependency()) + half + axis.getYOffset();
            canvas.drawText(label, x, y, mTextPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        RectF c = content();
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = pixelY(l.getLimit(), axis.getAxisDependency());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(l.getLineColor());
            mRenderPaint.setStrokeWidth(l.getLineWidth());
            mRenderPaint.setPathEffect(l.getDashPathEffect());
            Path p = new Path();
            p.moveTo(c.left, y);
            p.lineTo(c.right, y);
            canvas.drawPath(p, mRenderPaint);
            mRenderPaint.setPathEffect(null);
            if (l.getLabel() == null || l.getLabel().length() == 0) continue;
            mTextPaint.setTextSize(l.getTextSize());
            mTextPaint.setColor(l.getTextColor());
            boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                    || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean above = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                    || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
            mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = right ? c.right - l.getXOffset() : c.left + l.getXOffset();
            float ty = above ? y - l.getYOffset() : y + l.getYOffset() + textHeight(l.getTextSize());
            canvas.drawText(l.getLabel(), tx, ty, mTextPaint);
        }
    }

    /** Vertical and horizontal highlight lines through a value's point (line and candle charts). */
    protected void drawHighlightLines(Canvas canvas, DataSet<?> set, float x, float y) {
        RectF c = content();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getHighLightColor());
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getHighlightLineWidth()));
        mRenderPaint.setPathEffect(set.getDashPathEffectHighlight());
        Path p = new Path();
        if (set.isVerticalHighlightIndicatorEnabled()) {
            p.moveTo(x, c.top);
            p.lineTo(x, c.bottom);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            p.moveTo(c.left, y);
            p.lineTo(c.right, y);
        }
        canvas.drawPath(p, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    // ---- touch and highlight ------------------------------------------------------------------

    /** Nearest highlightable entry: closest x first, then among the sets the closest y. */
    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        // No maximum highlight distance applies here, so the nearest value is picked however far
        // away the touch is. MPAndroidChart ignores touches farther than its max highlight
        // distance, which is 500 dp by default.
        if (mData == null || content().isEmpty()) return null;
        float touchX = valueX(px);
        float bestDx = Float.MAX_VALUE;
        for (IDataSet<?> s : mData.getDataSets()) {
            if (!((DataSet<?>) s).isHighlightEnabled()) continue;
            for (int i = 0; i < s.getEntryCount(); i++) {
                bestDx = Math.min(bestDx, Math.abs(s.getEntryForIndex(i).getX() - touchX));
            }
        }
        if (bestDx == Float.MAX_VALUE) return null;
        Highlight best = null;
        float bestDy = Float.MAX_VALUE;
        for (int si = 0; si < mData.getDataSetCount(); si++) {
            IDataSet<?> s = mData.getDataSetByIndex(si);
            DataSet<?> set = (DataSet<?>) s;
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                if (Math.abs(e.getX() - touchX) != bestDx) continue;
                float dy = Math.abs(pixelY(e.getY(), set.getAxisDependency()) - py);
                if (dy < bestDy) {
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), si, stackIndexAt(e, py, set));
                }
            }
        }
        return best;
    }

    /** Stack segment under the finger (bar charts); -1 for the whole value. */
    protected int stackIndexAt(Entry e, float py, DataSet<?> set) {
        return -1;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        IDataSet<?> s = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        if (s == null) return null;
        Entry found = null;
        for (int i = 0; i < s.getEntryCount(); i++) {
            Entry e = s.getEntryForIndex(i);
            if (e.getX() != h.getX()) continue;
            if (found == null || e.getY() == h.getY()) found = e;
        }
        return found;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(h.getDataSetIndex());
        return new float[]{pixelX(e.getX()), pixelY(e.getY() * mPhaseY, set.getAxisDependency())};
    }

    /**
     * Only a one-finger horizontal drag and drag-highlighting are handled. Unlike MPAndroidChart's
     * touch listener, there is no zoom, no fling and no vertical drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mTouchStartX;
                if (Math.abs(dx) > Utils.convertDpToPixel(8f)) mMoved = true;
                if (!mMoved) break;
                if (mDragEnabled && mWinMax - mWinMin < mXAxis.mAxisRange) {
                    float start = Float.isNaN(mViewX) ? mWinMin : mViewX;
                    mViewX = start - dx / content().width() * (mWinMax - mWinMin);
                    mTouchStartX = event.getX();
                    invalidate();
                } else if (mHighlightPerDrag) {
                    highlightTouch(event.getX(), event.getY(), false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) return true;
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }
}

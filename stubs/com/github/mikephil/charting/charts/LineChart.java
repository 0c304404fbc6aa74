// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Lines through the entries of each data set (straight, stepped or curved), optionally filled and with circles. */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    private float[][] points(LineDataSet set) {
        int n = visibleCount(set);
        float[][] pts = new float[n][2];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i][0] = pixelX(e.getX());
            pts[i][1] = pixelY(e.getY() * mPhaseY, set.getAxisDependency());
        }
        return pts;
    }

    private Path linePath(LineDataSet set, float[][] p) {
        Path path = new Path();
        path.moveTo(p[0][0], p[0][1]);
        float k = set.getCubicIntensity();
        for (int i = 1; i < p.length; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(p[i][0], p[i - 1][1]);
                    path.lineTo(p[i][0], p[i][1]);
                    break;
                case CUBIC_BEZIER: {
                    float[] before = p[Math.max(0, i - 2)];
                    float[] prev = p[i - 1];
                    float[] cur = p[i];
                    float[] next = p[Math.min(p.length - 1, i + 1)];
                    path.cubicTo(prev[0] + (cur[0] - before[0]) * k, prev[1] + (cur[1] - before[1]) * k,
                            cur[0] - (next[0] - prev[0]) * k, cur[1] - (next[1] - prev[1]) * k,
                            cur[0], cur[1]);
                    break;
                }
                case HORIZONTAL_BEZIER: {
                    float midX = (p[i - 1][0] + p[i][0]) / 2f;
                    path.cubicTo(midX, p[i - 1][1], midX, p[i][1], p[i][0], p[i][1]);
                    break;
                }
                default:
                    path.lineTo(p[i][0], p[i][1]);
                    break;
            }
        }
        return path;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Every data set is drawn here, including sets marked invisible; the library's renderer
        // skips any set whose isVisible() is false.
        for (ILineDataSet s : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            if (set.getEntryCount() == 0) continue;
            float[][] p = points(set);
            if (p.length == 0) continue;
            Path line = linePath(set, p);
            if (set.isDrawFilledEnabled() && p.length > 1) drawFill(canvas, set, line, p);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, mRenderPaint);
            mRenderPaint.setPathEffect(null);
            if (set.isDrawCirclesEnabled()) {
                float r = Utils.convertDpToPixel(set.getCircleRadius());
                float hole = Utils.convertDpToPixel(set.getCircleHoleRadius());
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (float[] pt : p) {
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(pt[0], pt[1], r, mRenderPaint);
                    // The hole is always painted white in this stub, while the library fills it
                    // with the set's circle hole colour, which only defaults to white.
                    if (set.isDrawCircleHoleEnabled() && hole < r) {
                        mRenderPaint.setColor(Color.WHITE);
                        canvas.drawCircle(pt[0], pt[1], hole, mRenderPaint);
                    }
                }
            }
        }
    }

    /** Fills between the line and the fill position (the fill formatter's, or the axis minimum). */
    private void drawFill(Canvas canvas, LineDataSet set, Path line, float[][] p) {
        float fillValue = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : getAxis(set.getAxisDependency()).getAxisMinimum();
        float fillY = pixelY(fillValue, set.getAxisDependency());
        Path fill = new Path(line);
        fill.lineTo(p[p.length - 1][0], fillY);
        fill.lineTo(p[0][0], fillY);
        fill.close();
        Drawable d = set.getFillDrawable();
        if (d != null) {
            int save = canvas.save();
            canvas.clipPath(fill);
            RectF c = content();
            d.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
            d.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int si = 0; si < mData.getDataSetCount(); si++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(si);
            // This stub draws values for every entry, however many there are; the library also
            // leaves them out once the visible entries exceed the chart's maximum visible count.
            if (!set.isDrawValuesEnabled()) continue;
            float[][] p = points(set);
            float lift = Utils.convertDpToPixel(set.getCircleRadius()) + Utils.convertDpToPixel(4f);
            for (int i = 0; i < p.length; i++) {
                Entry e = set.getEntryForIndex(i);
                drawValue(canvas, set, si, e.getY(), e, p[i][0], p[i][1] - lift);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highs) {
        for (Highlight h : highs) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) continue;
            drawHighlightLines(canvas, set, pixelX(e.getX()), pixelY(e.getY() * mPhaseY, set.getAxisDependency()));
        }
    }
}

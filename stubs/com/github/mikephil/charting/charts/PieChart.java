// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * A pie (or, with the hole on, a ring) with one slice per entry, sized by its share of the total,
 * starting at the rotation angle and going clockwise. A tapped slice moves out by the selection
 * shift. The centre text is drawn inside the hole.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = Utils.convertDpToPixel(13f);
    private float mCenterTextSize = Utils.convertDpToPixel(12f);
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are handed to the value formatter as percent of the total. */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }

    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public void setCenterTextSize(float sizeDp) { mCenterTextSize = Utils.convertDpToPixel(sizeDp); }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public void setHoleColor(int color) { mHoleColor = color; }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }

    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }

    /** Radius of the see-through ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) { mRotationAngle = angle % 360f; }

    /**
     * The flag is only stored here and nothing reads it, so this stub has no drag-to-rotate
     * gesture, unlike the library, where an enabled pie turns under the finger.
     */
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }

    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }

    /** Size (dp) of the slice labels; 0 hides them. */
    public void setEntryLabelTextSize(float sizeDp) { mEntryLabelTextSize = Utils.convertDpToPixel(sizeDp); }

    private void calculateCircle() {
        float[] legend = legendOffsets();
        float left = mExtraLeft + legend[0], top = mExtraTop + legend[1];
        float right = getWidth() - mExtraRight - legend[2], bottom = getHeight() - mExtraBottom - legend[3];
        mViewPortHandler.restrainViewPort(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        RectF c = content();
        float shift = Utils.convertDpToPixel(mData.getDataSet().getSelectionShift());
        float radius = Math.max(1f, Math.min(c.width(), c.height()) / 2f - shift);
        mCircleBox.set(c.centerX() - radius, c.centerY() - radius, c.centerX() + radius, c.centerY() + radius);
    }

    private float radius() {
        return mCircleBox.width() / 2f;
    }

    /** Start and sweep angle of every slice (sweeps shrink with the y animation). */
    private float[][] angles() {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float[][] a = new float[set.getEntryCount()][2];
        float start = mRotationAngle;
        for (int i = 0; i < a.length; i++) {
            float sweep = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * mPhaseY;
            a[i][0] = start;
            a[i][1] = sweep;
            start += sweep;
        }
        return a;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) if ((int) h.getX() == index) return true;
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateCircle();
        PieDataSet set = mData.getDataSet();
        float[][] a = angles();
        float cx = mCircleBox.centerX(), cy = mCircleBox.centerY(), r = radius();
        float spaceAngle = (float) Math.toDegrees(Utils.convertDpToPixel(set.getSliceSpace()) / r);
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < a.length; i++) {
            if (a[i][1] <= 0) continue;
            float sweep = Math.max(0f, a[i][1] - (a.length > 1 ? spaceAngle : 0f));
            float start = a[i][0] + (a[i][1] - sweep) / 2f;
            RectF box = new RectF(mCircleBox);
            if (isHighlighted(i)) {
                double mid = Math.toRadians(a[i][0] + a[i][1] / 2f);
                float shift = Utils.convertDpToPixel(set.getSelectionShift());
                box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, mRenderPaint);
        }
        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                mRenderPaint.setColor(mTransparentCircleColor);
                mRenderPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, r * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadiusPercent / 100f, mRenderPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) drawCenterText(canvas, cx, cy, r);
        drawLabelsAndValues(canvas, set, a, cx, cy, r);
    }

    private void drawCenterText(Canvas canvas, float cx, float cy, float r) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The centre text is always black in this stub, while the library takes its colour from
        // setCenterTextColor, which only defaults to black.
        paint.setColor(Color.BLACK);
        paint.setTextSize(mCenterTextSize);
        float inner = mDrawHole ? r * mHoleRadiusPercent / 100f : r;
        int width = Math.max(1, (int) (inner * 2f * 0.9f));
        StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        int save = canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void drawLabelsAndValues(Canvas canvas, PieDataSet set, float[][] a, float cx, float cy, float r) {
        float labelRadius = mDrawHole ? r * (1f + mHoleRadiusPercent / 100f) / 2f : r * 0.7f;
        float sum = mData.getYValueSum();
        for (int i = 0; i < a.length; i++) {
            if (a[i][1] <= 0) continue;
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(a[i][0] + a[i][1] / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            boolean label = mEntryLabelTextSize > 0 && e.getLabel() != null;
            if (label) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(mEntryLabelTextSize);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
            }
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues && sum != 0 ? e.getY() / sum * 100f : e.getY();
                // This stub puts the label at the slice point and the value one label size below
                // it, while the library draws the value at the point and the entry label one line
                // below.
                float below = label ? mEntryLabelTextSize : 0f;
                drawValue(canvas, set, 0, value, e, x, y + below);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mCircleBox.isEmpty()) return null;
        float dx = x - mCircleBox.centerX(), dy = y - mCircleBox.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        // A tap inside the hole gives no highlight in this stub; the library's pie highlighter
        // turns away only taps beyond the radius.
        if (dist > r || (mDrawHole && dist < r * mHoleRadiusPercent / 100f)) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float[][] a = angles();
        for (int i = 0; i < a.length; i++) {
            float rel = ((angle - a[i][0]) % 360f + 360f) % 360f;
            if (a[i][1] > 0 && rel < a[i][1]) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0, -1);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int i = (int) h.getX();
        return set == null || i < 0 || i >= set.getEntryCount() ? null : set.getEntryForIndex(i);
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        float[][] a = angles();
        int i = (int) h.getX();
        double mid = Math.toRadians(a[i][0] + a[i][1] / 2f);
        float r = radius() * 0.75f;
        return new float[]{mCircleBox.centerX() + (float) Math.cos(mid) * r, mCircleBox.centerY() + (float) Math.sin(mid) * r};
    }
}

/*
 * Draws a 270 degree gauge arc with tick marks inside it and the value as a whole number in the
 * middle. setValue and setMaxValue turn the stored value into a 0..1 share through percentOf, and
 * animateTo eases mPercent toward it over ANIM_TIME. onDraw uses mPercent for the coloured arc but
 * mValue for the number, so the number changes at once while the arc is still moving.
 */
package com.lannovik.Microwear.mcwear.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Dial progress: a 270 degree arc open at the bottom with tick marks inside it. The arc part
 * value / maxValue is coloured and the value is written in the middle as a whole number. A new
 * value is reached by animating the arc over one second.
 */
public class DialProgress extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 is lower left; with the 270 degree sweep
     * the arc ends at 45, lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * Gaps between ticks; onDraw draws TICKS + 1 marks, 6 degrees apart, so both arc ends get one.
     */
    private static final int TICKS = 45;
    private static final long ANIM_TIME = 1000;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMaxValue = 100f;
    private float mValue = 0f;
    /** Drawn share of the arc, 0..1; follows the value through the animation. */
    private float mPercent = 0f;
    private ValueAnimator mAnimator;

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float arcWidth = dp(10);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(arcWidth);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setColor(0xFFE8E8E8);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(arcWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xFF00C9A7);
        mTickPaint.setStrokeWidth(dp(1));
        mTickPaint.setColor(0xFFCCCCCC);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setFakeBoldText(true);
        mValuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics()));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        // The stored value is kept; only the arc is rescaled to the new maximum.
        animateTo(percentOf(mValue));
    }

    /** Sets the value (not below 0; above the maximum the arc is full) and animates the arc to it. */
    public void setValue(float value) {
        mValue = Math.max(0f, value);
        animateTo(percentOf(mValue));
    }

    private float percentOf(float value) {
        // A maximum of zero or less gives an empty arc; otherwise the share is capped at 1, e.g.
        // 75 of 150 gives 0.5, drawn as 135 degrees.
        return mMaxValue <= 0 ? 0f : Math.min(1f, value / mMaxValue);
    }

    private void animateTo(float percent) {
        if (mAnimator != null) {
            // Cancelling stops the old animator from writing mPercent; the new one starts from the
            // share currently drawn.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPercent, percent);
        mAnimator.setDuration(ANIM_TIME);
        mAnimator.addUpdateListener(a -> {
            mPercent = (Float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
        // Redraws at once, so the number in the middle shows the new mValue before the first
        // animation frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mArcPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        float cx = mRect.centerX(), cy = mRect.centerY(), r = mRect.width() / 2f;
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mBgPaint);
        // While nothing is filled, the coloured arc is skipped and only the grey track shows.
        if (mPercent > 0) {
            canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * mPercent, false, mArcPaint);
        }
        // r reaches the stroke's centre line, so starting ticks one full stroke width inside it
        // leaves a half-stroke gap from the arc's inner edge; each tick is 6 dp long.
        float outer = r - mArcPaint.getStrokeWidth(), inner = outer - dp(6);
        for (int i = 0; i <= TICKS; i++) {
            // Tick i sits at 135 + 6 * i degrees, e.g. i = 15 lands at 225, upper left.
            double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / TICKS);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            // Canvas y grows downward, so plain cos and sin follow the same clockwise angles that
            // drawArc uses.
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * outer, cy + sin * outer, mTickPaint);
        }
        Paint.FontMetrics fm = mValuePaint.getFontMetrics();
        // The int cast truncates toward zero, e.g. 72.9 shows as 72; the font-metric shift centres
        // the text vertically on the dial.
        canvas.drawText(String.valueOf((int) mValue), cx, cy - (fm.ascent + fm.descent) / 2f, mValuePaint);
    }
}

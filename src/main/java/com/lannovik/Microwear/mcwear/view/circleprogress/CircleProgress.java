/*
 * Draws a round progress ring whose filled share eases toward a target whenever the value or the
 * maximum changes. setValue and setMaxValue turn the stored value into a 0..1 share through
 * percentOf, and animateTo runs a ValueAnimator from the share drawn now to that target. Each
 * animation frame writes mPercent and invalidates, and onDraw reads only mPercent, so the drawn
 * arc trails the stored value until the animation ends. Colours and hint text change at once
 * through invalidate, with no animation.
 */
package com.lannovik.Microwear.mcwear.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress: a grey ring with an arc from 12 o'clock clockwise covering value / maxValue,
 * painted with a sweep gradient of the given colours, and a hint text in the middle. A new value
 * is reached by animating the arc over one second.
 */
public class CircleProgress extends View {

    /**
     * Animation length in milliseconds; a full-ring jump and a tiny step both take this long, so
     * the arc's speed depends on the size of the step.
     */
    private static final long ANIM_TIME = 1000;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** Kept by reference, so a caller filling the array later changes the drawn colours. */
    private int[] mGradientColors = {Color.GREEN, Color.YELLOW, Color.RED};
    private float mMaxValue = 100f;
    private float mValue = 0f;
    /** Drawn share of the ring, 0..1; follows the value through the animation. */
    private float mPercent = 0f;
    private String mHint;
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 8 dp stroke is shared by track and arc; onDraw insets the bounds by half of it so
        // the stroke stays inside the view.
        float arcWidth = dp(8);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(arcWidth);
        mBgPaint.setColor(0xFFE8E8E8);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(arcWidth);
        // Round caps extend each end of the arc by half the stroke width beyond its sweep.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        mHintPaint.setColor(Color.DKGRAY);
        mHintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setGradientColors(int[] colors) {
        mGradientColors = colors;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        // Only the share is re-derived from the stored value, so shrinking the maximum below it
        // fills the ring, e.g. value 50 with max changed from 100 to 25 gives min(1, 2) = 1.
        animateTo(percentOf(mValue));
    }

    /** Sets the value (kept at 0 or above; the arc stops at the maximum) and animates the arc to it. */
    public void setValue(float value) {
        mValue = Math.max(0f, value);
        animateTo(percentOf(mValue));
    }

    public void setHint(String hint) {
        mHint = hint;
        invalidate();
    }

    private float percentOf(float value) {
        // A maximum of zero or less yields 0 instead of dividing by it; otherwise the share is
        // capped at 1, e.g. 30 of 120 gives 0.25 and 150 of 100 gives 1.
        return mMaxValue <= 0 ? 0f : Math.min(1f, value / mMaxValue);
    }

    private void animateTo(float percent) {
        if (mAnimator != null) {
            // Cancelling keeps two animators from writing mPercent at once; the new one starts
            // from the share drawn mid-flight, so the arc turns without jumping.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPercent, percent);
        mAnimator.setDuration(ANIM_TIME);
        mAnimator.addUpdateListener(a -> {
            mPercent = (Float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fits the largest centred square inset by half the stroke, e.g. a 200x120 px view with a
        // 10 px stroke gives the rect (45,5)-(155,115).
        float half = mArcPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // A sweep gradient needs at least two colours; a single colour paints the arc flat in it,
        // and null or empty falls back to green.
        if (mGradientColors != null && mGradientColors.length > 1) {
            // Null positions spread the colours evenly round the full circle.
            SweepGradient shader = new SweepGradient(mRect.centerX(), mRect.centerY(), mGradientColors, null);
            Matrix m = new Matrix();
            // SweepGradient begins at 3 o'clock; rotating it 270 degrees about the centre moves
            // its first colour to 12 o'clock, where the arc starts.
            m.setRotate(270, mRect.centerX(), mRect.centerY());
            shader.setLocalMatrix(m);
            mArcPaint.setShader(shader);
        } else {
            mArcPaint.setShader(null);
            mArcPaint.setColor(mGradientColors != null && mGradientColors.length == 1 ? mGradientColors[0] : Color.GREEN);
        }
        // Canvas angle 270 is 12 o'clock and positive sweeps run clockwise, so mPercent 0.25
        // sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(mRect, 270, 360 * mPercent, false, mArcPaint);
        if (mHint != null) {
            Paint.FontMetrics fm = mHintPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // until the text is vertically centred on the ring.
            canvas.drawText(mHint, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2f, mHintPaint);
        }
    }
}

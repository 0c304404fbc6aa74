package com.lannovik.Microwear.mcwear.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler from min to max with one tick per unit; every interval-th tick (counted from
 * min) is long and labelled, textOffset (px) below it. The selected number sits under the centre
 * line. Dragging moves the scale one unit per tick spacing and reports each new value to the
 * listener; setNumber moves it without reporting.
 */
public class RulerView extends View {

    private int mMin = 0;
    private int mMax = 100;
    private int mInterval = 10;
    private int mNumber = 0;
    private int mTextOffset = 0;
    private AllRulerCallback mListener;

    private final float mTickSpacing;
    private final float mShortTick;
    private final float mLongTick;
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mDownX;
    private int mDownNumber;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTickSpacing = dp(8);
        mShortTick = dp(12);
        mLongTick = dp(24);
        mTickPaint.setColor(Color.GRAY);
        mTickPaint.setStrokeWidth(dp(1));
        mIndicatorPaint.setColor(0xFF00C9A7);
        mIndicatorPaint.setStrokeWidth(dp(3));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setMin(int min) {
        mMin = min;
        mNumber = Math.max(mNumber, min);
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        mNumber = Math.min(mNumber, max);
        invalidate();
    }

    /** Units between two labelled ticks. */
    public void setInterval(int interval) {
        mInterval = Math.max(1, interval);
        invalidate();
    }

    /** Selects a number (kept within min and max) without telling the listener. */
    public void setNumber(int number) {
        mNumber = Math.max(mMin, Math.min(mMax, number));
        invalidate();
    }

    /** Gap in pixels between the end of a long tick and its label. */
    public void setTextOffset(int textOffset) {
        mTextOffset = textOffset;
        invalidate();
    }

    public void setRuleListener(AllRulerCallback listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownNumber = mNumber;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings higher numbers under the centre line.
                int steps = Math.round((mDownX - event.getX()) / mTickSpacing);
                int number = Math.max(mMin, Math.min(mMax, mDownNumber + steps));
                if (number != mNumber) {
                    mNumber = number;
                    invalidate();
                    if (mListener != null) {
                        mListener.onRulerSelected(mNumber - mMin, mNumber);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int v = mMin; v <= mMax; v++) {
            float x = center + (v - mNumber) * mTickSpacing;
            if (x < -mTickSpacing || x > getWidth() + mTickSpacing) {
                continue;
            }
            boolean labelled = (v - mMin) % mInterval == 0;
            float length = labelled ? mLongTick : mShortTick;
            canvas.drawLine(x, 0, x, length, mTickPaint);
            if (labelled) {
                canvas.drawText(String.valueOf(v), x, length + mTextOffset - fm.ascent, mTextPaint);
            }
        }
        canvas.drawLine(center, 0, center, mLongTick + dp(6), mIndicatorPaint);
    }
}

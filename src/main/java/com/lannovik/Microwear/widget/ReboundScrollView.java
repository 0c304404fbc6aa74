/*
 * Adds an overscroll pull to ScrollView by moving its first child with translationY instead of
 * scrolling. dispatchTouchEvent sees each gesture before the normal handling. At an edge it turns
 * finger movement into translation and consumes the event, and on release it animates the child
 * back to 0. mLastY and mPulling carry state between the events of one gesture.
 */
package com.lannovik.Microwear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * ScrollView whose content can be pulled past the top or bottom edge (at half the finger's
 * distance) and springs back when released.
 */
public class ReboundScrollView extends ScrollView {
    private static final float PULL_RATIO = 0.5f;
    private static final long REBOUND_DURATION_MS = 300;

    /**
     * Set only in onFinishInflate, so a view built in code without inflation keeps this null and
     * behaves as a plain ScrollView.
     */
    private View mContentView;
    private float mLastY;
    private boolean mPulling;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // This is the delta since the previous event, because mLastY is updated on every
                // move.
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                float translation = mContentView.getTranslationY();
                // At the top, a 40px downward move gives 0 + 40 × 0.5 = 20 and the event is
                // consumed. A following 50px upward move gives 20 − 25 = −5, which crosses zero,
                // is clamped to 0 and passes on to normal scrolling.
                if (mPulling || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    float next = translation + dy * PULL_RATIO;
                    // Pulling back past the rest position hands the touch to normal scrolling.
                    if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                        next = 0;
                    }
                    mContentView.setTranslationY(next);
                    mPulling = next != 0;
                    // Returning true keeps ScrollView from scrolling while the child is displaced.
                    if (mPulling) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    mContentView.animate().translationY(0).setDuration(REBOUND_DURATION_MS)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** Holds the content area of a chart (the part inside the axes) and its zoom matrix. */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private final Matrix mMatrixTouch = new Matrix();

    /** Replaces the zoom/pan matrix (an identity matrix resets zoom), optionally redrawing the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }
}

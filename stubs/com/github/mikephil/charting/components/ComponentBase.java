// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/** Shared settings of axes, legend and description. Sizes and offsets are given in dp and kept in pixels. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = Utils.convertDpToPixel(5f);
    protected float mYOffset = Utils.convertDpToPixel(5f);
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public boolean isEnabled() { return mEnabled; }

    public void setXOffset(float xOffsetDp) { mXOffset = Utils.convertDpToPixel(xOffsetDp); }
    public float getXOffset() { return mXOffset; }

    public void setYOffset(float yOffsetDp) { mYOffset = Utils.convertDpToPixel(yOffsetDp); }
    public float getYOffset() { return mYOffset; }

    /** Text size in dp, kept between 6 and 24. */
    public void setTextSize(float sizeDp) { mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, sizeDp))); }
    public float getTextSize() { return mTextSize; }

    public void setTextColor(int color) { mTextColor = color; }
    public int getTextColor() { return mTextColor; }
}

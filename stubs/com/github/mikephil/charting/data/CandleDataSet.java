// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    /** Marks a colour that was not set: the data set colour is used instead. */
    public static final int COLOR_NONE = 0x00112233;
    private float mShadowWidth = 3f;
    private int mShadowColor = COLOR_NONE;
    private int mIncreasingColor = COLOR_NONE;
    private int mDecreasingColor = COLOR_NONE;
    private int mNeutralColor = COLOR_NONE;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private float mBarSpace = 0.1f;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    public void setShadowWidth(float widthDp) { mShadowWidth = widthDp; }
    public float getShadowWidth() { return mShadowWidth; }

    public void setShadowColor(int color) { mShadowColor = color; }
    public int getShadowColor() { return mShadowColor; }

    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public int getIncreasingColor() { return mIncreasingColor; }

    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public int getDecreasingColor() { return mDecreasingColor; }

    public void setNeutralColor(int color) { mNeutralColor = color; }
    public int getNeutralColor() { return mNeutralColor; }

    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }

    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }

    /** Space left free on each side of a body, as a fraction of one x unit (0..0.45). */
    public void setBarSpace(float space) { mBarSpace = Math.max(0f, Math.min(0.45f, space)); }
    public float getBarSpace() { return mBarSpace; }
}

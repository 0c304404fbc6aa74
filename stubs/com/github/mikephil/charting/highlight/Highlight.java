// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A selected value: its x and y, the index of its data set and, for stacked bars, the stack index (-1 for the whole bar). */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private final int mStackIndex;

    public Highlight(float x, float y, int dataSetIndex, int stackIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public int getDataSetIndex() { return mDataSetIndex; }

    public int getStackIndex() { return mStackIndex; }
}

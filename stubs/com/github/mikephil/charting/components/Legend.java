// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** Coloured forms with labels naming the data sets (or stack segments, or pie slices). */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    /**
     * This stub keeps the form size, form-to-text space and entry spaces in pixels, so their
     * getters return pixels; MPAndroidChart's Legend keeps them in dp and converts them only when
     * drawing.
     */
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mFormToTextSpace = Utils.convertDpToPixel(5f);
    private float mXEntrySpace = Utils.convertDpToPixel(6f);
    private float mYEntrySpace = 0f;

    public Legend() {
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public void setVerticalAlignment(LegendVerticalAlignment a) { mVerticalAlignment = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { mHorizontalAlignment = a; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }

    public void setOrientation(LegendOrientation o) { mOrientation = o; }
    public LegendOrientation getOrientation() { return mOrientation; }

    public void setDrawInside(boolean inside) { mDrawInside = inside; }
    public boolean isDrawInsideEnabled() { return mDrawInside; }

    public void setFormSize(float sizeDp) { mFormSize = Utils.convertDpToPixel(sizeDp); }
    public float getFormSize() { return mFormSize; }

    public void setFormToTextSpace(float spaceDp) { mFormToTextSpace = Utils.convertDpToPixel(spaceDp); }
    public float getFormToTextSpace() { return mFormToTextSpace; }

    public void setXEntrySpace(float spaceDp) { mXEntrySpace = Utils.convertDpToPixel(spaceDp); }
    public float getXEntrySpace() { return mXEntrySpace; }

    public void setYEntrySpace(float spaceDp) { mYEntrySpace = Utils.convertDpToPixel(spaceDp); }
    public float getYEntrySpace() { return mYEntrySpace; }
}

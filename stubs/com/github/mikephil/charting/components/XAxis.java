// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = com.github.mikephil.charting.utils.Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public XAxisPosition getPosition() { return mPosition; }
}

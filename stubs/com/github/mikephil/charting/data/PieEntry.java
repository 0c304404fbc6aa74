// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

/** A pie slice: its value (kept as y) and its label. */
public class PieEntry extends Entry {
    private String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public String getLabel() { return mLabel; }
}

// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/** Text drawn in the bottom right corner of a chart. */
public class Description extends ComponentBase {
    private String mText = "Description Label";

    public void setText(String text) { mText = text; }
    public String getText() { return mText; }
}

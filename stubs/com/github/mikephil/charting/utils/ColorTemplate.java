// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** The light blue of the Holo theme. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}

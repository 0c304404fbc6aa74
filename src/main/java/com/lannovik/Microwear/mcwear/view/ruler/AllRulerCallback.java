package com.lannovik.Microwear.mcwear.view.ruler;

/** Told each time the ruler is dragged to another value. */
public interface AllRulerCallback {

    /**
     * @param position steps from the ruler minimum
     * @param value    the selected value
     */
    void onRulerSelected(int position, int value);
}

// Stand-in for MPAndroidChart v3.0.x (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A labelled list of entries. */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    boolean addEntry(T e);

    boolean removeEntry(int index);

    String getLabel();

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}

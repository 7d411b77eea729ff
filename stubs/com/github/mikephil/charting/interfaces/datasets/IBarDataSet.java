// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A labelled series of bars drawn in one colour.
 */
public interface IBarDataSet {

    String getLabel();

    int getColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Part of each bar's slot left empty, from 0 to 1. */
    float getBarSpace();
}

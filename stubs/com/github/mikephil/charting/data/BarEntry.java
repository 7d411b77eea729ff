// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.data;

/**
 * One bar: its value and the index of the x label it belongs to.
 */
public class BarEntry {

    private final float val;
    private final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}

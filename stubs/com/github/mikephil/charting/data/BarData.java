// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The x labels and the data sets whose bars are grouped under each label.
 */
public class BarData {

    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;
    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /** Sets the space between groups of bars, in percent of one bar's slot. */
    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /** The largest value of all entries, 0 when there are none. */
    public float getYMax() {
        float max = 0f;
        for (IBarDataSet dataSet : dataSets) {
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                max = Math.max(max, dataSet.getEntryForIndex(i).getVal());
            }
        }
        return max;
    }
}

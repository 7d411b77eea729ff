// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Turns a y axis label value into the text drawn beside the axis.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}

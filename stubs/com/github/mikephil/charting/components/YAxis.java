// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.Locale;

public class YAxis {

    private boolean enabled = true;
    private float axisMaxValue = Float.NaN;
    private float textSize = 0f;
    private YAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Fixes the top of the axis; without it the top follows the data. */
    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** The fixed top of the axis, or NaN when the data decides it. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    /** Label text size in pixels; 0 leaves the chart's default. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label for a value, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }
}

// A plain stand-in for MPAndroidChart 2.x (not served by Maven Central), written from the project's calls.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean wordWrapEnabled = false;

    /** When enabled, legend entries that do not fit the width continue on a new line. */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}

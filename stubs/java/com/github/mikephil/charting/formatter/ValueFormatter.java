// Stand-in for MPAndroidChart (not served anywhere reachable): turns axis values into labels.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}

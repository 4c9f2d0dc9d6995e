// Stand-in for MPAndroidChart (not served anywhere reachable): the chart's data.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;
    private float barWidth = 0.85f;
    private boolean drawValues = true;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Stored here only; MPAndroidChart sets it on each data set.
     */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }
}

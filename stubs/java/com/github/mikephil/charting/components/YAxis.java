// Stand-in for MPAndroidChart (not served anywhere reachable): a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}

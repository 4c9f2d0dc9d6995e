// Stand-in for MPAndroidChart (not served anywhere reachable): the chart's description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

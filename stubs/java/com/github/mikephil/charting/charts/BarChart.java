// Stand-in for MPAndroidChart (not served anywhere reachable): a bar chart that draws its bars in
// the set's colours and labels them with the x axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    /**
     * Description, legend and both y axes only hold settings in this stub: onDraw never draws the
     * legend, description text, grid lines or y axis labels, which MPAndroidChart draws when they
     * are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The stand-in draws the final heights at once.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null data leaves a blank view in this stub, whereas MPAndroidChart writes its no-data
        // text.
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (BarEntry entry : data.getDataSet().getEntries()) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            maxY = Math.max(maxY, entry.getY());
        }
        float half = data.getBarWidth() / 2;
        float left = offsetLeft, right = getWidth() - offsetRight, top = offsetTop, bottom = getHeight() - offsetBottom;
        float xScale = (right - left) / (maxX - minX + 2 * half);
        float yMin = axisLeft.getAxisMinimum(0), yMax = axisLeft.getAxisMaximum(maxY);
        float yScale = yMax > yMin ? (bottom - top) / (yMax - yMin) : 0;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < data.getDataSet().getEntries().size(); i++) {
            BarEntry entry = data.getDataSet().getEntries().get(i);
            float centre = left + (entry.getX() - minX + half) * xScale;
            float height = Math.min(Math.max(entry.getY() - yMin, 0), yMax - yMin) * yScale;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawRect(centre - half * xScale, bottom - height, centre + half * xScale, bottom, paint);
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), centre, bottom + paint.getTextSize() * 1.3f, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }
}

/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Each data set as a line through its entries, with x labels per granularity step and y labels at both sides. */
public class LineChart extends Chart<LineData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawChart(Canvas canvas, float bottom) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        minY = axisLeft.getAxisMinimum(minY);
        float rangeX = maxX > minX ? maxX - minX : 1f, rangeY = maxY > minY ? maxY - minY : 1f;
        float left = 3 * textSize, right = getWidth() - 3 * textSize, top = textSize, base = bottom - 1.5f * textSize;

        paint.setColor(Color.DKGRAY);
        float step = Math.max(getXAxis().getGranularity(), rangeX / 10);
        for (float x = minX; x <= maxX; x += step) {
            canvas.drawText(getXAxis().getFormattedLabel(x), left + (x - minX) / rangeX * (right - left), bottom, paint);
        }
        // Only the lowest and highest values get labels. MPAndroidChart spreads about the axis's
        // label count of labels over the range.
        for (float y : new float[]{minY, maxY}) {
            float py = base - (y - minY) / rangeY * (base - top);
            canvas.drawText(axisLeft.getFormattedLabel(y), 0, py, paint);
            canvas.drawText(axisRight.getFormattedLabel(y), right + textSize / 2, py, paint);
        }
        paint.setStrokeWidth(3f);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry entry = set.getValues().get(i);
                float px = left + (entry.getX() - minX) / rangeX * (right - left);
                float py = base - (entry.getY() - minY) / rangeY * (base - top);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, px, py, paint);
                }
                canvas.drawCircle(px, py, 4f, paint);
                lastX = px;
                lastY = py;
            }
        }
        paint.setStrokeWidth(0f);
    }
}

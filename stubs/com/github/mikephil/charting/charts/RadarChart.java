/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

/** One spoke per entry position, labelled through the x axis; each data set as a polygon over them. */
public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    @Override
    protected void drawChart(Canvas canvas, float bottom) {
        int count = 0;
        float max = 0, min = Float.MAX_VALUE;
        for (RadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getValues().size());
            for (RadarEntry entry : set.getValues()) {
                max = Math.max(max, entry.getY());
                min = Math.min(min, entry.getY());
            }
        }
        min = yAxis.getAxisMinimum(min);
        float range = max > min ? max - min : 1f;
        float cx = getWidth() / 2f, cy = bottom / 2f;
        float radius = Math.min(getWidth(), bottom) / 2f - 3 * textSize;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        // The rings are spaced evenly by the label count. MPAndroidChart places its web rings at
        // the y axis entry values instead.
        for (int ring = 1; ring <= yAxis.getLabelCount(); ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / yAxis.getLabelCount(), count, null, 0, 1), paint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        if (getXAxis().isDrawLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                float r = radius + textSize;
                canvas.drawText(getXAxis().getFormattedLabel(i), x(cx, r, i, count), y(cy, r, i, count) + textSize / 3, paint);
            }
        }
        for (int s = 0; s < data.getDataSets().size(); s++) {
            RadarDataSet set = data.getDataSets().get(s);
            Path path = polygon(cx, cy, radius, count, set, min, range);
            paint.setColor(set.getColor());
            if (set.isDrawFilledEnabled()) {
                paint.setAlpha(100);
                canvas.drawPath(path, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            // Values are drawn only when the app has set a formatter. MPAndroidChart falls back to
            // a default value formatter and draws values whenever value drawing is enabled, which
            // it is by default.
            for (int i = 0; data.getValueFormatter() != null && i < set.getValues().size(); i++) {
                RadarEntry entry = set.getValues().get(i);
                float r = radius * (entry.getY() - min) / range;
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getY(), entry, s, viewPortHandler),
                        x(cx, r, i, count), y(cy, r, i, count), paint);
            }
            paint.setTextSize(textSize);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** The web ring of the given radius, or, with a data set, the polygon of its values. */
    private Path polygon(float cx, float cy, float radius, int count, RadarDataSet set, float min, float range) {
        Path path = new Path();
        int points = set == null ? count : set.getValues().size();
        for (int i = 0; i < points; i++) {
            float r = set == null ? radius : radius * (set.getValues().get(i).getY() - min) / range;
            if (i == 0) {
                path.moveTo(x(cx, r, i, count), y(cy, r, i, count));
            } else {
                path.lineTo(x(cx, r, i, count), y(cy, r, i, count));
            }
        }
        path.close();
        return path;
    }

    private static double angle(int i, int count) {
        return 2 * Math.PI * i / count - Math.PI / 2;
    }

    private static float x(float cx, float r, int i, int count) {
        return cx + r * (float) Math.cos(angle(i, count));
    }

    private static float y(float cy, float r, int i, int count) {
        return cy + r * (float) Math.sin(angle(i, count));
    }
}

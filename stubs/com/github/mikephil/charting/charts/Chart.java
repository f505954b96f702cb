/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A view that keeps its data and draws it on the next draw; without data it says so. */
public abstract class Chart<T extends ChartData<? extends IDataSet<?>>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float textSize;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected T data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 12f * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        if (data == null) {
            canvas.drawText("No chart data available.", getPaddingLeft(), getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas, legend.isEnabled() ? getHeight() - 2 * textSize : getHeight());
        if (legend.isEnabled()) {
            float x = 0;
            for (IDataSet<?> set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - textSize, x + textSize, getHeight(), paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), x + 1.5f * textSize, getHeight(), paint);
                x += 3 * textSize + paint.measureText(set.getLabel());
            }
        }
    }

    /** Draws the data above the given bottom line. */
    protected abstract void drawChart(Canvas canvas, float bottom);
}

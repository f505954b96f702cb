/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private Float axisMinimum;
    private int labelCount = 6;
    private boolean drawLabels = true;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label of a value, through the formatter the app set, else the plain number. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /** The minimum the app set, else the given one. */
    public float getAxisMinimum(float dataMinimum) {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    public void setLabelCount(int labelCount, boolean force) {
        // The count is stored as given and force is dropped; the library clamps the count to 2..25
        // and keeps force.
        this.labelCount = labelCount;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}

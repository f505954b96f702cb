/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class DataSet<E extends Entry> implements IDataSet<E> {
    private final List<E> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);

    public DataSet(List<E> values, String label) {
        // A null list stays null here; the library substitutes an empty list.
        this.values = values;
        this.label = label;
    }

    @Override
    public List<E> getValues() {
        return values;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}

/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> {
    private boolean drawFilled;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** The stand-in draws no highlights. */
    public void setDrawHighlightIndicators(boolean enabled) {
    }
}

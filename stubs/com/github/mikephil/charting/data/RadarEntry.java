/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.data;

/** A radar value; its place on the web is its position in the data set, the data object is not kept. */
public class RadarEntry extends Entry {
    public RadarEntry(float value, Object data) {
        super(0f, value);
    }
}

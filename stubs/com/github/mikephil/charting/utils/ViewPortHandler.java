/* Stand-in for the chart library com.github.mikephil.charting, which no registry here serves:
 * only the members the app calls, holding the data it is given and drawing it plainly. */
package com.github.mikephil.charting.utils;

/** Handed to value formatters; the stand-in keeps no view port state. */
public class ViewPortHandler {
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a plain
// chart view that keeps the data and settings handed to it and draws simple bars.
package com.github.mikephil.charting.components;

/** A y axis; the left one labels the bars, the right one only when enabled. */
public class YAxis extends AxisBase {
}

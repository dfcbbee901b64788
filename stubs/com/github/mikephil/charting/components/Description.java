// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a plain
// chart view that keeps the data and settings handed to it and draws simple bars.
package com.github.mikephil.charting.components;

/** The chart's description text; nothing sets any, so only whether it is shown is kept. */
public class Description extends ComponentBase {
}

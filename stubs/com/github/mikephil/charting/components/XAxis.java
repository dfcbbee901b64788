// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a plain
// chart view that keeps the data and settings handed to it and draws simple bars.
package com.github.mikephil.charting.components;

/** The x axis; its labels are drawn below the bars. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a plain
// chart view that keeps the data and settings handed to it and draws simple bars.
package com.github.mikephil.charting.components;

/** The chart's legend, made of the entries the caller sets. */
public class Legend extends ComponentBase {
    /** DEFAULT draws each entry as a square. */
    public enum LegendForm {
        DEFAULT
    }

    private LegendEntry[] entries = new LegendEntry[0];

    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
    }

    public LegendEntry[] getEntries() {
        return entries;
    }
}

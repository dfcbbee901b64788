// Stand-in for AChartEngine (org.achartengine), which no registry serves: plain chart views that
// keep the data and settings handed to them and draw simple lines, points and bars.
package org.achartengine.chart;

/** Holds the bar chart types; ChartFactory.getBarChartView draws the bars. */
public final class BarChart {
    /** DEFAULT draws each series' bars side by side, STACKED draws them over one another. */
    public enum Type {
        DEFAULT, STACKED
    }

    private BarChart() {
    }
}

// Stand-in for AChartEngine (org.achartengine), which no registry serves: plain chart views that
// keep the data and settings handed to them and draw simple lines, points and bars.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}

// Stand-in for AChartEngine (org.achartengine), which no registry serves: plain chart views that
// keep the data and settings handed to them and draw simple lines, points and bars.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
    private ChartFactory() {
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer, GraphicalView.Kind.LINE);
    }

    public static GraphicalView getScatterChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer, GraphicalView.Kind.SCATTER);
    }

    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new GraphicalView(context, dataset, renderer,
                type == BarChart.Type.STACKED ? GraphicalView.Kind.STACKED_BARS : GraphicalView.Kind.BARS);
    }
}

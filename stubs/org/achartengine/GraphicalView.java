// Stand-in for AChartEngine (org.achartengine), which no registry serves: plain chart views that
// keep the data and settings handed to them and draw simple lines, points and bars.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Draws the dataset inside the renderer's margins over the axis ranges it was given: lines,
 * points or bars per series, annotations, axes, grid and five labels per axis. Series are paired
 * with series renderers by index.
 */
public class GraphicalView extends View {
    enum Kind { LINE, SCATTER, BARS, STACKED_BARS }

    /**
     * Always four divisions, so every axis gets five grid lines and labels whatever label count
     * the renderer holds; AChartEngine spaces its labels from the renderer's label settings.
     */
    private static final int DIVISIONS = 4;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Kind kind;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float left;
    private float top;
    private float right;
    private float bottom;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Kind kind) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.kind = kind;
    }

    /** Redraws from any thread. */
    public void repaint() {
        postInvalidate();
    }

    private float toX(double x) {
        return (float) (left + (x - renderer.getXAxisMin()) / (renderer.getXAxisMax() - renderer.getXAxisMin()) * (right - left));
    }

    private float toY(double y) {
        return (float) (bottom - (y - renderer.getYAxisMin()) / (renderer.getYAxisMax() - renderer.getYAxisMin()) * (bottom - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = renderer.getMargins();
        left = margins[1];
        top = margins[0];
        right = getWidth() - margins[3];
        bottom = getHeight() - margins[2];
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        // An empty dataset leaves the ranges unset or upside down: then only the background shows.
        if (!(renderer.getXAxisMin() < renderer.getXAxisMax() && renderer.getYAxisMin() < renderer.getYAxisMax())
                || right <= left || bottom <= top) {
            // An axis range the renderer leaves unset is not fitted to the data in this stub, so
            // the chart stays blank, unlike AChartEngine, which works out any unset minimum or
            // maximum from the series.
            return;
        }
        drawGridAndLabels(canvas);
        int series = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int i = 0; i < series; i++) {
            drawSeries(canvas, dataset.getSeriesAt(i), renderer.getSeriesRendererAt(i), i, series);
        }
    }

    private void drawGridAndLabels(Canvas canvas) {
        NumberFormat format = renderer.getLabelFormat() != null ? renderer.getLabelFormat() : new DecimalFormat("#.##");
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextSize(renderer.getLabelsTextSize());
        for (int i = 0; i <= DIVISIONS; i++) {
            double x = renderer.getXAxisMin() + (renderer.getXAxisMax() - renderer.getXAxisMin()) * i / DIVISIONS;
            double y = renderer.getYAxisMin() + (renderer.getYAxisMax() - renderer.getYAxisMin()) * i / DIVISIONS;
            paint.setColor(renderer.getGridColor());
            if (renderer.isShowGridX()) {
                canvas.drawLine(toX(x), top, toX(x), bottom, paint);
            }
            if (renderer.isShowGridY()) {
                canvas.drawLine(left, toY(y), right, toY(y), paint);
            }
            if (renderer.isShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(renderer.getXLabelsColor());
                canvas.drawText(format.format(x), toX(x), bottom + renderer.getLabelsTextSize(), paint);
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setColor(renderer.getYLabelsColor());
                canvas.drawText(format.format(y), left - renderer.getYLabelsPadding(), toY(y), paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
        }
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer, int index, int count) {
        paint.setColor(seriesRenderer.getColor());
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        int items = series.getItemCount();
        if (kind == Kind.BARS || kind == Kind.STACKED_BARS) {
            paint.setStyle(Paint.Style.FILL);
            float width = renderer.getBarWidth() > 0 ? renderer.getBarWidth() : (right - left) / Math.max(1, 2 * items);
            // Side by side for DEFAULT; STACKED draws every series over the same place.
            float shift = kind == Kind.BARS ? (index - (count - 1) / 2f) * width : 0;
            float base = toY(Math.max(renderer.getYAxisMin(), Math.min(0, renderer.getYAxisMax())));
            for (int i = 0; i < items; i++) {
                float x = toX(series.getX(i)) + shift;
                float y = toY(series.getY(i));
                canvas.drawRect(x - width / 2, Math.min(y, base), x + width / 2, Math.max(y, base), paint);
            }
        } else {
            if (kind == Kind.LINE && items > 1) {
                Path path = new Path();
                path.moveTo(toX(series.getX(0)), toY(series.getY(0)));
                for (int i = 1; i < items; i++) {
                    path.lineTo(toX(series.getX(i)), toY(series.getY(i)));
                }
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);
            }
            if (kind == Kind.SCATTER || seriesRenderer.getPointStyle() != null) {
                paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int i = 0; i < items; i++) {
                    // Every point is drawn as a circle of the renderer's point size, whatever
                    // PointStyle is set; AChartEngine draws the chosen shape, such as a square,
                    // triangle or X.
                    canvas.drawCircle(toX(series.getX(i)), toY(series.getY(i)), renderer.getPointSize(), paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(seriesRenderer.getAnnotationsColor());
        paint.setTextSize(seriesRenderer.getAnnotationsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < series.getAnnotationCount(); i++) {
            canvas.drawText(series.getAnnotationAt(i), toX(series.getAnnotationX(i)), toY(series.getAnnotationY(i)), paint);
        }
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a plain
// chart view that keeps the data and settings handed to it and draws simple bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars (stacked where an entry has several values) over a window of the x range: the legend on
 * top, y labels on the left, x labels below. The window is as wide as the data, kept between the
 * visible-range minimum and maximum, and starts where moveViewToX puts it.
 */
public class BarChart extends View {
    private static final float BAR_WIDTH = 0.85f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * This stub never draws the description, while MPAndroidChart draws an enabled description's
     * text in a corner of the chart.
     */
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawGridBackground;
    private boolean scaleYEnabled = true;
    private boolean autoScaleMinMax;
    private float visibleRangeMin;
    private float visibleRangeMax = Float.MAX_VALUE;
    private float windowLow;
    private float windowRange;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        // The flag is only stored and never read here, whereas in MPAndroidChart it decides
        // whether zoom gestures may scale the y axis.
        scaleYEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /** Shows the whole x range of the data (half a bar's room either side). */
    public void setData(BarData data) {
        this.data = data;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        if (min > max) {
            min = max = 0;
        }
        windowLow = min - 0.5f;
        windowRange = max - min + 1;
        invalidate();
    }

    /** Drops the data; nothing is drawn until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleRangeMin = range;
        setWindow(windowLow, windowRange);
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleRangeMax = range;
        setWindow(windowLow, windowRange);
    }

    /** Puts x at the window's left edge, as far as the data reaches. */
    public void moveViewToX(float x) {
        setWindow(x, windowRange);
    }

    /** Scales the window's width down by scaleX around its centre; y is always fitted to the bars. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // This stub ignores scaleY, x and y and narrows only the x window about its own centre,
        // while MPAndroidChart zooms about the pixel point (x, y) and scales y as well.
        float centre = windowLow + windowRange / 2;
        float range = scaleX > 0 ? windowRange / scaleX : Float.MAX_VALUE;
        setWindow(centre - range / 2, range);
    }

    private void setWindow(float low, float range) {
        windowRange = Math.max(visibleRangeMin, Math.min(visibleRangeMax, range));
        float dataLow = Float.MAX_VALUE;
        float dataHigh = -Float.MAX_VALUE;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    dataLow = Math.min(dataLow, set.getEntryForIndex(i).getX() - 0.5f);
                    dataHigh = Math.max(dataHigh, set.getEntryForIndex(i).getX() + 0.5f);
                }
            }
        }
        windowLow = dataLow > dataHigh ? low : Math.max(dataLow, Math.min(low, dataHigh - windowRange));
        invalidate();
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : String.valueOf(Math.round(value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data, or after clear(), this stub draws nothing at all, whereas MPAndroidChart
        // shows its no-data text.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float text = 11 * density;
        paint.setTextSize(text);
        float top = text;
        // This stub always draws the legend along the top-left edge, while MPAndroidChart places
        // it by the legend's alignment settings, below the chart by default.
        if (legend.isEnabled()) {
            float x = 0;
            for (LegendEntry entry : legend.getEntries()) {
                paint.setColor(entry.formColor);
                canvas.drawRect(x, 0, x + text * 0.8f, text * 0.8f, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(entry.label, x + text, text * 0.8f, paint);
                x += text * 2 + paint.measureText(entry.label);
            }
            top += text * 1.5f;
        }
        // The y range covers the bars in the window (or all bars without auto scaling).
        float yMax = 0;
        float yMin = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (!autoScaleMinMax || (entry.getX() >= windowLow && entry.getX() <= windowLow + windowRange)) {
                    yMax = Math.max(yMax, entry.getY());
                    yMin = Math.min(yMin, entry.getY());
                }
            }
        }
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float left = axisLeft.isEnabled() ? paint.measureText(label(axisLeft, yMax)) + text / 2 : 0;
        float right = getWidth() - (axisRight.isEnabled() ? paint.measureText(label(axisRight, yMax)) + text / 2 : 0);
        float bottom = getHeight() - text * 1.5f;
        if (right <= left || bottom <= top) {
            return;
        }
        float xScale = (right - left) / windowRange;
        float yScale = (bottom - top) / (yMax - yMin);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        for (int i = 0; i <= 4; i++) {
            float value = yMin + (yMax - yMin) * i / 4;
            float y = bottom - (value - yMin) * yScale;
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(label(axisLeft, value), 0, y, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setColor(axisRight.getTextColor());
                canvas.drawText(label(axisRight, value), right + text / 4, y, paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        canvas.save();
        canvas.clipRect(left, top, right, getHeight());
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float x = left + (entry.getX() - windowLow) * xScale;
                float[] stack = entry.getYVals() != null ? entry.getYVals() : new float[] {entry.getY()};
                float base = Math.max(yMin, 0);
                for (int j = 0; j < stack.length; j++) {
                    paint.setColor(set.getColor(j));
                    canvas.drawRect(x - BAR_WIDTH / 2 * xScale, bottom - (base + stack[j] - yMin) * yScale,
                            x + BAR_WIDTH / 2 * xScale, bottom - (base - yMin) * yScale, paint);
                    base += stack[j];
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(axisLeft.getTextColor());
                    canvas.drawText(String.valueOf(Math.round(entry.getY())), x, bottom - (base - yMin) * yScale - 2, paint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            // Labels every granularity step, thinned so that they do not overlap.
            float step = Math.max(1e-3f, xAxis.getGranularity());
            float width = paint.measureText(label(xAxis, windowLow + windowRange / 2)) + text;
            while (step * xScale < width) {
                step *= 2;
            }
            paint.setColor(xAxis.getTextColor());
            for (float value = (float) Math.ceil(windowLow / step) * step; value <= windowLow + windowRange; value += step) {
                String label = label(xAxis, value);
                canvas.drawText(label, left + (value - windowLow) * xScale - paint.measureText(label) / 2, getHeight() - text / 3, paint);
            }
        }
        canvas.restore();
    }
}

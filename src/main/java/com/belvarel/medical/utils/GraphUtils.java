/*
 * Builds chart views for health tracker entries: weight, mood, activity, sleep, glucose and blood
 * pressure. It also configures bar charts from a second charting library. Each achartengine
 * builder starts from the shared base renderer, fills one or more XYSeries, sets axis bounds, and
 * hands the dataset and renderer to ChartFactory. Most trackers have two builders: one places
 * points at their epoch-millisecond timestamps, the other numbers the last 20 entries (11 for
 * sleep) as slots 1, 2, 3 via getSubEntries. Most timestamp charts install a NumberFormat that
 * tells dates from plain values by size, while initBarChat and its two formatters set up an
 * MPAndroidChart BarChart.
 */
package com.belvarel.medical.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Activity;
import com.belvarel.medical.models.Cardio;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.models.Sleep;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.models.Weight;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphUtils {

    /**
     * Default threshold for SomeTimesDateFormat and the fixed threshold in DateOrMoodFormat: axis
     * values above it are printed as dates, values at or below it as numbers or moods.
     */
    private static final int MAX_WEIGHT = 500;

    /**
     * Bounds on how many X units initBarChat shows at once, from 7 up to 31, before the chart has
     * to be scrolled.
     */
    private static final int VISIBLE_XRANGE_MIN = 7;
    private static final int VISIBLE_XRANGE_MAX = 31;

    /**
     * Used by both parse methods: a label longer than this with no decimal point is read back as a
     * date rather than a number.
     */
    private static final int MIN_STRING_TIME_LENGTH = 5;

    /**
     * Base style for every achartengine chart here: transparent background and margins, white
     * labels and grid, no legend. Builders change point size, grids and axis bounds afterwards, so
     * this only sets defaults.
     */
    private static XYMultipleSeriesRenderer createXYMultipleSeriesRenderer() {
        XYMultipleSeriesRenderer mainRenderer = new XYMultipleSeriesRenderer();
        mainRenderer.setPointSize(14);
        mainRenderer.setApplyBackgroundColor(true);
        mainRenderer.setBackgroundColor(Color.TRANSPARENT);
        // achartengine reads margins as top, left, bottom, right, so the wider left margin leaves
        // space for the Y labels, which the 20-pixel padding below pushes further out.
        int[] margins = {20,50,20,20};
        mainRenderer.setMargins(margins);
        mainRenderer.setGridColor(Color.WHITE);
        // An alpha byte of zero makes the margin area fully transparent, while the axes below use
        // white at partial alpha.
        mainRenderer.setMarginsColor(0x00FFFFFF);
        mainRenderer.setAxesColor(0x66FFFFFF);
        mainRenderer.setXLabelsColor(Color.WHITE);
        mainRenderer.setLabelsTextSize(20);
        mainRenderer.setYLabelsColor(0, Color.WHITE);
        mainRenderer.setYLabelsPadding(20);


        mainRenderer.setShowLegend(false);
        return mainRenderer;
    }

    /**
     * Series style for the line and scatter charts: translucent white filled circles. Bar builders
     * create a plain renderer and set only its color.
     */
    private static XYSeriesRenderer createXYSeriesRenderer() {
        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();

        xySeriesRenderer.setColor(0x66FFFFFF);
        xySeriesRenderer.setPointStyle(PointStyle.CIRCLE);
        xySeriesRenderer.setFillPoints(true);

        return xySeriesRenderer;
    }

    /**
     * Line chart of weight over time, with X as each entry's date in epoch milliseconds and Y as
     * the weight getLocalizedWeight returns for the given user. Axis bounds are the observed
     * extremes, widened by small factors.
     */
    public static GraphicalView createWeightGraph(Context context, UserInfo userInfo, ArrayList<Weight> weights) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer mRenderer = createXYMultipleSeriesRenderer();
        XYSeriesRenderer xySeriesRenderer = createXYSeriesRenderer();

        // achartengine pairs renderers with series by index, so this renderer styles the single
        // series added below.
        mRenderer.addSeriesRenderer(xySeriesRenderer);

        // Overrides the base point size of 14.
        mRenderer.setPointSize(7);

        XYSeries xySeries = new XYSeries("");
        dataset.addSeries(xySeries);

        Calendar date = Calendar.getInstance();

        FuzzyDateFormatter fdf = new FuzzyDateFormatter(date, context);

        float minWeight = Float.MAX_VALUE;
        float maxWeight = 0;
        float minTime = Float.MAX_VALUE;
        float maxTime = 0;
        // One pass fills the series and tracks the min and max of both weight and time. With an
        // empty list the bounds keep their start values: Float.MAX_VALUE for the minimums and 0
        // for the maximums.
        for (Weight weight : weights) {
            long time = weight.getDate().getTime();
            double height = weight.getLocalizedWeight(userInfo);
            date.setTime(weight.getDate());
            fdf.timeAgo(date);
            xySeries.add(time, height);

            if (height < minWeight) {
                minWeight = (float) height;
            }

            if (height > maxWeight) {
                maxWeight = (float) height;
            }

            if (time < minTime) {
                minTime = time;
            }

            if (time > maxTime) {
                maxTime = time;
            }
        }

        mRenderer.setShowGridX(true);

        xySeriesRenderer.setLineWidth(6);

        // Scaling by tiny factors pads the time axis in proportion to the timestamp itself. For
        // 1,600,000,000,000 ms, 1.000001 adds 1,600,000 ms (about 27 minutes) on the right, and
        // 0.999999 takes the same off the left, so edge points do not sit on the border.
        mRenderer.setXAxisMax(maxTime * 1.000001);
        mRenderer.setXAxisMin(minTime * 0.999999);

        // Ten percent headroom each way: weights from 60 to 80 give a Y range of 54 to 88.
        mRenderer.setYAxisMin(minWeight * 0.9);
        mRenderer.setYAxisMax(maxWeight * 1.1);

        // Uses the default threshold of 500, so X labels (timestamps) print as dates and Y labels
        // at or below 500 print as whole numbers.
        mRenderer.setLabelFormat(new SomeTimesDateFormat());
        GraphicalView lineView = ChartFactory.getLineChartView(context, dataset, mRenderer);

        return lineView;
    }

    /**
     * Same weight line but indexed: the last 20 entries are plotted at X = 1..20 in list order, so
     * spacing ignores the time between readings.
     */
    public static GraphicalView createEntrySeriesWeightGraph(Context context, UserInfo userInfo, ArrayList<Weight> weights) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer mRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = createXYSeriesRenderer();
        mRenderer.addSeriesRenderer(xySeriesRenderer);

        mRenderer.setPointSize(7);

        XYSeries xySeries = new XYSeries("");

        dataset.addSeries(xySeries);

        float minWeight = Float.MAX_VALUE;
        float maxWeight = 0;
        // The cast is needed because getSubEntries returns a wildcard list; the result is either
        // the input itself or a subList view over its tail.
        List<Weight> list = (List<Weight>) getSubEntries(weights, 20);

        int count = 1;
        for (Weight weight : list) {
            double height = weight.getLocalizedWeight(userInfo);

            xySeries.add(count++, height);
            if (height < minWeight) {
                minWeight = (float) height;
            }

            if (height > maxWeight) {
                maxWeight = (float) height;
            }

        }

        mRenderer.setShowGridX(true);
        xySeriesRenderer.setLineWidth(6);

        // The fixed range from 0 to 22.85 keeps the X scale the same whatever the number of
        // entries, with room past the 20th slot; no label format is set here.
        mRenderer.setXAxisMax(22.85);
        mRenderer.setXAxisMin(0);

        mRenderer.setYAxisMin(minWeight * 0.9);
        mRenderer.setYAxisMax(maxWeight * 1.1);

        GraphicalView lineView = ChartFactory.getLineChartView(context, dataset, mRenderer);
        lineView.repaint();
        return lineView;
    }

    /**
     * Bar chart of mood over time. Entries with happiness above 1 are left out, and the rest are
     * shifted down by 0.5 so bars grow up or down from zero: happiness 0 plots at -0.5 and
     * happiness 1 at +0.5, both inside the fixed -0.6 to 0.6 Y range.
     */
    public static GraphicalView createMoodGraph(Context context, ArrayList<Mood> entries) {
        XYMultipleSeriesDataset barDateset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer barRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(0x66FFFFFF);
        barRenderer.addSeriesRenderer(xySeriesRenderer);

        barRenderer.setShowGridY(true);
        barRenderer.setShowGridX(true);

        XYSeries barSeries = new XYSeries("");
        barDateset.addSeries(barSeries);

        Calendar date = Calendar.getInstance();
        FuzzyDateFormatter fdf = new FuzzyDateFormatter(date, context);

        float minTime = Float.MAX_VALUE;
        float maxTime = 0;
        for (Mood entry : entries) {
            if (entry.getHappiness() > 1)
                continue;
            long time = entry.getDate().getTime();
            date.setTime(entry.getDate());
            fdf.timeAgo(date);
            barSeries.add(time, entry.getHappiness() - .5);

            if (time < minTime) {
                minTime = time;
            }

            if (time > maxTime) {
                maxTime = time;
            }

        }

        barRenderer.setXAxisMax(maxTime * 1.000001);
        // The left pad factor, 0.99998, leaves twenty times more room before the first bar than
        // the right factor leaves after the last.
        barRenderer.setXAxisMin(minTime * 0.99998);

        barRenderer.setYAxisMin(-0.6);
        barRenderer.setYAxisMax(0.6);
        barRenderer.setBarWidth(16);

        barRenderer.setBarSpacing(16);

        // One formatter serves both axes: X timestamps, which are above 500, become day and month,
        // and Y values become mood text from Mood.getStringValueOfHappiness.
        barRenderer.setLabelFormat(new DateOrMoodFormat(context));

        return ChartFactory.getBarChartView(context, barDateset, barRenderer, BarChart.Type.DEFAULT);
    }

    /**
     * Indexed mood bars for the last 20 entries. A skipped entry (happiness above 1) does not use
     * a slot, since count only advances when a bar is added, so the bars stay contiguous.
     */
    public static GraphicalView createEntrySeriesMoodGraph(Context context, ArrayList<Mood> entries) {
        XYMultipleSeriesDataset barDateset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer barRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(0x66FFFFFF);
        barRenderer.addSeriesRenderer(xySeriesRenderer);

        barRenderer.setShowGridY(true);
        barRenderer.setShowGridX(true);

        XYSeries barSeries = new XYSeries("");
        barDateset.addSeries(barSeries);

        List<Mood> list = (List<Mood>) getSubEntries(entries, 20);

        int count = 1;
        for (Mood entry : list) {
            if (entry.getHappiness() > 1) {
                continue;
            }
            barSeries.add(count++, entry.getHappiness() - .5);

        }
        barRenderer.setXAxisMax(22.85);
        barRenderer.setXAxisMin(0);

        barRenderer.setYAxisMin(-0.6);
        barRenderer.setYAxisMax(0.6);
        barRenderer.setBarWidth(16);
        barRenderer.setBarSpacing(16);

        GraphicalView lineView = ChartFactory.getBarChartView(context, barDateset, barRenderer, BarChart.Type.DEFAULT);
        lineView.repaint();
        return lineView;
    }

    /**
     * Bar chart of step counts against entry timestamps, with Y running from 0 to the highest step
     * count plus 10.
     */
    public static GraphicalView createActivityGraph(Context context, ArrayList<Activity> entries) {
        XYMultipleSeriesDataset barDateset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer barRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(0x66FFFFFF);
        barRenderer.addSeriesRenderer(xySeriesRenderer);

        XYSeries barSeries = new XYSeries("");
        barDateset.addSeries(barSeries);

        Calendar date = Calendar.getInstance();
        FuzzyDateFormatter fdf = new FuzzyDateFormatter(date, context);

        float minTime = Float.MAX_VALUE;
        float maxTime = 0;
        // Highest step count seen; it sets the Y maximum and, plus 10, the label threshold below.
        int topSteps = 0;

        for (Activity entry : entries) {
            int steps = entry.getSteps();
            if (steps > topSteps) {
                topSteps = steps;
            }

            long time = entry.getDate().getTime();
            date.setTime(entry.getDate());
            fdf.timeAgo(date);
            barSeries.add(time, steps);

            if (time < minTime) {
                minTime = time;
            }

            if (time > maxTime) {
                maxTime = time;
            }

        }

        barRenderer.setShowGridY(true);
        barRenderer.setShowGridX(true);

        barRenderer.setXAxisMax(maxTime * 1.000001);
        barRenderer.setXAxisMin(minTime * 0.999999);

        barRenderer.setYAxisMin(0);
        barRenderer.setYAxisMax(topSteps + 10);

        barRenderer.setBarWidth(16);
        barRenderer.setBarSpacing(16);

        // With the Y maximum as threshold, no Y label can be taken for a date, while the X
        // timestamps, far above it, still print as dates.
        barRenderer.setLabelFormat(new SomeTimesDateFormat(topSteps + 10));
        GraphicalView lineView = ChartFactory.getBarChartView(context, barDateset, barRenderer, BarChart.Type.DEFAULT);
        lineView.repaint();
        return lineView;
    }

    /**
     * Indexed step bars for the last 20 entries at X = 1..20, with the same Y rule as the
     * timestamp version.
     */
    public static GraphicalView createEntrySeriesActivityGraph(Context context, ArrayList<Activity> entries) {
        XYMultipleSeriesDataset barDateset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer barRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(0x66FFFFFF);
        barRenderer.addSeriesRenderer(xySeriesRenderer);

        XYSeries barSeries = new XYSeries("");
        barDateset.addSeries(barSeries);

        List<Activity> list = (List<Activity>) getSubEntries(entries, 20);

        int topSteps = 0;

        int count = 1;
        for (Activity entry : list) {
            int steps = entry.getSteps();
            if (steps > topSteps) {
                topSteps = steps;
            }

            barSeries.add(count++, steps);

        }

        barRenderer.setXAxisMax(22.85);
        barRenderer.setXAxisMin(0);

        barRenderer.setYAxisMin(0);
        barRenderer.setYAxisMax(topSteps + 10);

        barRenderer.setBarWidth(16);
        barRenderer.setBarSpacing(16);

        GraphicalView lineView = ChartFactory.getBarChartView(context, barDateset, barRenderer, BarChart.Type.DEFAULT);
        lineView.repaint();
        return lineView;
    }

    /**
     * Stacked bar chart of total sleep against time, using getTotalSleep for bar height. Only one
     * value is added per entry, and no label format is set.
     */
    public static GraphicalView createSleepGraph(Context context, ArrayList<Sleep> entries) {
        XYMultipleSeriesDataset barDateset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer barRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(0x66FFFFFF);
        barRenderer.addSeriesRenderer(xySeriesRenderer);

        XYSeries barSeries = new XYSeries("");
        barDateset.addSeries(barSeries);

        Calendar date = Calendar.getInstance();
        FuzzyDateFormatter fdf = new FuzzyDateFormatter(date, context);

        float minTime = Float.MAX_VALUE;
        float maxTime = 0;
        int topSteps = 0;
        for (Sleep entry : entries) {
            int steps = entry.getTotalSleep();
            if (steps > topSteps) {
                topSteps = steps;
            }

            long time = entry.getDate().getTime();
            date.setTime(entry.getDate());
            fdf.timeAgo(date);
            barSeries.add(time, steps);

            if (time < minTime) {
                minTime = time;
            }

            if (time > maxTime) {
                maxTime = time;
            }

        }

        barRenderer.setShowGridY(true);
        barRenderer.setShowGridX(true);

        barRenderer.setXAxisMax(maxTime * 1.000001);
        barRenderer.setXAxisMin(minTime * 0.999999);

        barRenderer.setYAxisMin(0);
        barRenderer.setYAxisMax(topSteps + 10);

        barRenderer.setBarWidth(32);
        barRenderer.setBarSpacing(32);
        GraphicalView lineView = ChartFactory.getBarChartView(context, barDateset, barRenderer, BarChart.Type.STACKED);
        return lineView;
    }

    /**
     * Indexed sleep chart for the last 11 entries. Each bar is built from cumulative phase heights
     * plus text annotations: the day below the bar, the month below the first day of a month,
     * times woken above the bar, and phase names beside the last bar.
     */
    public static GraphicalView createEntrySeriesSleepGraph(Context context, ArrayList<Sleep> entries) {
        XYMultipleSeriesDataset barDateset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer barRenderer = createXYMultipleSeriesRenderer();

        XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
        xySeriesRenderer.setColor(0x66FFFFFF);
        xySeriesRenderer.setLineWidth(10);
        barRenderer.addSeriesRenderer(xySeriesRenderer);

        XYSeries barSeries = new XYSeries("");
        barDateset.addSeries(barSeries);
        // Annotation style is set before the loop adds any annotations.
        xySeriesRenderer.setAnnotationsTextSize(25);
        xySeriesRenderer.setAnnotationsColor(Color.WHITE);

        List<Sleep> list = (List<Sleep>) getSubEntries(entries, 11);

        int count = 1;
        int topSteps = 0;
        boolean hasOne = false;
        for (Sleep entry : list) {
            int deep = entry.getDeepSleepInMinutes();
            int rem = entry.getTotalRemInMinutes();
            int light = entry.getLightsSleepInMinutes();
            int awake = entry.getAwakeInMinutes();

            // topSteps here holds minutes: the longest total sleep, which sets the Y maximum.
            int total = entry.getTotalSleepInMinutes();
            if (total > topSteps) {
                topSteps = total;
            }

            // A day string containing "01" marks the start of a month, so the month name is
            // written under that bar at Y = -80, below the day label at -40. Both sit in the
            // negative band kept free by the Y minimum of -100.
            if (entry.getDay().contains("01")) {
                hasOne = true;
                barSeries.addAnnotation("      " + entry.getMonth(), count, -80);
            }

            // The last bar carries the legend labels for each sleep phase.
            if (count == list.size()) {
                // Each label sits a third of the way up its segment, using the same boundaries as
                // the stacked values below: deep ends at deep, REM at total - light - awake, light
                // at total - awake, awake at total. Example with total 420, light 200, awake 20,
                // rem 90, deep 110: deep at 36, REM 140, light 266, awake 406, times woken 430.
                int deepY = (entry.getDeepSleepInMinutes() / 3);
                int remY = (total - light - awake - rem + (rem / 3));
                int lightY = (total - awake - light + (light / 3));
                int awakeY = (total - awake + (awake / 3));
                int timesWokenY = total + 10;

                barSeries.addAnnotation(context.getString(R.string.sleep_deep), count + 2, deepY);
                // A label is added only when it is more than 25 units above the previous position.
                // In the example REM, light and awake pass, but 430 is not above 406 + 25, so the
                // times-woken label is dropped. Each check compares with the previous computed
                // position, even if that label was skipped.
                if (remY > deepY + 25) {
                    barSeries.addAnnotation(context.getString(R.string.sleep_rem), count + 2, remY);
                }

                if (lightY > remY + 25) {
                    barSeries.addAnnotation(context.getString(R.string.sleep_light), count + 2, lightY);
                }

                if (awakeY > lightY + 25) {
                    barSeries.addAnnotation(context.getString(R.string.sleep_awake), count + 2, awakeY);
                }

                if (timesWokenY > awakeY + 25) {
                    barSeries.addAnnotation(context.getString(R.string.sleep_awoken), count + 2, timesWokenY);
                }

                // If no bar in the window started a month, the last entry's month is written under
                // the first bar instead, so a month name appears whenever the list is non-empty.
                if (!hasOne) {
                    barSeries.addAnnotation("       " + entry.getMonth(), 1, -80);
                }
            }

            // The times-woken count sits 10 above the bar top, the same height used for its legend
            // label.
            barSeries.addAnnotation(String.valueOf(entry.getTimesWoken()), count, total + 10);
            barSeries.addAnnotation(String.valueOf(entry.getDay()), count, -40);
            for (int i = 0; i <= 20; i++) {
                barSeries.add(count, deep);
            }
            // The cumulative heights deep, total - light - awake, total - awake and total are what
            // the STACKED chart draws as phase boundaries, and the label positions above assume
            // these same boundaries.
            barSeries.add(count, total - light - awake);
            barSeries.add(count, total - awake);
            // count advances only here, so all heights for this entry share one X slot.
            barSeries.add(count++, total);

        }

        // Removes margins, axes, ticks and labels, so only the bars and annotations are drawn.
        barRenderer.setMargins(new int[] {0,0, 0, 0});
        barRenderer.setShowTickMarks(false);
        barRenderer.setShowAxes(false);
        barRenderer.setShowLabels(false);
        barRenderer.setYAxisAlign(Paint.Align.RIGHT, 0);

        // Up to 11 bars at X 1..11, plus legend labels at count + 2 (at most 13), fit inside 0 to
        // 16.85.
        barRenderer.setXAxisMax(16.85);
        barRenderer.setXAxisMin(0);

        barRenderer.setYAxisMin(-100);
        barRenderer.setYAxisMax(topSteps + 100);

        if (list.size() > 1) {
            barRenderer.setBarSpacing(-.95);
        }

        GraphicalView lineView = ChartFactory.getBarChartView(context, barDateset, barRenderer, BarChart.Type.STACKED);
        lineView.repaint();
        return lineView;
    }

    /**
     * Scatter chart of glucose readings against timestamps. The axis bounds come from the caller
     * rather than from the entries, so points outside the passed time and glucose range fall
     * outside the visible area.
     */
    public static View createGlucoseGraph(Context context, UserInfo userInfo, ArrayList<Glucose> entries, float minTime, float maxTime, float minGlucose, float maxGlucose) {
        XYMultipleSeriesDataset scatterDataset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer scatterRenderer = createXYMultipleSeriesRenderer();
        XYSeriesRenderer xySeriesRenderer = createXYSeriesRenderer();

        scatterRenderer.addSeriesRenderer(xySeriesRenderer);

        scatterRenderer.setPointSize(7);

        XYSeries scatterSeries = new XYSeries("");
        scatterDataset.addSeries(scatterSeries);

        Calendar date = Calendar.getInstance();

        FuzzyDateFormatter fdf = new FuzzyDateFormatter(date, context);

        for (Glucose entry : entries) {
            long time = entry.getDate().getTime();
            double value = entry.getGlucose();

            date.setTime(entry.getDate());
            fdf.timeAgo(date);
            scatterSeries.add(time, value);
        }

        scatterRenderer.setShowGridY(true);

        scatterRenderer.setXAxisMax(maxTime * 1.0001);
        scatterRenderer.setXAxisMin(minTime * 0.999998);
        scatterRenderer.setYAxisMin(minGlucose * 0.9);
        scatterRenderer.setYAxisMax(maxGlucose * 1.1);
        // The threshold equals the Y maximum, so every Y label prints as a number and the X
        // timestamps print as dates.
        scatterRenderer.setLabelFormat(new SomeTimesDateFormat(maxGlucose * 1.1));
        GraphicalView scatterView = ChartFactory.getScatterChartView(context, scatterDataset, scatterRenderer);

        return scatterView;
    }

    /**
     * Indexed glucose scatter for the last 20 readings. Readings above 150 or below 50 go to a
     * second series drawn in solid white.
     */
    public static View createEntrySeriesGlucoseGraph(Context context, UserInfo userInfo, ArrayList<Glucose> entries) {
        XYMultipleSeriesDataset scatterDataset = new XYMultipleSeriesDataset();

        XYMultipleSeriesRenderer scatterRenderer = createXYMultipleSeriesRenderer();
        XYSeriesRenderer xySeriesRenderer = createXYSeriesRenderer();

        XYSeriesRenderer xySeriesRendererOOB = new XYSeriesRenderer();

        // Renderer order matches series order: the first renderer styles normal readings, and the
        // one added after the OOB style is set styles the out-of-range readings.
        scatterRenderer.addSeriesRenderer(xySeriesRenderer);

        scatterRenderer.setPointSize(7);

        XYSeries scatterSeries = new XYSeries("");
        XYSeries scatterSeriesOOB = new XYSeries("");

        scatterDataset.addSeries(scatterSeries);
        scatterDataset.addSeries(scatterSeriesOOB);

        xySeriesRendererOOB.setFillPoints(true);
        xySeriesRendererOOB.setColor(Color.WHITE);
        xySeriesRendererOOB.setPointStyle(PointStyle.CIRCLE);

        scatterRenderer.addSeriesRenderer(xySeriesRendererOOB);

        float minGlucose = Float.MAX_VALUE;
        float maxGlucose = 0;
        List<Glucose> list = (List<Glucose>) getSubEntries(entries, 20);

        int count = 1;
        for (Glucose entry : list) {
            double value = entry.getGlucose();
            // Both branches advance count, so X stays one slot per reading: values 120, 180 and 90
            // land at X 1 (normal), 2 (white) and 3 (normal).
            if (value > 150 || value < 50) {
                scatterSeriesOOB.add(count++, value);
            } else {
                scatterSeries.add(count++, value);
            }

            // The Y bounds cover both series, so out-of-range points stay inside the visible
            // range.
            if (value < minGlucose) {
                minGlucose = (float) value;
            }

            if (value > maxGlucose) {
                maxGlucose = (float) value;
            }
        }

        scatterRenderer.setShowGridX(true);

        scatterRenderer.setYAxisMin(minGlucose * 0.9);
        scatterRenderer.setYAxisMax(maxGlucose * 1.1);

        scatterRenderer.setXAxisMax(22.85);
        scatterRenderer.setXAxisMin(0);
        GraphicalView scatterView = ChartFactory.getScatterChartView(context, scatterDataset, scatterRenderer);
        scatterView.repaint();
        return scatterView;
    }

    /**
     * Blood-pressure chart over time where each reading is its own two-point series. A line
     * therefore joins the systolic and diastolic values of one reading but never joins separate
     * readings.
     */
    public static View createCardioGraph(Context context, ArrayList<Cardio> entries) {
        XYMultipleSeriesDataset xyDataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer xyRenderer = createXYMultipleSeriesRenderer();
        xyRenderer.setPointSize(7);

        float minTime = Float.MAX_VALUE;
        float maxTime = 0;
        for (Cardio entry : entries) {
            XYSeries entrySeries = new XYSeries("");
            XYSeriesRenderer entryRenderer = createXYSeriesRenderer();

            double systolic = entry.getSystolic();
            double diastolic = entry.getDiastolic();

            double time = entry.getDate().getTime();

            if (time < minTime) {
                minTime = (float) time;
            }

            if (time > maxTime) {
                maxTime = (float) time;
            }

            // The diastolic point sits one millisecond after the systolic one, so the two points
            // have distinct X values.
            entrySeries.add(time, systolic);
            entrySeries.add(time + 1, diastolic);

            xyDataset.addSeries(entrySeries);
            // The series and its renderer are added in the same step, keeping their indexes
            // paired.
            xyRenderer.addSeriesRenderer(entryRenderer);
        }

        xyRenderer.setShowGridY(true);

        xyRenderer.setXAxisMax(maxTime * 1.000001);
        xyRenderer.setXAxisMin(minTime * 0.999999);
        // The Y range is fixed at 60 to 180 and is not widened to fit the readings.
        xyRenderer.setYAxisMin(60);
        xyRenderer.setYAxisMax(180);

        xyRenderer.setLabelFormat(new SomeTimesDateFormat());


        GraphicalView lineView = ChartFactory.getLineChartView(context, xyDataset, xyRenderer);
        lineView.setBackgroundColor(Color.TRANSPARENT);
        lineView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        return lineView;
    }

    /**
     * Indexed blood-pressure chart for the last 20 readings; entries without both values above
     * zero are skipped without using a slot. Readings with systolic over 120 or diastolic over 80
     * get extra white-point series.
     */
    public static View createEntrySeriesCardioGraph(Context context, ArrayList<Cardio> entries) {
        XYMultipleSeriesDataset xyDataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer xyRenderer = createXYMultipleSeriesRenderer();
        xyRenderer.setPointSize(7);
        xyRenderer.setApplyBackgroundColor(true);

        List<Cardio> list = (List<Cardio>) getSubEntries(entries, 20);

        int count = 1;
        for (Cardio entry : list) {
            XYSeries entrySeries = new XYSeries("");
            XYSeries outsidePoints = new XYSeries("");
            XYSeries systolicOutsidePoints = new XYSeries("");
            XYSeries diastolicOutsidePoints = new XYSeries("");
            XYSeriesRenderer entryRenderer = createXYSeriesRenderer();
            XYSeriesRenderer outsidePointsRenderer = new XYSeriesRenderer();
            XYSeriesRenderer systolicOutsidePointsRenderer = createXYSeriesRenderer();
            XYSeriesRenderer diastolicOutsidePointsRenderer = new XYSeriesRenderer();

            outsidePointsRenderer.setFillPoints(true);
            outsidePointsRenderer.setLineWidth(2);
            outsidePointsRenderer.setColor(Color.WHITE);
            outsidePointsRenderer.setPointStyle(PointStyle.CIRCLE);

            diastolicOutsidePointsRenderer.setFillPoints(true);
            diastolicOutsidePointsRenderer.setLineWidth(2);
            diastolicOutsidePointsRenderer.setColor(Color.WHITE);
            diastolicOutsidePointsRenderer.setPointStyle(PointStyle.CIRCLE);

            double systolic = entry.getSystolic();
            double diastolic = entry.getDiastolic();

            if (systolic > 0 && diastolic > 0) {
                entrySeries.add(count, systolic);

                // A 0.0001 X offset gives the diastolic point its own X, so the pair forms a
                // near-vertical line within one slot.
                entrySeries.add(count + .0001, diastolic);

                if (systolic > 120) {
                    outsidePoints.add(count, systolic);
                }

                if (diastolic > 80) {
                    diastolicOutsidePoints.add(count + .0001, diastolic);
                }

                count++;
                // Both white series are added whenever either limit is passed, so one of them may
                // be empty. Each series is added together with its renderer, keeping the index
                // pairing.
                if (diastolic > 80 || systolic > 120) {
                    xyDataset.addSeries(outsidePoints);
                    xyRenderer.addSeriesRenderer(outsidePointsRenderer);

                    xyDataset.addSeries(diastolicOutsidePoints);
                    xyRenderer.addSeriesRenderer(diastolicOutsidePointsRenderer);
                }

                xyDataset.addSeries(entrySeries);
                xyRenderer.addSeriesRenderer(entryRenderer);
            }
        }

        xyRenderer.setYAxisMin(60);
        xyRenderer.setYAxisMax(180);
        xyRenderer.setXAxisMax(22.85);
        xyRenderer.setXAxisMin(0);


        GraphicalView lineView = ChartFactory.getLineChartView(context, xyDataset, xyRenderer);
        lineView.setBackgroundColor(Color.TRANSPARENT);
        lineView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        lineView.repaint();
        return lineView;
    }

    // Returns at most the last `count` entries.
    private static List<? extends Tracker> getSubEntries(ArrayList<? extends Tracker> entries, int count) {
        // For 25 entries and count 20 this returns subList(5, 25), a view backed by the input list
        // rather than a copy. Lists of 20 or fewer are returned as they are.
        int size = entries.size();
        return size > count ? entries.subList(size - count, size) : entries;
    }

    // Values above the threshold are treated as timestamps, the rest as plain numbers.
    static class SomeTimesDateFormat extends NumberFormat {
        /**
         * Set per chart: 500 by default, or the chart's Y maximum so that every Y label stays
         * numeric.
         */
        private final double mThreshold;

        SomeTimesDateFormat() {
            this(MAX_WEIGHT);
        }

        SomeTimesDateFormat(double threshold) {
            mThreshold = threshold;
        }

        @Override
        public StringBuffer format(double number, StringBuffer buffer, FieldPosition position) {
            // One formatter sees both epoch-millisecond timestamps and plain values. Anything
            // above the threshold (MAX_WEIGHT, 500, unless given) is taken as a timestamp, so any
            // plain value over it is also printed as a date.
            if (number > mThreshold) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis((long) number);
                String text = DateConversion.convertCalendarToString(c, "dd-MMM ha");
                return buffer.append(text);
            } else {
                // Plain values are rounded to whole numbers, so 72.6 prints as 73.
                return buffer.append(String.format("%.0f", number));
            }
        }

        /**
         * Mirrors the double variant; plain long values print as they are.
         */
        @Override
        public StringBuffer format(long number, StringBuffer buffer, FieldPosition position) {
            if (number > mThreshold) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(number);
                String text = DateConversion.convertCalendarToString(c, "dd-MMM ha");
                return buffer.append(text);
            } else {
                return buffer.append(String.valueOf(number));
            }
        }

        @Override
        public Number parse(String string, ParsePosition position) {
            // Reverses format: a string longer than five characters without a decimal point is
            // read with the date pattern, and anything else as a double. An integer label such as
            // 123456 would also take the date path.
            if (string.length() > MIN_STRING_TIME_LENGTH && !string.contains(".")) {
                Calendar c = DateConversion.convertStringToCalendar(string, "dd-MMM ha");

                return c.getTimeInMillis();
            } else {
                return Double.parseDouble(string);
            }
        }
    }

    // Values above the threshold are treated as timestamps, the rest as mood values.
    static class DateOrMoodFormat extends NumberFormat {
        /**
         * Context used to look up mood text in both directions.
         */
        private final Context sContext;

        DateOrMoodFormat(Context context) {
            sContext = context;
        }


        @Override
        public StringBuffer format(double number, StringBuffer buffer, FieldPosition position) {
            // Unlike SomeTimesDateFormat, the threshold is fixed at 500 and dates are printed
            // without the hour.
            if (number > MAX_WEIGHT) {
                Calendar c = Calendar.getInstance();

                c.setTimeInMillis((long) number);
                String text = DateConversion.convertCalendarToString(c, "dd-MMM");
                return buffer.append(text);
            } else {
                return buffer.append(Mood.getStringValueOfHappiness(sContext, number));
            }
        }

        @Override
        public StringBuffer format(long number, StringBuffer buffer, FieldPosition position) {
            if (number > MAX_WEIGHT) {
                Calendar c = Calendar.getInstance();

                c.setTimeInMillis(number);
                String text = DateConversion.convertCalendarToString(c, "dd-MMM");
                return buffer.append(text);
            } else {
                return buffer.append(Mood.getStringValueOfHappiness(sContext, number));
            }
        }

        @Override
        public Number parse(String string, ParsePosition position) {
            // Dates are read back with the "dd-MMM" pattern; any other text is passed to Mood for
            // its numeric happiness value.
            if (string.length() > MIN_STRING_TIME_LENGTH && !string.contains(".")) {
                Calendar c = DateConversion.convertStringToCalendar(string, "dd-MMM");

                return c.getTimeInMillis();
            } else {
                return Mood.getDoubleValueOfHappiness(sContext, string);
            }
        }
    }


    // Helpers for MPAndroidChart bar charts.

    public static void initBarChat(com.github.mikephil.charting.charts.BarChart mChart, BarData data, ArrayList<String> xAxisValues,LegendEntry[] colorLegend){
        // Configures the chart in place: white text, bottom X axis, left Y axis starting at 0 with
        // grid lines, no right axis, and a custom legend. It then loads the data, limits the
        // visible window and scrolls to the end. The formatters are installed before setData, and
        // the view is redrawn last with invalidate.
        XAxis mXAxis = mChart.getXAxis();
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mXAxis.setDrawGridLines(false);

        // A granularity of 1 keeps X labels on whole steps, so each label maps to one entry of
        // xAxisValues.
        mXAxis.setGranularity(1f);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setTextColor(Color.WHITE);

        YAxis mYAxis = mChart.getAxisLeft();
        mYAxis.setDrawGridLines(true);
        mYAxis.setDrawAxisLine(false);
        mYAxis.setAxisLineColor(Color.WHITE);
        mYAxis.setAxisMinimum(0f);
        mYAxis.setTextColor(Color.WHITE);

        mChart.getAxisRight().setEnabled(false);

        // Only horizontal zoom is allowed, and the Y range is recomputed for the visible bars.
        mChart.setScaleYEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);

        mChart.getLegend().setEnabled(true);
        mChart.getLegend().setCustom(colorLegend);
        mChart.getLegend().setTextColor(Color.WHITE);

        mXAxis.setValueFormatter(new ReportChartXAxisValueFormatter(xAxisValues));
        mYAxis.setValueFormatter(new ReportChartYXAxisValueFormatter());

        mChart.setData(data);
        mChart.setVisibleXRangeMinimum(VISIBLE_XRANGE_MIN);
        mChart.setVisibleXRangeMaximum(VISIBLE_XRANGE_MAX);

        // Moving to the label count scrolls the window to the right end, so the last bars show
        // first.
        mChart.moveViewToX(xAxisValues.size());
        mChart.zoom(0,0,0,0);
        mChart.invalidate();
    }



    /**
     * Maps X values to caller-supplied labels by index; the float is truncated, so 3.7 shows label
     * 3. Any index the list cannot supply, negative or past the end, yields an empty string
     * because the exception is caught and ignored.
     */
    private static class ReportChartXAxisValueFormatter implements IAxisValueFormatter {
        private ArrayList<String> labels;

        public ReportChartXAxisValueFormatter(ArrayList<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int index = (int) value;

            String text = "";
            try {
                text = labels.get(index);
            } catch (Exception e) {
            }
            return text;
        }
    }

    private static class ReportChartYXAxisValueFormatter implements IAxisValueFormatter {
        /**
         * Target width of each Y label, in characters.
         */
        private int mMaxLength = 10;

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String resultLabel = "";
            String label = String.valueOf((int) value);
            int blankLength = mMaxLength - label.length();

            for (int i = 0; i < blankLength; i++) {
                resultLabel += " ";
            }
            resultLabel += label;

            return resultLabel;
        }
    }



}

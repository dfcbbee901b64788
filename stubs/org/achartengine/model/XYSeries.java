// Stand-in for AChartEngine (org.achartengine), which no registry serves: plain chart views that
// keep the data and settings handed to them and draw simple lines, points and bars.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Points in the order added, and text annotations placed at chart coordinates. */
public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<>();
    private final List<String> annotations = new ArrayList<>();
    private final List<double[]> annotationPoints = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] {x, y});
    }

    public synchronized void addAnnotation(String text, double x, double y) {
        annotations.add(text);
        annotationPoints.add(new double[] {x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    public synchronized int getAnnotationCount() {
        return annotations.size();
    }

    public synchronized String getAnnotationAt(int index) {
        return annotations.get(index);
    }

    public synchronized double getAnnotationX(int index) {
        return annotationPoints.get(index)[0];
    }

    public synchronized double getAnnotationY(int index) {
        return annotationPoints.get(index)[1];
    }
}

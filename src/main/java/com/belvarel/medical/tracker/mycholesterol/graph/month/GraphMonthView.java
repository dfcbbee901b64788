/*
 * Plots monthly readings as four coloured series: each TrackerBean gives its total, LDL, HDL and
 * triglyceride values as dots placed at its day of month, and each bean's dots are joined to the
 * next bean's by lines. The value range comes from cholesterolMinMaxList padded by 10 at both
 * ends, and the day range from the month of date. loadList rebuilds both ranges at the start of
 * every onDraw, so the setters take effect on the next draw. getXPosition and getYPosition map
 * values linearly onto the view's pixel size.
 */
package com.belvarel.medical.tracker.mycholesterol.graph.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.tracker.mycholesterol.bean.TrackerBean;
import com.belvarel.medical.tracker.mycholesterol.graph.CholesterolUtils;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.medical.utils.LogManager;

import java.util.ArrayList;
import java.util.Calendar;

public class GraphMonthView extends View {

	private Context context;
	private Paint yellowPaint, orangePaint, greenPaint, bluePaint;
	private ArrayList<Integer> cholesterolMinMaxList;
	private ArrayList<TrackerBean> trackerBeanList;
	private Calendar date;
	/**
	 * The yv and xv fields are value ranges and the yw and xw fields are pixel ranges; the
	 * position helpers map one onto the other.
	 */
	private float graphHeight, graphWidth, ywMin, ywMax, yvMin, yvMax, xwMin, xwMax, xvMin, xvMax, CIRCLE_RADIUS;
	private int MAX_DATE;

	/**
	 * trackerBeanList must be non-null because its size is logged right away; both lists are kept
	 * by reference.
	 */
	public GraphMonthView(Context context, Calendar date, ArrayList<Integer> pressureMinMaxList, ArrayList<TrackerBean> trackerBeanList) {
		super(context);
		this.context = context;
		this.cholesterolMinMaxList = pressureMinMaxList;
		this.trackerBeanList = trackerBeanList;
		this.date = date;
		init();
		setupDefaults();
		LogManager.debug("GraphMonthView", "CholesterolTrackerBean List Size : " + trackerBeanList.size());
	}

	private void init() {
		yellowPaint = new Paint();
		orangePaint = new Paint();
		greenPaint = new Paint();
		bluePaint = new Paint();
	}

	private void setupDefaults() {
		// Radius in canvas pixels, not converted for screen density like the x shift is.
		this.CIRCLE_RADIUS = 2.5f;

		yellowPaint.setColor(android.graphics.Color.parseColor("#FFFF00"));
		yellowPaint.setStyle(Paint.Style.FILL);
		yellowPaint.setAntiAlias(true);
		// Stroke width applies to drawLine, and the FILL style makes drawCircle draw solid dots.
		yellowPaint.setStrokeWidth(1.5f);
		// width of the line over the graph

		orangePaint.setColor(android.graphics.Color.parseColor("#E87035"));
		orangePaint.setStyle(Paint.Style.FILL);
		orangePaint.setAntiAlias(true);
		orangePaint.setStrokeWidth(1.5f);
		// width of the line over the graph

		greenPaint.setColor(android.graphics.Color.parseColor("#99FF33"));
		greenPaint.setStyle(Paint.Style.FILL);
		greenPaint.setAntiAlias(true);
		greenPaint.setStrokeWidth(1.5f);
		// width of the line over the graph

		bluePaint.setColor(android.graphics.Color.parseColor("#7DD1E6"));
		bluePaint.setStyle(Paint.Style.FILL);
		bluePaint.setAntiAlias(true);
		bluePaint.setStrokeWidth(1.5f);
		// width of the line over the graph

	}

	public Calendar getDate() {
		return date;
	}

	/**
	 * Only stores the month; the view is not invalidated here.
	 */
	public void setDate(Calendar date) {
		this.date = date;
		MAX_DATE = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		xvMax = MAX_DATE;
	}

	private void loadList() {
		MAX_DATE = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		xvMin = 0;
		xvMax = MAX_DATE;
		// The padding of 10 keeps the extreme readings off the view edges: with a minimum of 100
		// and a maximum of 200, the range is 90 to 210.
		yvMin = CholesterolUtils.getMinOfArrays(cholesterolMinMaxList) - 10;
		yvMax = CholesterolUtils.getMaxOfArrays(cholesterolMinMaxList) + 10;

	}

	@Override
	public void onDraw(Canvas canvas) {
		loadList();
		graphHeight = getHeight();
		graphWidth = getWidth();
		LogManager.debug("GraphMonthView", "GraphWidth : " + graphWidth);

		// Y-W Min and Max values in points (Device dimension)
		ywMin = 0;
		ywMax = graphHeight;
		// X-W Min and Max values in points (Device dimension)
		xwMin = 0;
		xwMax = graphWidth;
		// An empty list draws nothing. Each pass draws bean i and, when a next bean exists, also
		// bean i+1 and the four connecting lines, so the lines follow list order, not day order.
		for (int i = 0; i < trackerBeanList.size(); i++) {

			int totalX1 = trackerBeanList.get(i).getTotalValue();
			int ldlX1 = trackerBeanList.get(i).getLdlValue();
			int hdlX1 = trackerBeanList.get(i).getHdlValue();
			int triX1 = trackerBeanList.get(i).getTriValue();
			// The day of month, parsed from the "d" format, is the x value.
			int dateY1 = Integer.parseInt(DateConversion.convertCalendarToString(trackerBeanList.get(i).getDate(), "d"));

			float xPos1 = getXPosition(dateY1, xvMax, xvMin, xwMax, xwMin);

			canvas.drawCircle(xPos1, getYPosition(totalX1, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, yellowPaint);
			canvas.drawCircle(xPos1, getYPosition(ldlX1, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, orangePaint);
			canvas.drawCircle(xPos1, getYPosition(hdlX1, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, greenPaint);
			canvas.drawCircle(xPos1, getYPosition(triX1, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, bluePaint);

			// Same as i+1 < size: the last bean has no successor to join.
			if (trackerBeanList.size() - 1 >= i + 1) {
				int totalX2 = trackerBeanList.get(i + 1).getTotalValue();
				int ldlX2 = trackerBeanList.get(i + 1).getLdlValue();
				int hdlX2 = trackerBeanList.get(i + 1).getHdlValue();
				int triX2 = trackerBeanList.get(i + 1).getTriValue();
				int dateY2 = Integer.parseInt(DateConversion.convertCalendarToString(trackerBeanList.get(i + 1).getDate(), "d"));

				float xPos2 = getXPosition(dateY2, xvMax, xvMin, xwMax, xwMin);

				canvas.drawCircle(xPos2, getYPosition(totalX2, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, yellowPaint);
				canvas.drawCircle(xPos2, getYPosition(ldlX2, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, orangePaint);
				canvas.drawCircle(xPos2, getYPosition(hdlX2, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, greenPaint);
				canvas.drawCircle(xPos2, getYPosition(triX2, yvMax, yvMin, ywMax, ywMin), CIRCLE_RADIUS, bluePaint);

				canvas.drawLine(xPos1, getYPosition(totalX1, yvMax, yvMin, ywMax, ywMin), xPos2, getYPosition(totalX2, yvMax, yvMin, ywMax, ywMin),
						yellowPaint);
				canvas.drawLine(xPos1, getYPosition(ldlX1, yvMax, yvMin, ywMax, ywMin), xPos2, getYPosition(ldlX2, yvMax, yvMin, ywMax, ywMin),
						orangePaint);

				canvas.drawLine(xPos1, getYPosition(hdlX1, yvMax, yvMin, ywMax, ywMin), xPos2, getYPosition(hdlX2, yvMax, yvMin, ywMax, ywMin),
						greenPaint);
				canvas.drawLine(xPos1, getYPosition(triX1, yvMax, yvMin, ywMax, ywMin), xPos2, getYPosition(triX2, yvMax, yvMin, ywMax, ywMin),
						bluePaint);
			}

		}

	}

	private float getYPosition(float yvPos, float yvMax, float yvMin, float ywMax, float ywMin) {
		float sy = (ywMax - ywMin) / (yvMax - yvMin);
		// Subtracting from ywMax flips the axis so that larger values sit higher: with height 200
		// and range 90 to 210, sy is about 1.667, and value 150 maps to 200 - 100 = 100, which is
		// mid-height.
		return ywMax - ((yvPos - yvMin) * sy + ywMin);
	}

	private float getXPosition(float xvPos, float xvMax, float xvMin, float xwMax, float xwMin) {
		float sy = (xwMax - xwMin) / (xvMax - xvMin);
		// With width 300 and 30 days sy is 10, so day 12 lands at 120, shifted left by the
		// converted 5-unit offset.
		return (xvPos - xvMin) * sy + xwMin - Constants.convertPXToDIP(5, context);
	}

	/**
	 * Replaces the list used by the next onDraw; no redraw is requested here.
	 */
	public void setTrackerBeanList(ArrayList<TrackerBean> trackerBeanList) {
		this.trackerBeanList = trackerBeanList;
	}

	public void setCholesterolMinMaxList(ArrayList<Integer> cholesterolMinMaxList) {
		this.cholesterolMinMaxList = cholesterolMinMaxList;
	}

	public float getGraphWidth() {
		return graphWidth;
	}

	public void setGraphWidth(float graphWidth) {
		this.graphWidth = graphWidth;
	}

}

/*
 * Builds one month page by picking that month's readings from the whole table and drawing the
 * value range from their four values. Three views share that data. The constructor builds and lays
 * out the views once, and loadGraphMonthViewList later refills the same views for another month
 * and asks them to redraw. The left bar sits under the plot, and the graph is shifted right by the
 * axis width. The date bar below uses the same margin, so the day labels line up with the graph.
 */
package com.belvarel.medical.tracker.mycholesterol.graph;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.tracker.mycholesterol.bean.TrackerBean;
import com.belvarel.medical.tracker.mycholesterol.graph.month.DateBarMonthView;
import com.belvarel.medical.tracker.mycholesterol.graph.month.GraphMonthView;
import com.belvarel.medical.tracker.mycholesterol.graph.month.LeftBarMonthView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One page of the cholesterol graph: the month's readings over the value grid, with the day
 * numbers below. The page starts on the current month, or on the month before it.
 */
public class GraphView {

	/** Value range shown while the month has no readings. */
	private static final int DEFAULT_MIN = 100;
	/**
	 * Upper end of that range. getMinMaxList adds both ends together or neither.
	 */
	private static final int DEFAULT_MAX = 200;

	/** Months are the only view this graph has, so swiping by month is always allowed. */
	public boolean isMonthSelected = true;

	private Context context;
	private LinearLayout view;
	private LeftBarMonthView leftBarMonthView;
	private GraphMonthView graphMonthView;
	private DateBarMonthView dateBarMonthView;

	public GraphView(Context context, boolean isCurrentMonth) {
		this.context = context;
		Calendar month = Calendar.getInstance();
		// Day one of the month, with the current time of day. Stepping back one month keeps day
		// one, so the page shows the previous month.
		month.set(Calendar.DATE, 1);
		if (!isCurrentMonth) {
			month.add(Calendar.MONTH, -1);
		}
		ArrayList<TrackerBean> monthList = getMonthList(month);
		ArrayList<Integer> minMax = getMinMaxList(monthList);

		leftBarMonthView = new LeftBarMonthView(context, minMax);
		graphMonthView = new GraphMonthView(context, month, minMax, monthList);
		dateBarMonthView = new DateBarMonthView(context, month);

		int axisWidth = Constants.convertPXToDIP(40, context);
		FrameLayout plot = new FrameLayout(context);
		plot.addView(leftBarMonthView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams graphParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		graphParams.leftMargin = axisWidth;
		plot.addView(graphMonthView, graphParams);

		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.BLACK);
		// Height 0 with weight 1 gives the plot all the height left after the date bar.
		view.addView(plot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constants.convertPXToDIP(24, context));
		dateParams.leftMargin = axisWidth;
		view.addView(dateBarMonthView, dateParams);
	}

	public View getView() {
		return view;
	}

	/**
	 * Shows the readings of the given month. The calendar is copied, so the caller may go on
	 * changing it.
	 */
	public void loadGraphMonthViewList(Calendar date) {
		Calendar month = (Calendar) date.clone();
		ArrayList<TrackerBean> monthList = getMonthList(month);
		ArrayList<Integer> minMax = getMinMaxList(monthList);

		leftBarMonthView.setcholesterolMinMaxList(minMax);
		graphMonthView.setDate(month);
		graphMonthView.setTrackerBeanList(monthList);
		graphMonthView.setCholesterolMinMaxList(minMax);
		dateBarMonthView.setDate(month);

		// Each view is asked to redraw only after all three hold the new month's data.
		leftBarMonthView.invalidate();
		graphMonthView.invalidate();
		dateBarMonthView.invalidate();
	}

	/**
	 * Reads every row and keeps those whose year and month match, in the query's date order. The
	 * whole table is read on each call.
	 */
	private ArrayList<TrackerBean> getMonthList(Calendar month) {
		ArrayList<TrackerBean> monthList = new ArrayList<TrackerBean>();
		for (TrackerBean bean : CholesterolUtils.getTrackerBeanResultList("SELECT * FROM CHOLESTEROL_TRACKER ORDER BY DATE", context)) {
			if (bean.getDate().get(Calendar.YEAR) == month.get(Calendar.YEAR)
					&& bean.getDate().get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
				monthList.add(bean);
			}
		}
		return monthList;
	}

	/**
	 * Holds all four values of each reading, not just two. One reading of 190/110/50/150 gives
	 * [190, 110, 50, 150], whose smallest and largest are 50 and 190.
	 */
	private ArrayList<Integer> getMinMaxList(ArrayList<TrackerBean> monthList) {
		ArrayList<Integer> minMax = new ArrayList<Integer>();
		for (TrackerBean bean : monthList) {
			minMax.add(bean.getTotalValue());
			minMax.add(bean.getLdlValue());
			minMax.add(bean.getHdlValue());
			minMax.add(bean.getTriValue());
		}
		// An empty month yields [100, 200], so the axis still has a range.
		if (minMax.isEmpty()) {
			minMax.add(DEFAULT_MIN);
			minMax.add(DEFAULT_MAX);
		}
		return minMax;
	}
}

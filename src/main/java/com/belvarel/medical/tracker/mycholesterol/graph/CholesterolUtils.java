package com.belvarel.medical.tracker.mycholesterol.graph;

import android.content.Context;
import android.database.Cursor;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.tracker.mycholesterol.bean.TrackerBean;
import com.belvarel.medical.utils.DateConversion;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads cholesterol readings from the CHOLESTEROL_TRACKER table of the local database, whose DATE
 * column holds "yyyy-MM-dd HH:mm:ss".
 */
public class CholesterolUtils {

	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Runs a query over CHOLESTEROL_TRACKER and returns its rows in cursor order. A failed query
	 * gives an empty list.
	 */
	public static ArrayList<TrackerBean> getTrackerBeanResultList(String query, Context context) {
		ArrayList<TrackerBean> result = new ArrayList<TrackerBean>();
		Cursor cursor = Constants.getDBConnection(context).select(query);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result.add(new TrackerBean(
						DateConversion.convertStringToCalendar(cursor.getString(cursor.getColumnIndex("DATE")), DATE_FORMAT),
						cursor.getInt(cursor.getColumnIndex("TOTAL")),
						cursor.getInt(cursor.getColumnIndex("LDL")),
						cursor.getInt(cursor.getColumnIndex("HDL")),
						cursor.getInt(cursor.getColumnIndex("TRI"))));
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * The smallest value, or 0 for an empty list.
	 */
	public static int getMinOfArrays(ArrayList<Integer> values) {
		return values.isEmpty() ? 0 : Collections.min(values);
	}

	/**
	 * The largest value, or 0 for an empty list.
	 */
	public static int getMaxOfArrays(ArrayList<Integer> values) {
		return values.isEmpty() ? 0 : Collections.max(values);
	}
}

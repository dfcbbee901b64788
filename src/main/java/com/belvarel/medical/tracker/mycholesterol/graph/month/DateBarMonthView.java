/*
 * Draws odd day-of-month numbers as labels under a monthly graph, spread across the view width
 * according to how many days the month in date has. The constructor and setDate set that day count
 * and the month distance to now. onDraw uses the distance to grey out the days after today when
 * the month is the current one.
 */
package com.belvarel.medical.tracker.mycholesterol.graph.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.utils.DateConversion;

import java.util.Calendar;

public class DateBarMonthView extends View {
	private Context context;
	private Paint greyPaint, whitePaint;
	private Calendar date;
	private float graphWidth, xwMin, xwMax, xvMin, xvMax;
	private long monthDiff;
	private int MAX_DATE, currentDate;

	public DateBarMonthView(Context context, Calendar date) {
		super(context);
		this.date = date;
		this.context = context;
		// Today's day of month, read from the "d" format; setDate leaves it unchanged.
		currentDate = Integer.parseInt(DateConversion.convertCalendarToString(Calendar.getInstance(), "d"));
		monthDiff = DateConversion.getMonthDifference(date, Calendar.getInstance());
		whitePaint = new Paint();
		whitePaint.setTextSize(Constants.convertPXToDIP(10, context));
		whitePaint.setTextAlign(Paint.Align.CENTER);
		whitePaint.setFakeBoldText(true);
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(android.graphics.Color.WHITE);
		greyPaint = new Paint();
		greyPaint.setTextSize(Constants.convertPXToDIP(10, context));
		greyPaint.setTextAlign(Paint.Align.CENTER);
		greyPaint.setFakeBoldText(true);
		greyPaint.setAntiAlias(true);
		greyPaint.setColor(android.graphics.Color.GRAY);

		MAX_DATE = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		monthDiff = DateConversion.getMonthDifference(date, Calendar.getInstance());

		xvMin = 0;
		xvMax = MAX_DATE;

	}

	@Override
	public void onDraw(Canvas canvas) {
		graphWidth = getWidth();

		xwMin = 0;
		xwMax = graphWidth;

		// Only odd numbers are labelled, so every second day gets one.
		for (int i = 1; i <= graphWidth; i++)
			if (i % 2 != 0) {
				// A month difference of 0 means the current month: days up to and including today
				// are white, later ones grey. Any other month is all white.
				if (monthDiff == 0)
					if (currentDate >= i)
						canvas.drawText(Integer.toString(i), getXPosition(i, xvMax, xvMin, xwMax, xwMin), Constants.convertPXToDIP(18, context),
								whitePaint);
					else
						canvas.drawText(Integer.toString(i), getXPosition(i, xvMax, xvMin, xwMax, xwMin), Constants.convertPXToDIP(18, context),
								greyPaint);
				else
					canvas.drawText(Integer.toString(i), getXPosition(i, xvMax, xvMin, xwMax, xwMin), Constants.convertPXToDIP(18, context),
							whitePaint);
			}
	}

	private float getXPosition(float xvPos, float xvMax, float xvMin, float xwMax, float xwMin) {
		// With width 310 and 31 days sy is 10, so day 5 sits at 50 minus the converted 4-unit
		// shift.
		float sy = (xwMax - xwMin) / (xvMax - xvMin);
		return (xvPos - xvMin) * sy + xwMin - Constants.convertPXToDIP(4, context);
	}

	public Calendar getDate() {
		return date;
	}

	/**
	 * Updates the day range for the next onDraw but does not request a redraw.
	 */
	public void setDate(Calendar date) {
		this.date = date;
		monthDiff = DateConversion.getMonthDifference(date, Calendar.getInstance());
		MAX_DATE = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		xvMax = MAX_DATE;
	}

}

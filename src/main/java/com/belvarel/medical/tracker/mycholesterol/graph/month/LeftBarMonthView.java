package com.belvarel.medical.tracker.mycholesterol.graph.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.belvarel.common.utils.Constants;
import com.belvarel.medical.tracker.mycholesterol.graph.CholesterolUtils;
import com.belvarel.medical.utils.LogManager;

import java.util.ArrayList;

/**
 * Y-axis labels and grid. The ±10 padding must match GraphMonthView or the labels will not line up
 * with the dots.
 */
public class LeftBarMonthView extends View {

	private Context context;
	private Paint greyPaint, whitePaint, normalText;
	private float graphHeight, graphWidth, yvMin, yvMax, ywMin, ywMax;
	private int numberOfColumns = 8;
	private float ywDiff;

	public LeftBarMonthView(Context context, ArrayList<Integer> cholesterolMinMaxList) {
		super(context);
		this.context = context;
		// Text Paint
		normalText = new Paint();
		normalText.setTextSize(Constants.convertPXToDIP(10, context));
		normalText.setTextAlign(Paint.Align.CENTER);
		normalText.setFakeBoldText(true);
		normalText.setAntiAlias(true);
		normalText.setColor(android.graphics.Color.WHITE);

		// Grey color Paint
		greyPaint = new Paint();
		greyPaint.setColor(android.graphics.Color.parseColor("#3C3C3C"));
		greyPaint.setStrokeWidth(1.0f);

		// Dark grey Paint for the minor lines
		whitePaint = new Paint();
		whitePaint.setColor(android.graphics.Color.parseColor("#2A2A2A"));
		whitePaint.setStrokeWidth(1.0f);

		// Y-V Min value in point or Unit (minimum Measurement range)
		yvMin = CholesterolUtils.getMinOfArrays(cholesterolMinMaxList) - 10;
		// Y-V Max value in point or Unit (Maximum Measurement range)
		yvMax = CholesterolUtils.getMaxOfArrays(cholesterolMinMaxList) + 10;
		LogManager.debug("LeftbarMonthView", "yvMin : " + yvMin);
		LogManager.debug("LeftbarMonthView", "yvMax : " + yvMax);
		// 8 becomes 7 bands, drawn with 8 major lines (i = 0..7).
		numberOfColumns--;
	}

	@Override
	public void onDraw(Canvas canvas) {
		graphHeight = getHeight();
		graphWidth = getWidth();

		// Y-W Min value in points (Device dimension)
		ywMin = 0;
		// Y-W Max value in points (Device dimension)
		ywMax = (graphHeight);

		// Height of each row
		ywDiff = ywMax / (numberOfColumns);

		for (int i = 0; i <= numberOfColumns; i++) {
			// Y Position of the Line
			float ywPos = (i * ywDiff);
			// Y Value of the Line (Y-Axis value)
			float f = numberOfColumns - i;
			int yvPos = (int) getYPosition(f * ywDiff, yvMax, yvMin, ywMax, ywMin);
			// Start X position of the Line
			int xPos = Constants.convertPXToDIP(40, context);
			// Draw Grey Line (horizontal)
			canvas.drawLine(xPos, ywPos, graphWidth, ywPos, greyPaint);
			// Draw Y aixs Marker Value
			canvas.drawText(Integer.toString(yvPos), Constants.convertPXToDIP(18, context), ywPos + 3, normalText);
			// Draw 4 minor Lines (horizontal)
			float yDiff = ((i + 1) * ywDiff - (i * ywDiff)) / 5;
			canvas.drawLine(xPos, ywPos + yDiff, graphWidth, ywPos + yDiff, whitePaint);
			canvas.drawLine(xPos, ywPos + yDiff * 2, graphWidth, ywPos + yDiff * 2, whitePaint);
			canvas.drawLine(xPos, ywPos + yDiff * 3, graphWidth, ywPos + yDiff * 3, whitePaint);
			canvas.drawLine(xPos, ywPos + yDiff * 4, graphWidth, ywPos + yDiff * 4, whitePaint);
		}

	}

	/**
	 * Maps pixel distance from the bottom back to a value, the inverse of
	 * GraphMonthView.getYPosition.
	 */
	private float getYPosition(float ywPos, float yvMax, float yvMin, float ywMax, float ywMin) {
		float sy = (yvMax - yvMin) / (ywMax - ywMin);
		return (ywPos - ywMin) * sy + yvMin;
	}

	/**
	 * Does not invalidate; the new range is drawn on the next onDraw.
	 */
	public void setcholesterolMinMaxList(ArrayList<Integer> cholesterolMinMaxList) {
		yvMin = CholesterolUtils.getMinOfArrays(cholesterolMinMaxList) - 10;
		// Y-V Max value in point or Unit (Maximum Measurement range)
		yvMax = CholesterolUtils.getMaxOfArrays(cholesterolMinMaxList) + 10;
		LogManager.debug("LeftbarMonthView", "yvMin : " + yvMin);
		LogManager.debug("LeftbarMonthView", "yvMax : " + yvMax);
	}
}

/*
 * Renders a mixed list of progress items in a ListView, drawing each one either as a logged entry
 * (date, weight, short and long comments, photo) or as a pregnancy-week timeline card, depending
 * on whether the item carries a timeline object. getView first gets a row view of the matching
 * kind, then fills that row's holder from the item. A recycled view is reused only when its tag
 * holds the matching holder type. The unit preference, weight converter and one-decimal formatter
 * built in the constructor are shared by all rows.
 */
package com.belvarel.medical.tracker.myBaby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.medical.tracker.myBaby.bean.ProgressBean;
import com.belvarel.medical.tracker.myBaby.sharedpreferences.MyBaby_SharedPersistence;
import com.belvarel.medical.tracker.myBaby.utils.WeightCalculator;
import android.util.Base64;
import com.belvarel.medical.utils.DateConversion;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * The Class ProgressListAdapter.
 */
public class ProgressListAdapter extends BaseAdapter {

	/**
	 * Read on each log row to choose between showing pounds or kilograms.
	 */
	private MyBaby_SharedPersistence mPreferences;

	private WeightCalculator weightCalculator;

	/**
	 * Pattern "#0.0" keeps one decimal place and at least one integer digit, so 3.14 shows as
	 * "3.1" and 0.5 as "0.5".
	 */
	private DecimalFormat decimalFormat;

	/** The Constant PARSE_FORMAT. */
	public static final String PARSE_FORMAT = "yyyy-MM-dd";

	/** The Constant FORMAT. */
	public static final String FORMAT = "EEEE, MMMM d, yyyy";

	/**
	 * Backing list; adapter positions index straight into it, and the adapter never adds to or
	 * removes from it.
	 */
	private ArrayList<ProgressBean> progressBeanList;

	private LayoutInflater mInflater;

	private Context context;

	/**
	 * Holder of the row being bound; reassigned at the start of every getView call, so it is only
	 * meaningful inside that call.
	 */
	private TimeLineViewHolder timeLineHolder;

	private LogentryViewHolder logEntryHolder;

	/**
	 * Caches the timeline-card child views so a recycled row skips findViewById.
	 */
	private static class TimeLineViewHolder {
		private ImageView babyWeeklyImage;
		private TextView timeLineDateText;
		private TextView weekText;
		private TextView weekRemainText;
		private TextView babySizeText;
		private TextView babyWeightText;

	}

	/**
	 * Caches the log-entry child views in the same way for the other row kind.
	 */
	private static class LogentryViewHolder {
		private ImageView imageView;
		private TextView dateText;
		private TextView weightText;
		private TextView poundKgText;
		private TextView expressText;
		private TextView commentText;

	}

	/**
	 * The context must be able to supply the layout inflater; it is also kept for reading string
	 * resources.
	 */
	public ProgressListAdapter(Context context,
			ArrayList<ProgressBean> progressBeanList) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.progressBeanList = progressBeanList;
		this.context = context;
		mPreferences = new MyBaby_SharedPersistence(context);
		weightCalculator = new WeightCalculator(context);
		decimalFormat = new DecimalFormat("#0.0");
	}

	@Override
	public int getCount() {
		return progressBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return progressBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they do not stay attached to an item if the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProgressBean progressBean = progressBeanList.get(position);

		// A null timeline object marks a user log entry; anything else is drawn as a timeline
		// card.
		if (progressBean.getTimeLineBean() == null) {

			// The tag type check stops a recycled timeline row from being bound as a log row; on a
			// mismatch, or with no recycled view, a fresh row is inflated, its children are looked
			// up once and the holder is stored as its tag.
			if (convertView != null
					&& convertView.getTag() instanceof LogentryViewHolder) {
				logEntryHolder = (LogentryViewHolder) convertView.getTag();
			} else {
				logEntryHolder = new LogentryViewHolder();
				convertView = mInflater.inflate(
						R.layout.mybaby_progress_list, parent, false);
				logEntryHolder.imageView = (ImageView) convertView
						.findViewById(R.id.photo);
				logEntryHolder.dateText = (TextView) convertView
						.findViewById(R.id.dateText);
				logEntryHolder.weightText = (TextView) convertView
						.findViewById(R.id.poundNoText);
				logEntryHolder.poundKgText = (TextView) convertView
						.findViewById(R.id.poundsKgText);
				logEntryHolder.expressText = (TextView) convertView
						.findViewById(R.id.expressText);
				logEntryHolder.commentText = (TextView) convertView
						.findViewById(R.id.commentText);
				
				
				convertView.setTag(logEntryHolder);
			}
		} else {

			if (convertView != null
					&& convertView.getTag() instanceof TimeLineViewHolder) {
				timeLineHolder = (TimeLineViewHolder) convertView.getTag();
			} else {
				timeLineHolder = new TimeLineViewHolder();
				convertView = mInflater.inflate(
						R.layout.mybaby_week_timeline_list, parent, false);
				timeLineHolder.babyWeeklyImage = (ImageView) convertView
						.findViewById(R.id.babyweeklyImage);
				timeLineHolder.timeLineDateText = (TextView) convertView
						.findViewById(R.id.timeLineDateText);
				timeLineHolder.weekText = (TextView) convertView
						.findViewById(R.id.weekText);
				timeLineHolder.weekRemainText = (TextView) convertView
						.findViewById(R.id.weeksRemainText);
				timeLineHolder.babySizeText = (TextView) convertView
						.findViewById(R.id.babySizeText);
				timeLineHolder.babyWeightText = (TextView) convertView
						.findViewById(R.id.babyWeightText);
				convertView.setTag(timeLineHolder);
			}
		}

		if (progressBean.getTimeLineBean() == null) {
			Calendar timelineCalendar = DateConversion.convertStringToCalendar(
					progressBean.getDate(), ProgressListAdapter.PARSE_FORMAT);
			logEntryHolder.dateText.setText(DateConversion
					.convertCalendarToString(timelineCalendar,
							ProgressListAdapter.FORMAT));

			// With units on, the stored weight string is shown unchanged and labelled pounds;
			// otherwise it is parsed as a float, converted from pounds to kilograms and formatted
			// to one decimal, so a non-numeric weight throws NumberFormatException here.
			if (mPreferences.isUnitsON()) {
				logEntryHolder.weightText.setText(progressBean.getWeight());
				logEntryHolder.poundKgText.setText(context.getResources()
						.getString(R.string.mybaby_pounds));
			} else {
				logEntryHolder.weightText
						.setText(decimalFormat.format(weightCalculator
								.convertlbsTokgs(Float.parseFloat(progressBean.getWeight()))));
				logEntryHolder.poundKgText.setText(context.getResources()
						.getString(R.string.mybaby_kg_1));
			}

			logEntryHolder.expressText.setText(progressBean.getShortComment());

			logEntryHolder.commentText.setText(progressBean.getComment());

			// The default photo is shown when the original image is null, empty or the text "null"
			// in any letter case; otherwise the thumbnail string is Base64-decoded with default
			// flags and turned into a bitmap.
			if (progressBean.getOriginalImage() == null
					|| progressBean.getOriginalImage()
							.equalsIgnoreCase("")
					|| progressBean.getOriginalImage()
					.equalsIgnoreCase("null")) {
				logEntryHolder.imageView
						.setImageResource(R.drawable.mybaby_defaultphoto);
			} else {

				byte[] decodedString = Base64.decode(progressBean.getThumbnailImage()
						.toString(), 0);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(
						decodedString, 0, decodedString.length);
				logEntryHolder.imageView.setImageBitmap(decodedByte);
			}

		} else {
			Calendar timelineCalendar = DateConversion.convertStringToCalendar(
					progressBean.getTimeLineBean().getDateText(),
					ProgressListAdapter.PARSE_FORMAT);
			timeLineHolder.timeLineDateText.setText(DateConversion
					.convertCalendarToString(timelineCalendar,
							ProgressListAdapter.FORMAT));

			// An image resource id of 0 means the week has no picture, so a placeholder is shown
			// instead.
			if (progressBean.getTimeLineBean().getImageResource() != 0) {

				timeLineHolder.babyWeeklyImage.setImageResource(progressBean
						.getTimeLineBean().getImageResource());
			} else {
				timeLineHolder.babyWeeklyImage
						.setImageResource(R.drawable.mybaby_no_image_thumb);
			}

			timeLineHolder.weekText.setText(progressBean.getTimeLineBean()
					.getWeekText());
			timeLineHolder.weekRemainText.setText(progressBean.getTimeLineBean()
					.getWeeksRemainText());
			timeLineHolder.babySizeText.setText(progressBean.getTimeLineBean()
					.getBabySizeText());
			timeLineHolder.babyWeightText.setText(progressBean
					.getTimeLineBean().getBabyWeightText());

		}

		// Returns the recycled or newly inflated row, now bound to this position's item.
		return convertView;
	}

}

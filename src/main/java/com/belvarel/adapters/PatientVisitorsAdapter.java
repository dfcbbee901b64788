/*
 * Adapts a list of CustomAction entries for a sectioned list, drawing each entry as an icon and
 * title from patient_visitor_layout_item. getView reuses a recycled row when one is passed in and
 * finds its child views through a ViewHolder stored under a keyed tag. It also stores the item
 * itself as the row's plain tag. The section header is always an empty View.
 */
package com.belvarel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;

import java.util.List;

public class PatientVisitorsAdapter extends BaseAdapter implements SectionedListAdapter.SectionAdapter {

	private class ViewHolder {

		private TextView textView;

		private ImageView imageView;

		public ViewHolder(final ImageView imageView, final TextView textView) {

			this.imageView = imageView;
			this.textView = textView;
		}

	}

	private final Context context;

	private final List<CustomAction> hospitalMenuList;

	private int mTrackerMenuItem = 0;


	public PatientVisitorsAdapter(final Context context, final List<CustomAction> hospitalMenuList) {

		this.context = context;
		this.hospitalMenuList = hospitalMenuList;
		// The layout id also serves as the tag key for the ViewHolder. Keyed tags need a resource
		// id, and a layout id is one.
		this.mTrackerMenuItem = R.layout.patient_visitor_layout_item;


	}

	@Override
	public View getHeaderView(final View convertView, final ViewGroup parent) {

		return new View(context);
	}

	@Override
	public int getCount() {

		return hospitalMenuList.size();
	}

	@Override
	public Object getItem(final int position) {

		// Returns the position rather than the CustomAction; the item itself is available from the
		// row's plain tag set in getView.
		return position;
	}

	@Override
	public long getItemId(final int position) {

		return position;
	}

	@Override
	public View getView(final int position, final View view, final ViewGroup parent) {

		final CustomAction item = hospitalMenuList.get(position);

		ViewHolder viewHolder;
		View menuItemView;
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null parent means the layout root's layout params are not applied.
			menuItemView = inflater.inflate(mTrackerMenuItem, null);

			final ImageView imageView = (ImageView) menuItemView.findViewById(R.id.icon);
			final TextView textView = (TextView) menuItemView.findViewById(R.id.text);

			viewHolder = new ViewHolder(imageView, textView);
			// A keyed tag is needed because the plain tag is overwritten with the item on every
			// getView call.
			menuItemView.setTag(mTrackerMenuItem, viewHolder);

		} else {
			menuItemView = view;
			viewHolder = (ViewHolder) menuItemView.getTag(mTrackerMenuItem);
		}

		viewHolder.imageView.setImageDrawable(item.getDrawable());
		// Returning false leaves the touch unconsumed, so it still reaches the row and the list.
		viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// user press image
				return false; // So we don't consume the event
			}
		});

		// A null title sets an empty string so a reused row does not keep a previous item's text.
		if (item.getTitle() != null)
			viewHolder.textView.setText(item.getTitle());
		else
			viewHolder.textView.setText("");

		menuItemView.setTag(item);

		return menuItemView;
	}

}

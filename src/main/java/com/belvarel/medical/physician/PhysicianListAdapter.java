/*
 * Renders one row per PhysicianSummary and reuses row views through a tag-held ViewHolder. Each
 * row shows a name built from a format string, the degree, a membership label, a description made
 * from the specialties and practices HTML, a Glide-loaded photo, and a star when the physician is
 * in the care team ids kept by FilteredCareTeamListAdapter. The physician list is held by
 * reference, so getCount and getItem follow whatever that list holds.
 */
package com.belvarel.medical.physician;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.common.FilteredCareTeamListAdapter;
import com.belvarel.medical.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class PhysicianListAdapter extends FilteredCareTeamListAdapter {

	private LayoutInflater mInflater; // Inflates the xml for each row
	private List<PhysicianSummary> list; // List of physicians
	private int rowResID; // Resource ID of the xml for each row
	private Context mContext;  // Context for resources and image loading

	public PhysicianListAdapter(Context context, int rowResID, ArrayList<PhysicianSummary> physician) {
		mInflater = LayoutInflater.from(context);
		this.rowResID = rowResID;
		list = physician;
		mContext = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself; SeparatedListAdapterPhysician adds this value to build a
		// distinct view type per row.
		return position;
	}

    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        PhysicianSummary physicianSummary = list.get(position);

		if (convertView == null) {
			// Inflated without a parent, so the row root gets no layout params from the ListView
			// at this point.
			convertView = mInflater.inflate(rowResID, null);
            if (convertView == null) {
                return null;
            }

			// Creates a ViewHolder and stores references to the views in the layout
			holder = new ViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.name);
			holder.degree = (TextView)convertView.findViewById(R.id.degree);
			holder.memberText = (TextView)convertView.findViewById(R.id.member);
			holder.descriptionText = (TextView)convertView.findViewById(R.id.descriptionText);
			holder.imageView = (ImageView)convertView.findViewById(R.id.photo);
			holder.careTeamStar = (ImageView)convertView.findViewById(R.id.careteam_star);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Set up the name
		holder.nameText.setText(Html.fromHtml(String.format(
				mContext.getString(R.string.physician_list_format),
				physicianSummary.first_name,
				physicianSummary.last_name == null ? "" : physicianSummary.last_name)));

		// Set up the description. The description is specialties + practices
		Spanned descriptionStr = Html.fromHtml(" ");
		// Practices text is first HTML-unescaped and then parsed as HTML; without practices the
		// description starts as a single space.
		if (physicianSummary.practices != null){
			descriptionStr = Html.fromHtml(StringEscapeUtils.unescapeHtml(physicianSummary.practices));
		}

		// Specialties come first, followed by a line break. For example, specialties "Cardiology"
		// and practices "Main St Clinic" show as two lines in that order.
		if (physicianSummary.specialties != null) {
			descriptionStr = (Spanned) TextUtils.concat(
					Html.fromHtml(physicianSummary.specialties + "<br />"), descriptionStr);
		}
		holder.descriptionText.setText(descriptionStr);

		// Set up degree
		holder.degree.setText(physicianSummary.degree);

		// Show the membership for group members
		if (physicianSummary.isAtlanticMedicalGroupMember()) {
			// The membership appears bold after a dash only for group members; the else branch
			// clears it so a recycled row never keeps a previous physician's label.
			holder.memberText.setText(Html.fromHtml(String.format(
					" -  <strong>%s</strong>",
					physicianSummary.membership)));
		} else {
			holder.memberText.setText("");
		}


		// Set up the image for the image view
		ImageView iView = holder.imageView;
		// Visibility is reset on every bind because recycled rows may carry state from an earlier
		// row.
		holder.imageView.setVisibility(View.VISIBLE);
		// Photos are decoded at 128x128 and center-cropped, and the default doctor photo shows
		// both while loading and when loading fails.
		Glide.with(mContext).load(physicianSummary.image_url)
				.override(128, 128)
				.centerCrop()
				.error(R.drawable.default_doctor_photo)
				.placeholder(R.drawable.default_doctor_photo)
				.into(iView);

		// Both branches set visibility, so a recycled row never keeps a stale star.
		if (physicianSummary.isMemberOf(getCareTeamIds())){
			holder.careTeamStar.setVisibility(View.VISIBLE);
		} else {
			holder.careTeamStar.setVisibility(View.GONE);
		}

		return convertView;
	}

	// Caches the views of a row
	private static class ViewHolder {
		private TextView nameText;
		private TextView degree;
		private TextView memberText;
		private TextView descriptionText;
		private ImageView imageView;
		private ImageView careTeamStar;
	}

}

/*
 * Backs a list of BranchLocation rows, filling a recycled ViewHolder for each row. Each row gets
 * the name, address and phone, a distance from an optional reference Location, and a star when the
 * location is in the care team ids supplied by the parent adapter. Each getView call picks one of
 * two fill paths through an app check in Constants, and ViewHolder uses the same check to decide
 * which extra views it looks up. The locationHours and atlanticUrgent flags change what the first
 * and second paths show. They are read on every getView, so set them before the list draws or
 * refresh it afterwards.
 */
package com.belvarel.medical.location;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarel.common.FilteredCareTeamListAdapter;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;

import java.util.ArrayList;

class LocationListAdapter extends FilteredCareTeamListAdapter {
	
	private ArrayList<BranchLocation> locationSearchList = new ArrayList<BranchLocation>();
	private LayoutInflater mInflater;
	private Context mContext;
	private int rowResID;
	private Location mLocation;
	
	private boolean atlanticUrgent = false;
	private boolean locationHours = false;
    
	/**
	 * A null context leaves mInflater unset, and getView then returns null for any row that needs
	 * a new view.
	 */
	public LocationListAdapter(Context context, int resource, ArrayList<BranchLocation> locationList, 
			Location location){
    	
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	
		 this.rowResID = resource;
		 locationSearchList = locationList;
		 mLocation = location;
		 mContext = context;
	 }
	 
	@Override
	public int getCount() { return locationSearchList.size(); }
	
	@Override
	public Object getItem(int position) { return locationSearchList.get(position); }
	
	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BranchLocation locationBean = locationSearchList.get(position);
		
		ViewHolder holder;
		// New rows are inflated without a parent and store their ViewHolder as the tag. Recycled
		// rows reuse that tag, so every convertView passed in must have been created here.
		if (convertView == null) {
			if (mInflater == null) {
				return null;
			}
			convertView = mInflater.inflate(rowResID, null);

			if (convertView != null) {
				holder = new ViewHolder(convertView, mContext);
				convertView.setTag(holder);
			} else {
				throw new IllegalArgumentException("Row resource does not exist or could not be inflated");
			}
		} 
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(Constants.isLumerisApp(mContext)){
			
			holder.hospitalName.setText(locationBean.name);
			
			if(this.mLocation != null){
				// distanceBetween puts the distance in metres into results[0], and dividing by
				// 1609.4 gives miles, e.g. 3218.8 m shows as 2.0 miles.
				float[] results = new float[4];
				Location.distanceBetween(this.mLocation.getLatitude(), this.mLocation.getLongitude(),
						locationBean.latitude, locationBean.longitude, results);
				// metres to miles
				holder.hospitalDistance.setText(String.format("%.1f miles", results[0]/1609.4));
			}
			
			holder.hospitalAddress.setText(locationBean.address);
			holder.hospitalPhone.setText(locationBean.phone);
			
			if(locationBean.isMemberOf(getCareTeamIds())){
				holder.careTeamStar.setVisibility(View.VISIBLE);
			}
			else{
				holder.careTeamStar.setVisibility(View.GONE);
			}
			
			// On this path the hours block shows only when locationHours is set and
			// getHoursString(false) is non-empty. The displayed text comes from
			// getHoursString(true).
			holder.workHoursLayout.setVisibility(locationBean.getHoursString(false) != null &&
					!locationBean.getHoursString(false).isEmpty() && locationHours ? View.VISIBLE : View.GONE);
			holder.workingHours.setText(locationBean.getHoursString(true));
			
		}
		else{
			// This mode hides distance, type and the point view. It shows the fax and phone rows
			// only when the matching value is non-null.
			if(atlanticUrgent){
				holder.hospitalDistance.setVisibility(View.GONE);
				holder.hospitalType.setVisibility(View.GONE);
				holder.hospitalPhone.setText(locationBean.phone);
				holder.hospitalFax.setText(locationBean.fax);
				holder.faxLayout.setVisibility(locationBean.fax != null ? View.VISIBLE : View.GONE);
				holder.phoneLayout.setVisibility(locationBean.phone != null ? View.VISIBLE : View.GONE);
				
				holder.point.setVisibility(View.GONE);
				
				holder.workHoursLayout.setVisibility(locationBean.getHoursString(false) != null &&
					!locationBean.getHoursString(false).isEmpty() ? View.VISIBLE : View.GONE);
				holder.workingHours.setText(locationBean.getHoursString(false));
			}
			
			holder.hospitalName.setText(locationBean.name);
			
			if(this.mLocation != null){
				// Same metre-to-mile conversion as the other path, with the shorter mi suffix.
				float[] results = new float[4];
				Location.distanceBetween(this.mLocation.getLatitude(), this.mLocation.getLongitude(),
						locationBean.latitude, locationBean.longitude, results);
				// metres to miles
				holder.hospitalDistance.setText(String.format("%.1f mi", results[0]/1609.4));
			}
			
			if(locationBean.specialty !=null && !"".equalsIgnoreCase(locationBean.specialty)){
				holder.hospitalType.setText(locationBean.specialty);
				// Even when a specialty is present, the type stays hidden while atlanticUrgent is
				// set, so it agrees with the hiding done above.
				holder.hospitalType.setVisibility(atlanticUrgent ? View.GONE : View.VISIBLE);
			}
			else
				holder.hospitalType.setVisibility(View.GONE);
			
			if(locationBean.isMemberOf(getCareTeamIds())){
				holder.careTeamStar.setVisibility(View.VISIBLE);
			}
			else{
				holder.careTeamStar.setVisibility(View.GONE);
			}
			
			holder.hospitalAddress.setText(locationBean.address);
		}
		
		return convertView;
	}

	public void setAtlanticUrgent(boolean isAtlanticUrgent){
		this.atlanticUrgent = isAtlanticUrgent;
	}
	
	public void setLocationHours(boolean locationHours){
		this.locationHours = locationHours;
	}

	/**
	 * Swaps the backing list and tells the list view to redraw with it.
	 */
	public void resetListings(ArrayList<BranchLocation> changeList) {
		locationSearchList = changeList;
		notifyDataSetChanged();
	}
	
    public static class ViewHolder {
    	
		TextView hospitalName;
    	TextView hospitalAddress;
    	TextView hospitalDistance;
    	TextView hospitalPhone;
		ImageView careTeamStar;
		LinearLayout workHoursLayout;
		TextView workingHours;
		
    	TextView hospitalType;
    	TextView hospitalFax;
    	TextView point;
    	LinearLayout faxLayout;
    	LinearLayout phoneLayout;
    	
        public ViewHolder(View view, Context context) {
        	hospitalName = (TextView) view.findViewById(R.id.hospitalName);
        	hospitalAddress = (TextView) view.findViewById(R.id.hospitalAddress);
        	hospitalDistance = (TextView) view.findViewById(R.id.hospitalDistance);
        	hospitalPhone = (TextView) view.findViewById(R.id.hospitalPhone);
			careTeamStar = (ImageView) view.findViewById(R.id.careteam_star);
			workHoursLayout = (LinearLayout) view.findViewById(R.id.workHoursLayout);
			workingHours = (TextView) view.findViewById(R.id.workingHours);
			// The type, fax, point, fax-layout and phone-layout views are looked up only outside
			// that app flavour and stay null otherwise. getView's matching check keeps the other
			// path from touching them.
			if(!Constants.isLumerisApp(context)){
				hospitalType = (TextView) view.findViewById(R.id.hospitalType);
				hospitalFax = (TextView) view.findViewById(R.id.hospitalFax);
				point = (TextView) view.findViewById(R.id.point);
				faxLayout = (LinearLayout) view.findViewById(R.id.faxLayout);
				phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
			}
	    }
    }
}

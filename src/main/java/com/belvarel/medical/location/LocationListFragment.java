/*
 * Lists the branch locations fetched through getLocation and lets the user narrow them by
 * free-text search or by specialty. The web-service callback stores the list.
 * updateListViewFromWebService then builds the adapter sorted by name and collects the distinct
 * specialties, and locationSearchListReady reapplies any specialty or search string set
 * beforehand. Later searches, filters and address changes each start again from the stored list
 * and push a freshly sorted copy into the adapter through resetListings, which is why each of them
 * first checks that the adapter exists. The search bar inflated in onViewCreated is reused as the
 * action view of the search menu item.
 */
package com.belvarel.medical.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseLocationListFragment;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.LoggingUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationListFragment extends AxialBaseLocationListFragment implements UpdatableLocationFragment {
	private View mActionBarMenuView;
	private TextView mActionBarTextView;
	/**
	 * Set only by onAddressChange; stays null until an address arrives.
	 */
	Address mAddress;
	private Activity mAxialFragmentActivity;
    /**
     * First non-null last-known fix found in onViewCreated, or null if no provider has one; it is
     * also passed to the adapter.
     */
    protected Location mLocation;
	LocationListAdapter mLocationListAdapter;
    /**
     * Full unfiltered list from the last successful response, null until then; every search,
     * filter and re-sort starts from it and leaves it unchanged apart from the distances written
     * in onAddressChange.
     */
    private ArrayList<BranchLocation> mLocationsFromWebService;
    @Override
	public int getSpecialitySelected() {
		return mSpecialitySelected;
	}

    @Override
	public void setSpecialitySelected(int specialitySelected) {
		this.mSpecialitySelected = specialitySelected;
	}

    @Override
	public String[] getSpecialityString() {
		return mSpecialityString;
	}

	private String mSearchString;

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	/**
	 * Recomputes each branch's straight-line distance to the address and re-sorts the whole list
	 * nearest first, replacing any active search or filter. The adapter check also guarantees the
	 * list has loaded, because the adapter is only created after mLocationsFromWebService is set.
	 */
	@Override
	public void onAddressChange(Address address) {
		if(address != null && mLocationListAdapter != null) {
			mAddress = address;
			float[] result = new float[3];
			for (BranchLocation branchLocation : mLocationsFromWebService) {
				// distanceBetween writes the distance in meters into result[0]; the other slots
				// hold bearings and are not used.
				Location.distanceBetween(branchLocation.latitude, branchLocation.longitude, address.getLatitude(), address.getLongitude(), result);
				branchLocation.setDistance(result[0]);
			}
			mLocationListAdapter.resetListings(orderLocationBeans(mLocationsFromWebService, mDistanceComparator));
		}
	}

	/**
	 * Orders by distance, returning the difference in hundredths of a meter. Branches closer
	 * together than 0.01 count as a tie and are ordered by case-sensitive name. Example: 150
	 * against 100 gives a difference of 50 and returns 5000, so the nearer branch comes first.
	 * Because a TreeSet drops elements that compare as 0, two tied branches with equal names leave
	 * only the first one in orderLocationBeans.
	 */
	Comparator<BranchLocation> mDistanceComparator = new Comparator<BranchLocation>() {
		@Override
		public int compare(BranchLocation lhs, BranchLocation rhs) {
			double difference = lhs.getDistance() - rhs.getDistance();
			if ((difference < .01) && (difference > -.01)){
				return (lhs.name != null) ? lhs.name.compareTo(rhs.name) : -1;
            }
			else{
				return (int) (difference * 100);
            }
		}
	};

	/**
	 * Sorts by inserting into a TreeSet built on the comparator and copying it out. The result
	 * follows the comparator's order, and any element that compares as 0 to one already inserted
	 * is left out. The input list is not modified.
	 */
	private ArrayList<BranchLocation> orderLocationBeans(ArrayList<BranchLocation> unsortedBeans, Comparator<BranchLocation> comparator){
		TreeSet<BranchLocation> tree = new TreeSet<>(comparator);
		for(BranchLocation lsb : unsortedBeans){
			tree.add(lsb);
        }
		ArrayList<BranchLocation> locationSearchBeanArrayList = new ArrayList<>(tree.size()); 
		locationSearchBeanArrayList.addAll(tree);
		return locationSearchBeanArrayList;
	}
	
	/**
	 * Case-insensitive name order that never returns 0: a tie becomes -1, so the TreeSet in
	 * orderLocationBeans keeps branches that share a name instead of dropping them. A null lhs
	 * name also yields -1.
	 */
	Comparator<BranchLocation> mNameComparator = new Comparator<BranchLocation>() {
		@Override
		public int compare(BranchLocation lhs, BranchLocation rhs) {
			int difference = (lhs.name != null) ? (lhs.name.compareToIgnoreCase(rhs.name)) : -1;
			if(difference == 0){
				difference = -1;
            }
			return difference;
		}
	};
	
	/**
	 * Distinct specialty names in case-insensitive order, filled by updateListViewFromWebService
	 * and empty until the list loads. mSpecialitySelected indexes into this array, and -1 means no
	 * filter.
	 */
	private String[] mSpecialityString = new String[]{};
	private int mSpecialitySelected = -1;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);

		// Hide Title in ActionBar
		mAxialFragmentActivity = getActivity();
		mAxialFragmentActivity.setTitle(R.string.empty);

		final Activity activity = getActivity();

		// Add Search bar
		mActionBarMenuView = activity.getLayoutInflater().inflate(R.layout.search_dialog_ro, null, false);
		if(mActionBarMenuView != null){
			mActionBarTextView = (TextView)mActionBarMenuView.findViewById(R.id.editSearch);
		}
		// The field is only a trigger: tapping it opens SearchDialogFragment, which is handed this
		// fragment.
		mActionBarTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showSearchDialog();
			}
		});
		
		// Add onClick to Search Bar Filter
		mActionBarMenuView.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single-choice specialty picker. A tap records the index immediately, OK applies
				// it through specialitiesSelected, and Cancel clears the index to -1 and restores
				// the full distance-sorted list. Dismissing the dialog any other way keeps the
				// tapped index without applying it.
				new AlertDialog.Builder(activity)
					.setTitle(R.string.speciality_list_header)
					.setSingleChoiceItems(getSpecialityString(), getSpecialitySelected(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								setSpecialitySelected(which);
							}
						})
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							specialitiesSelected();
							dialog.dismiss();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							setSpecialitySelected(-1);
							resetFilter();
							dialog.dismiss();
						}
					})
					.show();			
				}
			});
		
		
		LocationManager mLocationManager = (LocationManager) mAxialFragmentActivity.getSystemService(Context.LOCATION_SERVICE);

		// Take the first last known location any provider has
		List<String> providers = mLocationManager.getProviders(false);
		for (String provider : providers) {
			mLocation = mLocationManager.getLastKnownLocation(provider);
			if (mLocation != null) {
				break;
			}
		}

		// Starts the asynchronous fetch. The adapter and the specialty list only exist after
		// locationCallback receives a successful response.
		getLocation(this.locationCallback);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		inflater.inflate(R.menu.mapsearch_menu, menu);
		MenuItem item = menu.findItem(R.id.menu_search);

		// Replaces the search item with our search_dialog_ro.xml layout
		if(item != null) {
			item.setActionView(mActionBarMenuView);
		}
		
		if (mAxialFragmentActivity != null) {
			// Keep the keyboard hidden and leave the layout as it is
			mAxialFragmentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
																WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Returns false and shows nothing when no FragmentManager is available; both callers ignore
	 * the result.
	 */
	private boolean showSearchDialog(){
		boolean success;
		SearchDialogFragment searchDialogFragment = new SearchDialogFragment(this);
		searchDialogFragment.setStyle(R.style.TransparentDialogTheme, R.style.TransparentDialogTheme);
		FragmentManager fragmentManager = getFragmentManager();
		if(fragmentManager == null){
			success = false;
		}
		else {
			searchDialogFragment.show(fragmentManager, "search_dialog"); 
			success = true;
		}
		return success;
	}
	@Override
	public void onResume(){
		getActivity().setTitle(R.string.empty);
		super.onResume();
	}

	
	/**
	 * Replaces the listing with the branches whose name or specialty contains the text, sorted by
	 * name, and echoes the text into the search field. It does nothing until the list has loaded.
	 */
	@Override
	public void onSearchUpdate(CharSequence searchText) {
		if(mLocationListAdapter != null){
			ArrayList<BranchLocation> searchBeans  = orderLocationBeans(getMatchingString(String.valueOf(searchText)), mNameComparator);
			mLocationListAdapter.resetListings(searchBeans);
			mActionBarTextView.setText(searchText);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success; 
		
		FragmentManager fragmentManager = getFragmentManager();
		switch (item.getItemId()) { 
		case android.R.id.home:
			if(fragmentManager != null){
				fragmentManager.popBackStack();
			}
			success = true;
			break; 
		case R.id.menu_search:
			showSearchDialog(); 
			success = super.onOptionsItemSelected(item);
			break;
		 // Swaps in the map view without adding to the back stack, so Back does not return to this
		 // list.
		 case R.id.menu_item_map:
             if(fragmentManager != null) {
                 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                 fragmentTransaction.replace(R.id.container, new LocationFragment());
                 fragmentTransaction.commit();
             }
             success = true;
		 break;
		default: 
			success = super.onOptionsItemSelected(item); 
		} 
		return success; 
	}

	/* (non-Javadoc)
	 * @see com.belvarel.medical.location.UpdatableLocationFragment#getMatchingString(java.lang.String)
	 */
	@Override
	public ArrayList<BranchLocation> getMatchingString(String charSequence) {
		// Matching ignores case and surrounding spaces. A blank search matches every branch,
		// because contains("") is true. It assumes name is non-null.
		String searchText = charSequence.trim().toLowerCase();
		ArrayList<BranchLocation> branchLocations = new ArrayList<>();
		if(mLocationsFromWebService == null){
			return branchLocations;
		}
		for(BranchLocation locationSearchBean : mLocationsFromWebService){
			boolean containsText = (locationSearchBean.name.toLowerCase().contains(searchText)) || (locationSearchBean.specialty != null && locationSearchBean.specialty.toLowerCase().contains(searchText));
			if(containsText){
				branchLocations.add(locationSearchBean);
            }
		}

        return branchLocations;
        }

	/**
	 * A null item only shows a toast. Otherwise the branch fields are passed as extras to
	 * LocationInfoNoMapActivity, with address, city, state and postal code joined into one line as
	 * "address city, state postalCode".
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final BranchLocation branchLocation = (BranchLocation) l.getItemAtPosition(position);
		Activity activity = getActivity();
		if(branchLocation == null) {
			if(activity != null) {
				Toast.makeText(activity, R.string.unable_to_save_axial, Toast.LENGTH_SHORT).show();
			}
		}
		else{
			startActivity(
				new Intent(activity, LocationInfoNoMapActivity.class)
					.putExtra("LATITUDE", branchLocation.latitude)
					.putExtra("LONGITUDE", branchLocation.longitude)
					.putExtra("HOSPITAL_NAME", branchLocation.name)
					.putExtra("HOSPITAL_TYPE", branchLocation.specialty)
					.putExtra("HOSPITAL_PHONE", branchLocation.phone)
					.putExtra("HOSPITAL_WEB", branchLocation.website)
					.putExtra("HOSPITAL_ADDRESS",
						branchLocation.address + " " + branchLocation.city + ", "
							+ branchLocation.state + " " + branchLocation.postalCode));
		}
	}

	/**
	 * Shows only the branches whose specialty equals the selected name, ignoring case, sorted by
	 * distance, and puts that name in the search field. With no selection (-1) the listing is left
	 * as it is. The index is not range-checked here, so it must be below mSpecialityString.length.
	 */
	@Override
	public void specialitiesSelected() {
		if(mLocationListAdapter == null){
			return;
		}
		ArrayList<BranchLocation> filteredSearchBeans = new ArrayList<>(mLocationsFromWebService.size());
		 if(mSpecialitySelected >= 0 ){ 
			for(BranchLocation locationSearchBean : mLocationsFromWebService){
				if(locationSearchBean.specialty != null && locationSearchBean.specialty.equalsIgnoreCase(mSpecialityString[mSpecialitySelected])){
                    filteredSearchBeans.add(locationSearchBean);
                }
			}
			ArrayList<BranchLocation> searchBeans  = orderLocationBeans(filteredSearchBeans, mDistanceComparator);
			mLocationListAdapter.resetListings(searchBeans); 
			mActionBarTextView.setText(mSpecialityString[mSpecialitySelected]);
		}
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu){
		super.onPrepareOptionsMenu(menu);
	}



	/**
	 * Builds a new adapter over the whole list sorted by name and gathers the specialty names for
	 * the filter dialog. The specialty set compares ignoring case, so names that differ only in
	 * case collapse to the first one seen; null and empty specialties are skipped. With no
	 * specialties the filter button is hidden, but its space in the bar is kept.
	 */
	private void updateListViewFromWebService(){

		// Sort by name
		ArrayList<BranchLocation> locationSearchBeans = orderLocationBeans(mLocationsFromWebService, mNameComparator);
		LogManager.error(LoggingUtils.tagForSelf(this), "Ordered List size: " + locationSearchBeans.size()); // sort alphabetically
		mLocationListAdapter = new LocationListAdapter(getActivity(), R.layout.medical_location_list, locationSearchBeans, mLocation);

		// Set ListAdapter
		setListAdapter(mLocationListAdapter);

		// Handling specialties in the string fields
		TreeSet<String> speciality = new TreeSet<>( 
				new Comparator<String>() {
					public int compare(String lhs, String rhs){
						return (lhs != null) ? lhs.compareToIgnoreCase(rhs) :
                                -1;
                    }
				});
		
		for(BranchLocation locationSearchBean : mLocationsFromWebService){
			String spec = locationSearchBean.specialty;
			if(spec != null && !"".equalsIgnoreCase(spec)){
                speciality.add(spec);
            }
		}
		mSpecialityString = speciality.toArray(new String[0]);

		if(mSpecialityString.length < 1){
			mActionBarMenuView.findViewById(R.id.filter).setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Runs after each successful fetch. A specialty chosen before the list arrived takes
	 * precedence; it is applied only if the index is in range, and its name is stored as the
	 * search string. Otherwise a non-empty stored search string is replayed through
	 * onSearchUpdate. Example: index 2 with three specialties applies the third one, while index 3
	 * is skipped and the search string is tried instead.
	 */
	private void locationSearchListReady(){
		LogManager.error(LoggingUtils.tagForSelf(this), "LocationSearchListReady, size: " + mLocationsFromWebService.size());

		//set adapter with initial list
		updateListViewFromWebService();

		int specialitySelected = getSpecialitySelected();
		String searchString = getSearchString();
		if(specialitySelected != -1 && specialitySelected < getSpecialityString().length)
		{
			specialitiesSelected();
			setSearchString(getSpecialityString()[specialitySelected]);
		}
		else if(searchString != null && !"".equals(searchString))
		{
			LogManager.error(LoggingUtils.tagForSelf(this), "Search string set to: "+searchString);
			onSearchUpdate(searchString);
		}
	}

    /**
     * Restores every branch sorted by distance; the search field text is left unchanged.
     */
    @Override
    public void resetFilter() {
        if(mLocationListAdapter == null){
            return;
        }
        ArrayList<BranchLocation> locationSearchBeans = orderLocationBeans(mLocationsFromWebService, mDistanceComparator);
        mLocationListAdapter.resetListings(locationSearchBeans);

        LogManager.error(LoggingUtils.tagForSelf(this), "Filter reset, size: "+ locationSearchBeans.size());
    }

	@Override
	public String getSearchString() {
		return this.mSearchString;
	}

	@Override
	public Address getAddress() {
		return mAddress;
	}

	@Override
	public Location getLastLocation() {
		return mLocation;
	}
	
	/**
	 * Only stores the text; it is applied when the list loads, in locationSearchListReady.
	 */
	public void setSearchString(String searchString) {
		this.mSearchString = searchString;
	}

	/**
	 * An unsuccessful response or a null body is dropped without any message. Only a transport
	 * failure shows the connectivity toast, and only while the fragment is attached to an
	 * activity.
	 */
	private Callback<ArrayList<BranchLocation>> locationCallback = new Callback<ArrayList<BranchLocation>>() {
		@Override
		public void onResponse(Call<ArrayList<BranchLocation>> call, Response<ArrayList<BranchLocation>> response) {
			if (response.isSuccessful() && (response.body() != null)) {
				mLocationsFromWebService = response.body();
				locationSearchListReady();
			}
		}

		@Override
		public void onFailure(Call<ArrayList<BranchLocation>> call, Throwable t) {
			Activity activity = getActivity();
			if (activity != null) {
				Toast.makeText(activity, R.string.network_connectivity_failed, Toast.LENGTH_LONG).show();
			}
		}
	};
}

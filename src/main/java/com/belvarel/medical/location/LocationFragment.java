/*
 * Shows medical branch locations as map markers and as a list, and lets the user narrow them by
 * free-text search or by a speciality picked from a dialog. The map view is created in onCreate
 * and attached in onCreateView. When the map becomes ready, mapReady asks the web service for
 * branches, and locationSearchListReady then builds the markers, the list and the speciality
 * choices, in that order. mMarkerLocationLookup ties each marker to its branch. Search and filter
 * hide non-matching markers and rebuild the adapter's listing. Scrolling the list pans the camera
 * to the first visible branch.
 */
package com.belvarel.medical.location;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseLocationFragment;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.LoggingUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.negusoft.holoaccent.dialog.AccentAlertDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationFragment extends
		AxialBaseLocationFragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener,
		GoogleMap.OnInfoWindowClickListener, AdapterView.OnItemClickListener,
		UpdatableLocationFragment, OnMapReadyCallback
{
	private static final String TAG = LocationFragment.class.getSimpleName();
	/**
	 * High-accuracy request: updates every 5000 ms, accepted as often as every 16 ms.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
			.setInterval(5000)
			.setFastestInterval(16)
			.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	private GoogleMap mMap;
	private MapView mMapView;
	Address mAddress;
	private Activity mAxialFragmentActivity;
	private ListView mListView;

	private GoogleApiClient mLocationClient;
	protected Location mLocation;
	/**
	 * Orders by distance so the nearest branch comes first. Distances within 0.01 of each other
	 * are treated as a tie and broken by name. Because TreeSet drops elements that compare as 0,
	 * two branches with the same name and near-equal distance appear once.
	 */
	Comparator<BranchLocation> mDistanceComparator = new Comparator<BranchLocation>()
	{
		@Override
		public int compare(BranchLocation lhs, BranchLocation rhs)
		{
			double d = lhs.getDistance() - rhs.getDistance();
			// Example: distances 3.004 and 3.0 give d = 0.004, inside the tie window, so the names
			// decide the order.
			if (-0.01 < d && d < 0.01)
			{
				if (lhs.name != null)
				{
					return lhs.name.compareTo(rhs.name);
				}
				else
				{
					return -1;
				}
			}
			else
			{
				// Scales the gap to hundredths before truncating. For example, d = 2.5 returns 250
				// and d = -0.015 returns -1, so the sign always follows d.
				return (int) (d * 100);
			}
		}
	};

	/**
	 * Orders by name, ignoring case. It never returns 0, so branches with equal names all stay in
	 * a TreeSet.
	 */
	Comparator<BranchLocation> mNameComparator = new Comparator<BranchLocation>()
	{
		@Override
		public int compare(BranchLocation lhs, BranchLocation rhs)
		{
			int value;
			if (lhs.name != null)
			{
				value = lhs.name.compareToIgnoreCase(rhs.name);
			}
			else
			{
				value = -1;
			}
			// Turning a tie into -1 stops TreeSet from treating same-named branches as duplicates.
			if (value == 0)
			{
				value = -1;
			}
			return value;
		}
	};
	/**
	 * Created only once the web service list arrives, in updateListViewFromWebService. Until then
	 * it is null, which is why onSearchUpdate checks it.
	 */
	LocationListAdapter mLocationListAdapter;
	/**
	 * Filled by addMarkers. getMatchingString walks this map, so search only sees branches that
	 * have a marker.
	 */
	private HashMap<Marker, BranchLocation> mMarkerLocationLookup = new HashMap<Marker, BranchLocation>();
	/**
	 * Distinct, case-insensitively sorted specialities taken from the downloaded branches.
	 * mSpecialitySelected indexes into this array.
	 */
	private String[] mSpecialityString = new String[0];
	/**
	 * Null until the first successful response. onAddressChange, resetFilter and
	 * specialitiesSelected iterate it directly.
	 */
	private ArrayList<BranchLocation> mLocationsFromWebService;
	private TextView mActionBarTextView;
	private View mActionBarMenuView;
	private FrameLayout mMapFrame;

	/**
	 * Read from a resource in onCreateView. When false, the map frame is shrunk to 0x0 and camera
	 * panning is skipped.
	 */
	private boolean mIsMapVisible = true;

	public boolean isMapVisible()
	{
		return mIsMapVisible;
	}

	public void setMapVisible(boolean mapVisible)
	{
		this.mIsMapVisible = mapVisible;
	}

	/**
	 * -1 means no speciality is chosen. The cancel button of the filter dialog restores this
	 * value.
	 */
	private int mSpecialitySelected = -1;
	private String mSearchString;

	@Override
	public int getSpecialitySelected()
	{
		return mSpecialitySelected;
	}

	@Override
	public void setSpecialitySelected(int specialitySelected)
	{
		this.mSpecialitySelected = specialitySelected;
	}

	@Override
	public String[] getSpecialityString()
	{
		return mSpecialityString;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);

		mAxialFragmentActivity = getActivity();
		mAxialFragmentActivity.setTitle(R.string.empty);

		// Must be set before the visibility check further down, which collapses the map frame.
		setMapVisible(getResources().getBoolean(R.bool.show_map_on_locations_view));

		View rootView = inflater.inflate(R.layout.map_search_fragment, container, false);

		if (rootView == null)
		{
			return null;
		}

		mListView = (ListView) rootView.findViewById(android.R.id.list);
		mListView.setEmptyView(rootView.findViewById(android.R.id.empty));
		mMapFrame = (FrameLayout) rootView.findViewById(R.id.map_frame);

		// Each change of scroll state, such as a fling ending, re-centres the map on the branch in
		// the first visible row.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				moveMapToNearestVisibleBranch();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});

		// This read-only search box is later installed as the action view of the search menu item
		// in onCreateOptionsMenu.
		mActionBarMenuView = inflater.inflate(R.layout.search_dialog_ro, null, false);
		if (mActionBarMenuView != null)
		{
			mActionBarTextView = (TextView) mActionBarMenuView.findViewById(R.id.editSearch);
		}
		// Focusing the box opens the full search dialog instead of typing in place.
		mActionBarTextView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					showSearchDialog();
				}
			}
		});
		// Speciality filter dialog. Tapping an item only records its index. OK applies that index
		// through specialitiesSelected. Cancel clears the index and restores the full list and all
		// markers.
		mActionBarMenuView.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Activity activity = getActivity();
				if (activity != null)
				{
					new AccentAlertDialog.Builder(activity)
							.setTitle(R.string.speciality_list_header)
							.setSingleChoiceItems(getSpecialityString(),
									getSpecialitySelected(),
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											setSpecialitySelected(which);
										}
									}
							)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											specialitiesSelected();
											dialog.dismiss();
										}
									}
							)
							.setNegativeButton(android.R.string.cancel,
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											setSpecialitySelected(-1);
											resetFilter();
											dialog.dismiss();
										}
									}
							)
							.show();
				}
			}
		});

		// Seeds mLocation with the first provider that has a last known fix. It stays null if
		// every provider returns none or permission is denied. The value is passed to the list
		// adapter.
		LocationManager mLocationManager = (LocationManager) mAxialFragmentActivity.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : mLocationManager.getProviders(false))
		{
			try
			{
				mLocation = mLocationManager.getLastKnownLocation(provider);
			}
			catch (SecurityException e)
			{
				// A denied permission is only logged, and the loop moves on to the next provider.
				LogManager.error(TAG, "PERMISSION_NOT_GRANTED", e);
			}
			if (mLocation != null)
			{
				break;
			}
		}

		if (!isMapVisible())
		{
			// Zero-size params hide the map but keep it in the layout.
			// moveMapToNearestVisibleBranch then returns early on the zero width.
			mMapFrame.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		}

		// Without usable Play services, the view returns null before the map is initialised or
		// attached. The error dialog is shown only when one is available for the result code.
		final int checkResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
		if (checkResult != ConnectionResult.SUCCESS)
		{
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(checkResult, getActivity(), -1);
			if (errorDialog != null)
			{
				errorDialog.show();
			}
			return null;
		}
		try
		{
			MapsInitializer.initialize(getActivity());
			// mMap survives view recreation, so a map that already exists is reused directly.
			// Otherwise this fragment is notified through onMapReady.
			if (mMap != null)
			{
				mapReady(mMap);
			}
			else
			{
				mMapView.getMapAsync(this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The same MapView instance lives across view recreations, so it is detached from any old
		// parent before being added to the new frame.
		ViewGroup parent = (ViewGroup) mMapView.getParent();
		if (parent != null)
		{
			parent.removeView(mMapView);
		}
		mMapFrame.addView(mMapView);

		setHasOptionsMenu(true);

		return rootView;
	}

	/**
	 * Marker setup and the location fetch happen in mapReady.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		mapReady(googleMap);
	}

	@Override
	public void onPause()
	{
		// Restores the host activity views and background that onResume hid or replaced.
		getActivity().findViewById(R.id.trackers).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.gridview).setVisibility(View.VISIBLE);
		getActivity().findViewById(android.R.id.list).setVisibility(View.VISIBLE);

		getActivity().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.home_bg_blur));

		super.onPause();
		if (mMapView != null)
		{
			mMapView.onPause();
		}
	}

	/**
	 * Requests the branch list through getLocation. A successful response stores the body and
	 * builds markers and the list. An unsuccessful HTTP response is ignored without any message,
	 * while a transport failure shows a toast if the fragment is still attached.
	 */
	private void fetchLocations()
	{
		getLocation(new Callback<ArrayList<BranchLocation>>()
		{
			@Override
			public void onResponse(Call<ArrayList<BranchLocation>> call, Response<ArrayList<BranchLocation>> response)
			{
				if (response.isSuccessful())
				{
					mLocationsFromWebService = response.body();
					locationSearchListReady();
				}
			}

			@Override
			public void onFailure(Call<ArrayList<BranchLocation>> call, Throwable t)
			{
				Activity activity = getActivity();
				if (activity != null)
				{
					Toast.makeText(activity, R.string.network_connectivity_failed, Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	protected void mapReady(GoogleMap map)
	{
		// Stores the map before fetchLocations, because the response handler adds markers to mMap.
		mMap = map;
		mMap.getUiSettings().setZoomControlsEnabled(false);
		fetchLocations();
		mMap.setOnInfoWindowClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The MapView is built here, before onCreateView runs, and receives the saved state.
		// onCreateView depends on it being non-null.
		mMapView = new MapView(getActivity());
		mMapView.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * The client is built once per fragment instance and reconnected on every start. onStop pairs
	 * this with a disconnect.
	 */
	public void onStart()
	{
		super.onStart();

		if (mLocationClient == null)
		{
			mLocationClient = new GoogleApiClient.Builder(getActivity())
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
		}
		mLocationClient.connect();
	}

	@Override
	public void onStop()
	{
		if (mLocationClient != null)
		{
			mLocationClient.disconnect();
		}
		super.onStop();
	}

	/**
	 * Recomputes each branch's distance from the chosen address and re-sorts the list nearest
	 * first. It assumes the web service list and the map are already present. A null address
	 * leaves everything unchanged.
	 */
	public void onAddressChange(Address address)
	{
		if (address != null)
		{
			mAddress = address;
			float[] result = new float[3];
			for (BranchLocation ms : mLocationsFromWebService)
			{
				android.location.Location.distanceBetween(ms.latitude, ms.longitude, address.getLatitude(),
						address.getLongitude(), result);
				// result[0] is the distance in metres reported by Location.distanceBetween.
				ms.setDistance(result[0]);
			}
			// Centres on the address at zoom 12.5, facing north, with a 45-degree tilt.
			CameraPosition cameraPosition = new CameraPosition.Builder().target
					(new LatLng(address.getLatitude(), address.getLongitude()))
					.zoom(12.5f).bearing(0).tilt(45).build();
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			mLocationListAdapter
					.resetListings(orderLocationBeans(mLocationsFromWebService, mDistanceComparator));
		}
	}

	/**
	 * Sorts by inserting into a TreeSet with the given comparator. Elements the comparator calls
	 * equal are kept only once, so the result can be shorter than the input.
	 */
	private ArrayList<BranchLocation> orderLocationBeans(ArrayList<BranchLocation> unsortedBeans, Comparator<BranchLocation> comparator)
	{
		TreeSet<BranchLocation> tree = new TreeSet<BranchLocation>(comparator);
		for (BranchLocation lsb : unsortedBeans)
		{
			tree.add(lsb);
		}
		ArrayList<BranchLocation> locationSearchBeanArrayList = new ArrayList<BranchLocation>(tree.size());
		locationSearchBeanArrayList.addAll(tree);
		return locationSearchBeanArrayList;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.mapsearch_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.menu_search);
		if (menuItem != null)
		{
			// Shows the custom search box in place of the plain menu item.
			menuItem.setActionView(mActionBarMenuView);
		}
		if (mAxialFragmentActivity != null)
		{
			// Keeps the soft keyboard hidden and the layout unresized while this menu is present,
			// since typing happens in the search dialog.
			mAxialFragmentActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
			);
		}
		super.onCreateOptionsMenu(menu, inflater);

	}

	/**
	 * Returns false, without showing anything, when the fragment has no FragmentManager.
	 */
	private boolean showSearchDialog()
	{
		LocationFragment locationFragment = this;
		// The dialog is given this fragment, so it can call back with search updates.
		SearchDialogFragment searchDialogFragment = new SearchDialogFragment(locationFragment);
		searchDialogFragment.setStyle(R.style.TransparentDialogTheme, R.style.TransparentDialogTheme);
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager == null)
		{
			return false;
		}
		searchDialogFragment.show(fragmentManager, "search_dialog");
		return true;
	}

	@Override
	public void onResume()
	{
		// Hides host activity views and switches the action bar and window to white while this
		// fragment is in front. onPause undoes this.
		getActivity().findViewById(R.id.trackers).setVisibility(View.GONE);
		getActivity().findViewById(R.id.gridview).setVisibility(View.GONE);
		getActivity().findViewById(android.R.id.list).setVisibility(View.GONE);
		getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		getActivity().setTitle(R.string.empty);

		if (mMapView != null)
		{
			mMapView.onResume();
		}
		super.onResume();
	}

	public void onDestroy()
	{
		super.onDestroy();
		if (mMapView != null)
		{
			mMapView.onDestroy();
		}
	}

	public void onLocationChanged(android.location.Location location)
	{
	}


	public void onConnectionFailed(ConnectionResult connectionResult)
	{

	}

	@Override
	public void onConnected(Bundle bundle)
	{

	}

	@Override
	public void onConnectionSuspended(int cause)
	{
	}

	/**
	 * Opens the detail screen for the branch behind the tapped info window. Unlike onItemClick, it
	 * passes only the street address without the city, state and postal code.
	 */
	@Override
	public void onInfoWindowClick(Marker marker)
	{
		Bundle bundle = new Bundle();
		BranchLocation locationSearchBean = mMarkerLocationLookup.get(marker);
		bundle.putDouble("LATITUDE", locationSearchBean.latitude);
		bundle.putDouble("LONGITUDE", locationSearchBean.longitude);
		bundle.putString("HOSPITAL_NAME", locationSearchBean.name);
		bundle.putString("HOSPITAL_TYPE", locationSearchBean.specialty);
		bundle.putString("HOSPITAL_PHONE", locationSearchBean.phone);
		bundle.putString("HOSPITAL_WEB", locationSearchBean.website);
		bundle.putString("HOSPITAL_ADDRESS", locationSearchBean.address);
		Intent intent = new Intent(mAxialFragmentActivity, LocationInfoNoMapActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Shows every downloaded branch again, nearest first, and makes all markers visible.
	 */
	@Override
	public void resetFilter()
	{
		ArrayList<BranchLocation> locationSearchBeans = orderLocationBeans(mLocationsFromWebService,
				mDistanceComparator);
		mLocationListAdapter
				.resetListings(locationSearchBeans);
		LogManager.error(LoggingUtils.tagForSelf(this), "Filter reset, size: " + locationSearchBeans.size());
		for (Marker m : mMarkerLocationLookup.keySet())
		{
			m.setVisible(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mMapView != null)
		{
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		if (mMapView != null)
		{
			mMapView.onLowMemory();
		}
	}

	/**
	 * Filters by the typed text, sorts the matches by distance, and echoes the text into the
	 * action-bar box. It does nothing before the adapter exists.
	 */
	@Override
	public void onSearchUpdate(CharSequence text)
	{
		if (mLocationListAdapter != null)
		{
			new LatLngBounds.Builder();
			ArrayList<BranchLocation> searchBeans = getMatchingString(String.valueOf(text));
			searchBeans = orderLocationBeans(searchBeans, mDistanceComparator);
			mLocationListAdapter.resetListings(searchBeans);
			mActionBarTextView.setText(text);
		}
	}

	/**
	 * The home button acts as back. Search opens the dialog. The map item replaces the container
	 * content with a fresh instance of this fragment.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		FragmentManager fragmentManager = getFragmentManager();
		switch (item.getItemId())
		{
			case android.R.id.home:
				getActivity().onBackPressed();
				break;
			case R.id.menu_search:
				showSearchDialog();
				result = super.onOptionsItemSelected(item);
				break;
			case R.id.menu_item_map:
				if (fragmentManager != null)
				{
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.container, new LocationFragment());
					fragmentTransaction.commit();
				}
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * The text is trimmed and lower-cased, then matched as a substring of the name or the
	 * speciality. For example, " card" matches speciality "Cardiology". Each marker is shown or
	 * hidden to match, and the returned list is unordered.
	 */
	@Override
	public ArrayList<BranchLocation> getMatchingString(String searchText)
	{
		searchText = searchText.trim().toLowerCase();
		ArrayList<BranchLocation> branchLocations = new ArrayList<BranchLocation>();
		for (Map.Entry<Marker, BranchLocation> pair : mMarkerLocationLookup.entrySet())
		{
			Marker marker = pair.getKey();
			BranchLocation locationSearchBean = pair.getValue();
			boolean visible = false;
			// The name is assumed non-null here, while speciality is checked for null.
			if (locationSearchBean.name.toLowerCase().contains(searchText)
					|| (locationSearchBean.specialty != null && locationSearchBean.specialty.toLowerCase().contains(searchText)))
			{
				visible = true;
			}
			marker.setVisible(visible);
			if (visible)
			{
				branchLocations.add(locationSearchBean);
			}
		}
		return branchLocations;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int row, long id)
	{
		// A null row item, such as the footer spacer, shows a toast instead of opening details.
		BranchLocation branchLocation = (BranchLocation) adapterView.getItemAtPosition(row);
		Activity activity = getActivity();
		if (branchLocation == null)
		{
			if (activity != null)
			{
				Toast.makeText(activity, R.string.unable_to_save_axial, Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// The address extra joins the fields as "address city, state postalCode".
			Intent intent = new Intent(activity, LocationInfoNoMapActivity.class)
					.putExtra("LATITUDE", branchLocation.latitude)
					.putExtra("LONGITUDE", branchLocation.longitude)
					.putExtra("HOSPITAL_NAME", branchLocation.name)
					.putExtra("HOSPITAL_TYPE", branchLocation.specialty)
					.putExtra("HOSPITAL_PHONE", branchLocation.phone)
					.putExtra("HOSPITAL_WEB", branchLocation.website)
					.putExtra("HOSPITAL_ADDRESS",
							branchLocation.address + " " + branchLocation.city + ", " + branchLocation.state + " " + branchLocation.postalCode);
			startActivity(intent);
		}
	}

	/**
	 * Filters the list and markers to the branches whose speciality equals the chosen one,
	 * ignoring case. When no speciality is chosen (index below 0), nothing changes.
	 */
	@Override
	public void specialitiesSelected()
	{
		ArrayList<BranchLocation> filteredSearchBeans = new ArrayList<BranchLocation>(
				mLocationsFromWebService.size());

		LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();

		if (mSpecialitySelected >= 0)
		{
			for (BranchLocation locationSearchBean : mLocationsFromWebService)
			{
				if (locationSearchBean.specialty != null && locationSearchBean.specialty
						.equalsIgnoreCase(
								mSpecialityString[mSpecialitySelected]))
				{
					filteredSearchBeans.add(locationSearchBean);
					latLngBoundsBuilder.include(new LatLng(locationSearchBean.latitude, locationSearchBean.longitude));
				}
			}
			ArrayList<BranchLocation> searchBeans = orderLocationBeans(
					filteredSearchBeans,
					mDistanceComparator);
			mLocationListAdapter.resetListings(searchBeans);
			Map.Entry<Marker, BranchLocation> markerLocationEntry;
			// Marker visibility uses the same rule as the list filter, so the map and the list
			// show the same branches.
			for (Iterator<Map.Entry<Marker, BranchLocation>> iterator =
					mMarkerLocationLookup.entrySet()
							.iterator(); iterator.hasNext(); )
			{
				markerLocationEntry = iterator.next();
				markerLocationEntry.getKey()
						.setVisible(
								markerLocationEntry.getValue().specialty != null && markerLocationEntry.getValue().specialty
										.equalsIgnoreCase(mSpecialityString[mSpecialitySelected]));
			}
			mActionBarTextView.setText(mSpecialityString[mSpecialitySelected]);
		}
	}

	/**
	 * Builds the adapter from the branches sorted by name, then derives the speciality choices.
	 * Nothing happens once the fragment is detached.
	 */
	private void updateListViewFromWebService()
	{
		ArrayList<BranchLocation> locationSearchBeans = orderLocationBeans(
				mLocationsFromWebService, mNameComparator);
		LogManager.error(LoggingUtils.tagForSelf(this), "Ordered List size: "
				+ locationSearchBeans.size());
		Activity activity = getActivity();
		if (activity != null)
		{
			mLocationListAdapter = new LocationListAdapter(activity,
					R.layout.medical_location_list, locationSearchBeans,
					mLocation);

			mListView.setVerticalFadingEdgeEnabled(false);
			// Footer a third of the screen tall, for example 640 px on a 1920 px display, so the
			// last rows can scroll to the top and drive map panning.
			final View bigSpaceViewToAllowForScrollToBottom = new View(activity);
			bigSpaceViewToAllowForScrollToBottom.setLayoutParams(
					new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
							getResources().getDisplayMetrics().heightPixels / 3)
			);
			mListView.addFooterView(bigSpaceViewToAllowForScrollToBottom);

			mListView.setAdapter(mLocationListAdapter);
			mListView.setOnItemClickListener(this);
			moveMapToNearestVisibleBranch();
			// Case-insensitive ordering also merges specialities that differ only in case, keeping
			// the first spelling seen.
			TreeSet<String> speciality = new TreeSet<String>(new Comparator<String>()
			{
				@Override
				public int compare(String lhs, String rhs)
				{
					return lhs != null ? lhs.compareToIgnoreCase(rhs) : -1;
				}
			});
			for (BranchLocation branchLocation : mLocationsFromWebService)
			{
				String spec = branchLocation.specialty;
				if (spec != null && !"".equalsIgnoreCase(spec))
				{
					speciality.add(spec);
				}
			}
			mSpecialityString = speciality.toArray(new String[0]);
			if (mSpecialityString.length > 0)
			{
				mActionBarMenuView.findViewById(R.id.filter)
						.setVisibility(View.VISIBLE);
			}
			// With fewer than four listings, the whole search and filter box is hidden.
			if (locationSearchBeans.size() < 4)
			{
				mActionBarMenuView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Replaces all markers with one per downloaded branch. It must run before any search or
	 * filter, because those read mMarkerLocationLookup.
	 */
	private void addMarkers()
	{
		Activity activity = getActivity();
		if (activity != null)
		{
			activity.invalidateOptionsMenu();
		}
		if (mLocationsFromWebService.size() >= 0)
		{
			ArrayList<BranchLocation> searchBeans = orderLocationBeans(mLocationsFromWebService, mDistanceComparator);
			LogManager.error(LoggingUtils.tagForSelf(this), "Ordered map beans size: " + searchBeans.size());
			// Old markers are removed from the map before the lookup is cleared, so a refetch does
			// not leave stale markers behind.
			for (Marker oldMarker : mMarkerLocationLookup.keySet())
			{
				oldMarker.remove();
			}
			mMarkerLocationLookup.clear();

			for (BranchLocation locationSearchBean : searchBeans)
			{
				Marker branchMarker = mMap.addMarker(new MarkerOptions()
						.position(new LatLng(locationSearchBean.latitude, locationSearchBean.longitude))
						.title(locationSearchBean.name)
						.snippet(locationSearchBean.specialty));
				mMarkerLocationLookup.put(branchMarker, locationSearchBean);
			}
		}
	}

	/**
	 * Pans to the branch in the first visible list row at zoom 9.5.
	 */
	private void moveMapToNearestVisibleBranch()
	{
		if (!isMapVisible())
		{
			return;
		}
		// Before layout, or while the frame is collapsed, the frame has zero size and no camera
		// move is made.
		if (mMapFrame.getWidth() <= 0 || mMapFrame.getHeight() <= 0)
		{
			return;
		}
		BranchLocation itemAtPosition = (BranchLocation) mListView.getItemAtPosition(mListView.getFirstVisiblePosition());
		if (itemAtPosition != null)
		{
			CameraUpdate cameraUpdate =
					CameraUpdateFactory.newLatLngZoom(new LatLng(itemAtPosition.latitude, itemAtPosition.longitude),
							9.5f);
			mMap.animateCamera(cameraUpdate);
		}
	}

	/**
	 * Runs after each successful fetch. A remembered speciality takes priority over a remembered
	 * search string.
	 */
	private void locationSearchListReady()
	{
		addMarkers();
		updateListViewFromWebService();

		int specialitySelected = getSpecialitySelected();
		String searchString = getSearchString();

		// The bound check guards against an index saved from an earlier, longer speciality list.
		if ((specialitySelected != -1)
				&& (specialitySelected < getSpecialityString().length))
		{
			specialitiesSelected();
			// The chosen speciality's name becomes the stored search string.
			setSearchString(getSpecialityString()[specialitySelected]);
		}
		else if (searchString != null && !("".equals(searchString)))
		{
			LogManager.error(LoggingUtils.tagForSelf(this), "Search string set to: " + searchString);
			onSearchUpdate(searchString);
		}
	}

	@Override
	public String getSearchString()
	{
		return this.mSearchString;
	}

	@Override
	public Address getAddress()
	{
		return mAddress;
	}

	@Override
	public Location getLastLocation()
	{
		return mLocation;
	}

	public void setSearchString(String searchString)
	{
		this.mSearchString = searchString;
	}
}

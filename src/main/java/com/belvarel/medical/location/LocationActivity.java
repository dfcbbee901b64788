/*
 * Shows branch locations both as a scrollable list and as markers on a Google map, loaded from a
 * web service and filtered by search text or by speciality. Loading waits for both a last known
 * device location and a ready map, and the response feeds locationSearchListReady, which adds
 * markers, builds the list adapter, collects specialities and reapplies any earlier filter. A care
 * team list is requested on resume and after loading, and FilteredCareTeamListEvent objects of
 * type 2 from the Otto bus update the member data used to mark locations. mLocationsFromWebService
 * and mMarkerLocationLookup are the shared state that every filter reads.
 */
package com.belvarel.medical.location;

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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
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

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.events.FilteredCareTeamListEvent;
import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamUtils;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.LoggingUtils;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.negusoft.holoaccent.dialog.AccentAlertDialog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for map camera moves, info-window taps and list row taps, and serves
 * the UpdatableLocationFragment methods (search, speciality filter, address change) to the
 * SearchDialogFragment it constructs with itself.
 */
public class LocationActivity extends AxialBaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnInfoWindowClickListener,
        AdapterView.OnItemClickListener, UpdatableLocationFragment, GoogleMap.OnCameraChangeListener,
        OnMapReadyCallback {
    private static final String TAG = LocationActivity.class.getSimpleName();
    private static final String ATLANTIC = "atlantic_anywhere";
    private static final String URGENT_CARE_CATEGORY = "urgent_care";
    private static final String URGENT_CARE = "Urgent Care";
    private static final String LOCATION_HOURS = "Locations And Hours";
    private static final String LOCATIONS = "Locations";
    public static final String CATEGORY = "CATEGORY";
    public static final String ID = "id";
    public static final String PHONE = "phone";
    protected Location mLocation;
    private GoogleMap mMap;
    private MapView mMapView;
    private ListView mListView;
    private ArrayList<BranchLocation> mLocationSearchBeans;
    private View mActionBarMenuView;
    private TextView mActionBarTextView;
    private FrameLayout mMapFrame;
    LocationListAdapter mLocationListAdapter;
    Address mAddress;
    /**
     * Static, so the last zoom recorded by onCameraChange carries over to later instances of this
     * activity; it starts at the same 12.5 used when the camera is moved to a branch.
     */
    private static float currentZoom = 12.5f;

    /**
     * Orders by stored distance, nearest first. Distances within 0.01 of each other count as equal
     * and fall back to name order; otherwise the difference is scaled by 100 and truncated, e.g.
     * 1500.0 against 1499.5 gives (int)(100*0.5) = 50, so the second sorts first. A tie in both
     * distance and name gives 0, so the TreeSet in orderLocationBeans keeps only one of the two.
     */
    Comparator<BranchLocation> mDistanceComparator = new Comparator<BranchLocation>() {
        @Override
        public int compare(BranchLocation lhs, BranchLocation rhs) {
            int retVal;
            double value = lhs.getDistance() - rhs.getDistance();
            if (value < 0.01 && value > -0.01) {
                if (lhs.name != null) {
                    retVal = lhs.name.compareTo(rhs.name);
                } else {
                    retVal = -1;
                }
            } else {
                retVal = (int) (100 * value);
            }
            return retVal;
        }
    };

    Comparator<BranchLocation> mNameComparator = new Comparator<BranchLocation>() {
        @Override
        public int compare(BranchLocation lhs, BranchLocation rhs) {

            int value = -1;
            if (lhs.name != null) {
                value = lhs.name.compareToIgnoreCase(rhs.name);
            }
            if (value == 0) {
                value = -1;
            }

            return value;
        }
    };

    /**
     * Category sent with the locations request; it stays empty unless onCreate sets it from the
     * intent extras or from the bundle id.
     */
    private String mCategory = "";
    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    Bus mBus;
    private String mSearchString;
    /**
     * Replaced by each type-2 bus event; passed to the adapter and to isMemberOf, while mMembers
     * maps those type ids to member ids in getIdFromTypeId.
     */
    private ArrayList<String> mCareTeamTypeIds = new ArrayList<String>();
    private ArrayList<FilteredCareTeamListEvent.MemberWrapper> mMembers = new ArrayList<FilteredCareTeamListEvent
            .MemberWrapper>();
    /**
     * Filled only by addMarkers. Search results, marker visibility, info-window taps and camera
     * handling all reach locations through this map, so getMatchingString finds only locations
     * that already have a marker.
     */
    private HashMap<Marker, BranchLocation> mMarkerLocationLookup = new HashMap<Marker, BranchLocation>();
    /**
     * Accumulates every successful locations response, and the list adapter is built over this
     * same list object.
     */
    private ArrayList<BranchLocation> mLocationsFromWebService = new ArrayList<BranchLocation>();
    /**
     * Sorted, unique specialities offered by the filter dialog; mSpecialitySelected indexes into
     * it, and -1 means no choice has been made.
     */
    private String[] mSpecialityString = new String[0];
    private int mSpecialitySelected = -1;
    private boolean mIsMapVisible = true;
    /**
     * Grouped markers inside the visible region at the last expanding zoom; it is cleared and
     * refilled on each camera change that gets processed.
     */
    private List<Marker> groupedMarkersInView = new ArrayList<Marker>();
    /**
     * Set from the urgent_care extra outside isLumerisApp and handed to the list adapter;
     * locationHours is handed over the same way.
     */
    private boolean atlanticUrgent = false;
    private boolean locationHours = false;

    /**
     * Appends the response to the existing list rather than replacing it, then sorts by distance
     * from mLocation when a fix is known. An empty or failed response leaves the list and the map
     * untouched.
     */
    private Callback<ArrayList<BranchLocation>> locationCallback = new Callback<ArrayList<BranchLocation>>() {
        @Override
        public void onResponse(Call<ArrayList<BranchLocation>> call, Response<ArrayList<BranchLocation>> response) {
            if (response.isSuccessful() && response.body() != null) {
                mLocationsFromWebService.addAll(response.body());
                if (mLocation != null)
                    sortedByDistance(mLocationsFromWebService);
                if (!mLocationsFromWebService.isEmpty())
                    locationSearchListReady();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<BranchLocation>> call, Throwable t) {
            LogManager.error(TAG, "error : " + t);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_search_fragment);

        // Registered before any care team request is enqueued, so a FilteredCareTeamListEvent
        // posted later can reach getFilteredMemberIds; onDestroy unregisters.
        mBus.register(this);

        // With isLumerisApp, an urgent_care extra equal to "urgent_care" sets the category to
        // "Urgent Care", while one equal to "Locations And Hours" turns on locationHours instead.
        // In other apps, the same extra only sets atlanticUrgent. The first branch calls equals on
        // the extra, so that extra must be a string.
        if (getIntent().hasExtra("urgent_care") && Constants.isLumerisApp(this) && getIntent().getStringExtra
                ("urgent_care").equals
                ("urgent_care")) {
            mCategory = "Urgent Care";
        } else if (getIntent().hasExtra("urgent_care") && Constants.isLumerisApp(this)) {
            locationHours = getIntent().getStringExtra("urgent_care").equals("Locations And Hours") ? true : false;
        } else if (getIntent().hasExtra("urgent_care")) {
            atlanticUrgent = "urgent_care".equals(getIntent().getStringExtra("urgent_care")) ? true : false;
        }

        // ignore appId for Atlantic app
        if (Constants.isAtlanticAnywhereApp(this)) {
            // Runs after the extras, so the bundle id replaces any category set above.
            mCategory = getString(R.string.bundle_id);
        }
        // a "CATEGORY" extra overrides the category in the Lumeris app
        if (Constants.isLumerisApp(this) && getIntent().hasExtra("CATEGORY")) {
            mCategory = getIntent().getStringExtra("CATEGORY");
        }

        if (Constants.isLumerisApp(this))
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The map view is created in code rather than taken from the layout, so it must get
        // onCreate here; the lifecycle methods below forward resume, pause, destroy, state saving
        // and low memory to it.
        mMapView = new MapView(this);
        mMapView.onCreate(savedInstanceState);

        mMixpanelService.trackScreenView(LOCATIONS);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setEmptyView(findViewById(android.R.id.empty));
        mMapFrame = (FrameLayout) findViewById(R.id.map_frame);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Recentres the map on the first visible row on every scroll state change: start,
                // fling and stop.
                moveMapToNearestVisibleBranch();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //Do nothing
            }
        });
        mActionBarMenuView = getLayoutInflater().inflate(R.layout.search_dialog_ro, null, false);
        mActionBarTextView = (TextView) mActionBarMenuView.findViewById(R.id.editSearch);
        //Open Dialog when Keyboard is not needed
        mActionBarTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSearchDialog();
                }
            }
        });
        mActionBarMenuView.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The single-choice list shows the current specialities with the stored index
                // checked. Tapping a row only records the index; OK applies it through
                // specialitiesSelected, and Cancel clears it to -1 and restores the full list.
                new AccentAlertDialog.Builder(LocationActivity.this).setTitle(R.string.speciality_list_header)
                        .setSingleChoiceItems(getSpecialityString(), getSpecialitySelected(),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        setSpecialitySelected(which);
                                    }
                                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                specialitiesSelected();
                                dialog.dismiss();
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setSpecialitySelected(-1);
                                resetFilter();
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // When RequestFineLocationPermission returns true, the last fix is read now; otherwise it
        // waits for onRequestPermissionsResult.
        if (PermissionUtil.RequestFineLocationPermission(this)) {
            getLastKnownLocation();
        }
        if (!isMapVisible()) {
            // A zero-size frame hides the map; moveMapToNearestVisibleBranch skips a frame that
            // has no width or height.
            mMapFrame.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

        int errorDialog = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        // Without Play services the map is never requested, so mMap stays null, onMapReady never
        // runs and no locations are fetched.
        if (errorDialog != ConnectionResult.SUCCESS) {
            Dialog playServicesDialog = GooglePlayServicesUtil.getErrorDialog(errorDialog, this, -1);
            if (playServicesDialog != null) {
                playServicesDialog.show();
            }
        } else {
            try {
                MapsInitializer.initialize(this);
                // onMapReady arrives later and starts the fetch if a location fix is known by
                // then.
                mMapView.getMapAsync(this);
                if (mMap != null) {
                    mapReady(mMap);
                }
            } catch (Exception e) {
                // If map setup throws, the care team list is still requested with the user's
                // access token before the stack trace is printed.
                serviceManager.getOAKZService().getCareTeamList(userDataDbHelper.getUserInfo(this).getAccessToken())
                        .enqueue(CareTeamUtils.getCareTeamCallback(mBus));
                e.printStackTrace();
            }
            // A view can have only one parent, so the map view is detached first; addView would
            // otherwise throw.
            ViewGroup parent = (ViewGroup) mMapView.getParent();
            if (parent != null) {
                parent.removeView(mMapView);
            }
            mMapFrame.addView(mMapView);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mapReady(mMap);
        // Loading needs both a map and a location fix. If the fix is still missing here,
        // onRequestPermissionsResult starts the fetch once permission is granted, since mMap is
        // set by then.
        if (mLocation != null) {
            fetchLocations();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onResume() {
        // The map view resumes before the superclass does; each resume also requests a fresh care
        // team list with the stored access token.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
        serviceManager.getOAKZService().getCareTeamList(userDataDbHelper.getUserInfo(this).getAccessToken
                ()).enqueue(CareTeamUtils.getCareTeamCallback(mBus));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before teardown so that no bus event reaches a destroyed activity.
        mBus.unregister(this);
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mapsearch_menu, menu);
        MenuItem item = menu.findItem(R.id.menu_search);

        if (item != null) {
            // The inflated search bar becomes the search item's view, so its text field and filter
            // button receive taps directly.
            item.setActionView(mActionBarMenuView);
        }

        // Keeps the keyboard hidden and the layout unchanged; typing happens in the
        // SearchDialogFragment opened when the field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the same bundle that onCreate later passes back to
        // mMapView.onCreate.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for the fine location request matters. The fetch runs here only if the map
        // is already ready; otherwise onMapReady does it.
        if (requestCode == PermissionUtil.FINE_LOCATION_PERMISSION) {
            if (PermissionUtil.ArePermissionsGranted(this, permissions, grantResults, requestCode)) {
                getLastKnownLocation();
                if (mMap != null) {
                    fetchLocations();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentManager fragmentManager = getFragmentManager();
        boolean retVal;
        switch (item.getItemId()) {
            case R.id.menu_search:
                showSearchDialog();
                retVal = super.onOptionsItemSelected(item);
                break;

            // Each tap replaces content_frame with a new LocationFragment.
            case R.id.menu_item_map:
                if (fragmentManager != null) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, new LocationFragment());
                    fragmentTransaction.commit();
                }
                retVal = true;
                break;
            case android.R.id.home:
                onBackPressed();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    private void getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(false) also lists disabled providers. The first provider with a cached fix
        // wins; a SecurityException from one provider is logged and the loop moves on. mLocation
        // ends null when no provider has a fix.
        List<String> providers = mLocationManager.getProviders(false);

        for (String provider : providers) {
            try {
                mLocation = mLocationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                LogManager.error(TAG, "PERMISSION_NOT_GRANTED", e);
            }
            if (mLocation != null) {
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Object requestedObj = adapter.getItemAtPosition(position);
        // The cast assumes the adapter's rows are BranchLocation objects; a null row is ignored.
        BranchLocation branchLocation = ((BranchLocation) requestedObj);
        if (branchLocation != null) {
            showLocationsInfo(branchLocation);
        }
    }

    private void showLocationsInfo(BranchLocation branchLocation) {
        Bundle b = new Bundle();
        // The care team id and membership are filled just before launch from the latest bus data;
        // the id is empty when no member has this location's type id.
        branchLocation.setCareTeamId(getIdFromTypeId(branchLocation.getId()));
        branchLocation.setCareTeamMember(branchLocation.isMemberOf(mCareTeamTypeIds));
        // The whole BranchLocation is handed to LocationInfoActivity as a Serializable extra.
        b.putSerializable("location", branchLocation);
        Intent intent = new Intent(this, LocationInfoActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Markers come only from addMarkers, which records each one in this lookup.
        showLocationsInfo(mMarkerLocationLookup.get(marker));
    }

    @Subscribe
    public void getFilteredMemberIds(FilteredCareTeamListEvent filteredCareTeamListEvent) {
        // Only events of type 2 are handled. Both lists are replaced rather than merged, so they
        // always reflect the latest event.
        if (filteredCareTeamListEvent.type == 2) {
            mCareTeamTypeIds.clear();
            mCareTeamTypeIds.addAll(filteredCareTeamListEvent.filteredCareTeamTypeIds);
            mMembers.clear();
            mMembers.addAll(filteredCareTeamListEvent.filteredCareTeamList);

            if (mLocationListAdapter != null) {
                mLocationListAdapter.addCareTeamIds(mCareTeamTypeIds);
            }
            // Reattaches the adapter and rebuilds the speciality choices; this needs mListView and
            // mActionBarMenuView from onCreate.
            updateHelper();
        }
    }

    public boolean isMapVisible() {
        return mIsMapVisible;
    }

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
        return this.mSpecialityString;
    }


    private void fetchLocations() {
        String url = String.format(getString(R.string.hospital_uri_format), getString(R.string.bundle_id), "locations");
        LogManager.info("url", url);
        String hospitalName = null;
        if (Constants.isLumerisApp(this)) {
            hospitalName = userDataDbHelper.getUserInfo(this).getHospitalName();
        }
        // Sends the bundle id, mCategory and a hospital name that stays null unless isLumerisApp
        // is true; the response goes to locationCallback.
        serviceManager.getPlatesService().fetchLocations(getString(R.string
                .bundle_id), mCategory, hospitalName)
                .enqueue(locationCallback);
    }

    /**
     * Called from onMapReady, and from onCreate when mMap is already set; it turns off zoom
     * buttons and routes info-window taps and camera moves to this activity.
     */
    protected void mapReady(GoogleMap map) {
        mMap = map;
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnCameraChangeListener(this);
    }

    @Override
    public void onAddressChange(Address address) {
        // Does nothing for a null address. Otherwise it needs both mMap and mLocationListAdapter,
        // so it must not run before the first locations response has built the adapter.
        if (address != null) {
            this.mAddress = address;
            float[] result = new float[3];
            for (BranchLocation branchLocation : mLocationsFromWebService) {
                // distanceBetween writes the distance in metres into result[0], so one array is
                // reused and each call overwrites that slot.
                Location.distanceBetween(branchLocation.latitude, branchLocation.longitude, address.getLatitude
                        (), address.getLongitude(), result);
                branchLocation.setDistance(result[0]);
            }
            // Centres on the address at zoom 12.5, tilted 45 degrees and facing north.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(address.getLatitude(), address.getLongitude()))
                    .zoom(12.5f).bearing(0).tilt(45).build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mLocationListAdapter.resetListings(orderLocationBeans(mLocationsFromWebService, mDistanceComparator));
        }


    }

    /**
     * Sorts in place by metres from mLocation, recomputing both distances on every comparison;
     * mLocation must be non-null, which the callback checks. Equal distances compare as 0, and the
     * stable sort keeps their arrival order.
     */
    private void sortedByDistance(ArrayList<BranchLocation> locations) {
        Collections.sort(locations, new Comparator<BranchLocation>() {
            @Override
            public int compare(BranchLocation o1, BranchLocation o2) {
                float[] result1 = new float[3];
                float[] result2 = new float[3];

                Location.distanceBetween(o1.latitude, o1.longitude, mLocation.getLatitude(), mLocation
                        .getLongitude(), result1);
                Location.distanceBetween(o2.latitude, o2.longitude, mLocation.getLatitude(), mLocation
                        .getLongitude(), result2);
                return ((result1[0] < result2[0]) ? -1 : ((result1[0] > result2[0]) ? 1 : 0));
            }
        });
    }

    /**
     * Returns a sorted copy built through a TreeSet, so the comparator sets the order and any two
     * items it rates as 0 collapse into one; the input list is not reordered.
     */
    private ArrayList<BranchLocation> orderLocationBeans(ArrayList<BranchLocation> unsortedBeans,
                                                         Comparator<BranchLocation> comparator) {
        TreeSet<BranchLocation> tree = new TreeSet<BranchLocation>(comparator);
        for (BranchLocation lsb : unsortedBeans) {
            tree.add(lsb);
        }
        ArrayList<BranchLocation> locationSearchBeanArrayList = new ArrayList<BranchLocation>(tree.size());
        locationSearchBeanArrayList.addAll(tree);
        return locationSearchBeanArrayList;
    }

    private boolean showSearchDialog() {
        SearchDialogFragment searchDialogFragment = new SearchDialogFragment(this);
        searchDialogFragment.setStyle(R.style.TransparentDialogTheme, R.style.TransparentDialogTheme);
        boolean retVal;
        FragmentManager fragmentManager = getFragmentManager();
        // Returns false and shows nothing when there is no fragment manager.
        if (fragmentManager == null) {
            retVal = false;
        } else {
            retVal = true;
            searchDialogFragment.show(fragmentManager, "search_dialog");
        }
        return retVal;
    }

    @Override
    public void onSearchUpdate(CharSequence text) {
        // Ignored until the first response has built the adapter. Matches are sorted by distance,
        // and the typed text is mirrored into the action bar field.
        if (mLocationListAdapter != null) {
            ArrayList<BranchLocation> searchBeans = orderLocationBeans(getMatchingString(String.valueOf(text)),
                    mDistanceComparator);
            mLocationListAdapter.resetListings(searchBeans);
            mActionBarTextView.setText(text);
        }
    }

    @Override
    public ArrayList<BranchLocation> getMatchingString(String searchText) {
        // Lower-cased and trimmed, so " Cardio " becomes "cardio" and matches a specialty such as
        // "Pediatrics, Cardiology". Each marker's visibility is set as a side effect, so the map
        // mirrors the result. Every location name must be non-null. Results come in HashMap order,
        // so callers sort them.
        String query = searchText.trim().toLowerCase();
        ArrayList<BranchLocation> branchLocations = new ArrayList<BranchLocation>();
        for (Map.Entry<Marker, BranchLocation> entry : mMarkerLocationLookup.entrySet()) {
            boolean result;
            Marker marker = entry.getKey();
            BranchLocation locationSearchBean = entry.getValue();
            if (locationSearchBean.name.toLowerCase().contains(query) ||
                    (locationSearchBean.specialty != null && locationSearchBean.specialty.toLowerCase().contains(query))) {
                result = true;
            } else {
                result = false;
            }
            marker.setVisible(result);
            if (result) {
                branchLocations.add(locationSearchBean);
            }
        }
        return branchLocations;
    }

    /**
     * Does nothing while no speciality is chosen (-1). A location matches when one of its
     * comma-separated specialties equals the chosen entry, ignoring case. Both the list and the
     * marker visibility are updated.
     */
    @Override
    public void specialitiesSelected() {
        ArrayList<BranchLocation> filteredSearchBeans = new ArrayList<BranchLocation>(mLocationsFromWebService.size
                ());
        LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
        if (mSpecialitySelected >= 0) {
            for (BranchLocation locationSearchBean : mLocationsFromWebService) {
                // The split drops the spaces around commas, so "Cardiology , Pediatrics" yields
                // "cardiology" and "pediatrics". Each part is compared whole with the chosen
                // entry, so a partial word does not match.
                if (locationSearchBean.specialty != null && Arrays.asList(locationSearchBean.specialty.toLowerCase().split("\\s*,\\s*"))
                        .contains(mSpecialityString[mSpecialitySelected].toLowerCase())) {
                    filteredSearchBeans.add(locationSearchBean);
                    latLngBoundsBuilder.include(new LatLng(locationSearchBean.latitude, locationSearchBean.longitude));
                }
            }
            // The filtered subset is sorted by distance before it replaces the adapter's listings,
            // so mLocationListAdapter must already exist.
            ArrayList<BranchLocation> searchBeans = orderLocationBeans(filteredSearchBeans, mDistanceComparator);
            mLocationListAdapter.resetListings(searchBeans);
            for (Map.Entry<Marker, BranchLocation> entry : mMarkerLocationLookup.entrySet()) {
                Marker marker = entry.getKey();
                BranchLocation locationSearchBean = entry.getValue();
                marker.setVisible(locationSearchBean.specialty != null && Arrays.asList(locationSearchBean.specialty.toLowerCase().split("\\s*,\\s*"))
                        .contains(mSpecialityString[mSpecialitySelected].toLowerCase()));
            }
            // The chosen speciality name replaces the text shown in the action bar field.
            mActionBarTextView.setText(mSpecialityString[mSpecialitySelected]);
        }
    }

    /**
     * Users of isLumerisApp whose isPCJ is false get the urgent care invitation row layout.
     * Everyone else gets the medical list layout and also the atlanticUrgent flag.
     */
    private void updateListViewFromWebService() {
        if (Constants.isLumerisApp(this) && !userDataDbHelper.getUserInfo(this).isPCJ()) {
            mLocationListAdapter = new LocationListAdapter(this, R.layout.urgent_care_invitation,
                    mLocationsFromWebService, mLocation);
            mLocationListAdapter.setLocationHours(locationHours);
        } else {
            mLocationListAdapter = new LocationListAdapter(this, R.layout.medical_location_list,
                    mLocationsFromWebService, mLocation);
            mLocationListAdapter.setLocationHours(locationHours);
            mLocationListAdapter.setAtlanticUrgent(atlanticUrgent);
        }
        // Asks for the care team list again, so a following type-2 event can mark membership on
        // the new adapter.
        serviceManager.getOAKZService().getCareTeamList(userDataDbHelper.getUserInfo(this).getAccessToken
                ()).enqueue(CareTeamUtils.getCareTeamCallback(mBus));
        updateHelper();
    }

    /**
     * Shared by the first load and every care team event: it reattaches the adapter, recentres the
     * map and rebuilds the speciality choices from all loaded locations.
     */
    private void updateHelper() {
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setAdapter(mLocationListAdapter);
        mListView.setOnItemClickListener(this);
        moveMapToNearestVisibleBranch();

        // Case-insensitive and unique, so "Cardiology" and "cardiology" become one entry, kept in
        // whichever spelling is seen first.
        TreeSet<String> speciality = new TreeSet<String>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int retVal;
                if (lhs != null) {
                    retVal = lhs.compareToIgnoreCase(rhs);
                } else {
                    retVal = -1;
                }
                return retVal;
            }
        });
        for (BranchLocation branchLocation : mLocationsFromWebService) {
            String spec = branchLocation.specialty;
            // Null and empty specialties are skipped; the rest are split on commas, with the
            // surrounding spaces removed.
            if (!"".equalsIgnoreCase(spec) && spec != null) {
                List<String> items = Arrays.asList(spec.split("\\s*,\\s*"));
                for (String item : items) {
                    speciality.add(item);
                }
            }
        }
        // toArray reuses the previous array when it is at least as long as the set, and otherwise
        // allocates one of the set's size.
        mSpecialityString = speciality.toArray(mSpecialityString);
        // The filter button becomes visible once any speciality exists; nothing here hides it
        // again.
        if (mSpecialityString.length > 0) {
            mActionBarMenuView.findViewById(R.id.filter).setVisibility(View.VISIBLE);
        }

        if (mLocationSearchBeans != null && mLocationSearchBeans.size() < 4) {
            mActionBarMenuView.setVisibility(View.INVISIBLE);
        }
    }

    private void addMarkers() {
        if (mLocationsFromWebService.size() >= 0) {
            ArrayList<BranchLocation> searchBeans = orderLocationBeans(mLocationsFromWebService, mDistanceComparator);
            LogManager.error(LoggingUtils.tagForSelf(this), "Ordered map beans size: " + searchBeans.size());

            for (BranchLocation locationSearchBean : mLocationsFromWebService) {
                // Grouped locations get red pins and the rest orange; onCameraChange turns visible
                // grouped pins orange while they are spread out.
                float hue = BitmapDescriptorFactory.HUE_ORANGE;
                if (locationSearchBean.isGrouped()) {
                    hue = BitmapDescriptorFactory.HUE_RED;
                }
                Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(locationSearchBean.latitude,
                        locationSearchBean.longitude)).title(locationSearchBean.name)
                        .snippet(locationSearchBean.specialty).icon(BitmapDescriptorFactory
                                .defaultMarker(hue)));
                // Each new marker is mapped back to its location for search, filtering and
                // info-window taps.
                mMarkerLocationLookup.put(marker, locationSearchBean);
            }
        }
    }

    /**
     * Centres the map at zoom 12.5 on the branch in the first visible row. It is skipped while the
     * map frame has no size, and a null row item leaves the camera where it is.
     */
    private void moveMapToNearestVisibleBranch() {
        if (isMapVisible() && (mMapFrame.getWidth() > 0) && (mMapFrame.getHeight() > 0)) {
            BranchLocation itemAtPosition = (BranchLocation) mListView.getItemAtPosition(mListView
                    .getFirstVisiblePosition());
            if (itemAtPosition != null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(itemAtPosition.latitude,
                        itemAtPosition.longitude), 12.5f);
                mMap.animateCamera(cu);
            }
        }
    }


    /**
     * Runs after each non-empty response: markers first, then the adapter, then any earlier choice
     * is reapplied to the new data. A stored speciality wins over a stored search string, and its
     * index is checked against the rebuilt array in case there are now fewer choices.
     */
    private void locationSearchListReady() {
        addMarkers();
        updateListViewFromWebService();

        int specialitySelected = getSpecialitySelected();
        String mCurrentFilter = getSearchString();
        if (specialitySelected != -1 && specialitySelected < getSpecialityString().length) {
            String specialityName = getSpecialityString()[specialitySelected];
            specialitiesSelected();
            // The applied speciality name is recorded as the current search string.
            setSearchString(specialityName);
        } else if (mCurrentFilter != null && !"".equals(mCurrentFilter)) {
            LogManager.error(LoggingUtils.tagForSelf(this), "Search string set to: " + mCurrentFilter);
            onSearchUpdate(mCurrentFilter);
        }
    }

    /**
     * Scans the members from the last bus event; the first one with the same type id wins, and an
     * empty id means none matched.
     */
    private String getIdFromTypeId(String typeId) {
        String id = "";
        for(FilteredCareTeamListEvent.MemberWrapper member: mMembers){
            if(member.typeId.equals(typeId)){
                id = member.id;
                break;
            }
        }
        return id;
    }

    @Override
    public void resetFilter() {
        // Restores the full list in distance order and shows every marker; the Cancel button
        // clears the speciality index before calling this.
        ArrayList<BranchLocation> locationSearchBeans = orderLocationBeans(mLocationsFromWebService, mDistanceComparator);
        mLocationListAdapter.resetListings(locationSearchBeans);
        LogManager.error(LoggingUtils.tagForSelf(this), "Filter reset, size: " + locationSearchBeans.size());
        for (Marker marker : mMarkerLocationLookup.keySet()) {
            marker.setVisible(true);
        }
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

    public void setSearchString(String searchString) {
        this.mSearchString = searchString;
    }

    /**
     * Spreads the grouped markers evenly round a circle whose radius grows with their count: n
     * markers sit 2π/n radians apart at distance n*10/2. For example, 4 markers move 20 away at
     * bearings of 0, 90, 180 and 270 degrees. Each move starts from the marker's current position;
     * onCameraChange returns them to their stored coordinates when zooming back out.
     */
    private void offSetMarkersInACircle() {
        double radiansBetweenMarkers = 2 * Math.PI / groupedMarkersInView.size();
        double distance = groupedMarkersInView.size() * 10 / 2.0;
        for (int i = 0; i < groupedMarkersInView.size(); i++) {
            Marker marker = groupedMarkersInView.get(i);
            double radianOffSet = radiansBetweenMarkers * i;
            marker.setPosition(getLatLngForCircle(marker.getPosition(), radianOffSet, distance));
        }
    }

    /**
     * Great-circle destination point: converts degrees to radians, treats distance divided by
     * 6378100 as the angular distance, applies the bearing clockwise from north, and converts the
     * result back to degrees.
     */
    private LatLng getLatLngForCircle(LatLng latLng, double radians, double distance) {
        double lati = (latLng.latitude * Math.PI / 180);
        double longi = (latLng.longitude * Math.PI / 180);
        double distanceComparedToEarth = (distance / 6378100);

        double resultLat = Math.asin(Math.sin(lati) * Math.cos(distanceComparedToEarth) + Math
                .cos(lati) * Math.sin(distanceComparedToEarth) * Math.cos(radians));
        double resultLng = longi + Math.atan2(Math.sin(radians) * Math.sin(distanceComparedToEarth) * Math.cos
                (lati), Math.cos(distanceComparedToEarth) - Math.sin(lati) * Math.sin(resultLat));
        return new LatLng(resultLat * 180 / Math.PI, resultLng * 180 / Math.PI);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Acts only when the zoom crosses a band. Going above 15 from a stored zoom of at most 15
        // spreads the visible grouped markers, and dropping to 15 or below from a stored zoom of
        // at least 14 restores them. For example, from 12.5 a zoom to 16 spreads them, a later
        // 15.5 is ignored, and a move to 13 restores red pins; after that, 14.5 is ignored because
        // the stored 13 is under 14.
        if (cameraPosition.zoom > 15f) {
            if (currentZoom > 15f) {
                return;
            } else {
                currentZoom = cameraPosition.zoom;
            }
        } else if (currentZoom < 14f) {
            return;
        } else {
            currentZoom = cameraPosition.zoom;
        }
        // Only grouped markers inside the visible bounds are touched, and the list of spread
        // markers is rebuilt each time.
        groupedMarkersInView.clear();
        LatLngBounds curScreen = mMap.getProjection().getVisibleRegion().latLngBounds;
        for (Map.Entry<Marker, BranchLocation> entry : mMarkerLocationLookup.entrySet()) {
            Marker marker = entry.getKey();
            if (curScreen.contains(marker.getPosition()) && entry.getValue().grouped) {
                if (cameraPosition.zoom > 15f) {
                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                    groupedMarkersInView.add(marker);
                } else {
                    marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                    double newLati = entry.getValue().latitude;
                    double newLongi = entry.getValue().longitude;
                    // Puts the marker back at the location's stored coordinates, undoing any
                    // earlier circular offset.
                    marker.setPosition(new LatLng(newLati, newLongi));
                }
            }
        }
        // A single grouped marker in view is recoloured but not moved.
        if (groupedMarkersInView.size() > 1) {
            offSetMarkersInACircle();
        }

    }
}

/*
 * Shows a list of location categories: four fixed names followed by each specialty from the
 * fetched branches that is not already listed, compared ignoring case. onCreateView resets the
 * names and starts the fetch, and the callback then merges in the specialties and installs the
 * adapter. Choosing a row, or submitting text in the action-bar search field, opens
 * LocationFragment with that text as its search string. Both paths add the transaction to the back
 * stack, so Back returns to this list.
 */
package com.belvarel.medical.location;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseLocationListFragment;
import com.belvarel.medical.R;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapCategoryFragment extends AxialBaseLocationListFragment implements AdapterView.OnItemClickListener {

	public final static String MAIN_CAMPUS = "Main Campus";
	public final static String EMERGENCY_DEPARTMENT = "Emergency Department";
	public final static String URGENT_CARE = "Urgent Care";
	public final static String MEDICAL_NETWORK = "Medical Network";
	private ArrayAdapter<String> mAdapter;
	private Activity mAxialFragmentActivity;
	private ArrayList<BranchLocation> mLocationsFromWebService;
	private String[] mSpeciality = new String[]{};
	/**
	 * Category names in display order. onCreateView seeds them with the four fixed names and
	 * handleLocations only appends, so those four always come first.
	 */
	final ArrayList<String> strings = new ArrayList<>();

    /**
     * Appends each non-empty specialty not yet present, compared ignoring case, in the order the
     * branches arrive. Example: with "Urgent Care" already listed, a specialty "urgent care" is
     * skipped, and a new specialty shared by several branches is appended only once.
     */
    private void handleLocations(){
		boolean matchFound;

		for (BranchLocation locationSearchBean : mLocationsFromWebService) {
            String spec = locationSearchBean.specialty; //set to string giving respective specialties
			if (spec != null && !spec.isEmpty()) {
                matchFound = false;
				for (String string : strings) {
					if (string.equalsIgnoreCase(spec)) {
						matchFound = true;
						break;
					}
				}
				if (!matchFound) {
					strings.add(spec);
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Home hosts this list over its own views, so it covers them as a screen of its own.
		view.setBackgroundColor(Color.WHITE);
		view.setClickable(true);
		// The setup below, including super.onViewCreated, runs only when a list view exists.
		// mAxialFragmentActivity was captured in onCreateView, which runs before this method.
		ListView listView = getListView();
		if(listView != null) {
			listView.setOnItemClickListener(this);

			mAxialFragmentActivity.setTitle(R.string.view_locations);

			setHasOptionsMenu(true);
			super.onViewCreated(view, savedInstanceState);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		inflater.inflate(R.menu.mapsearch_menu, menu);

		Activity activity = getActivity();

		if(activity != null) {
			// A fresh search bar is built on each call, with the filter button hidden, so here the
			// field is only a place to type a search.
			View actionBarMenuView = activity.getLayoutInflater().inflate(R.layout.search_dialog_ro, null, false);


			if (actionBarMenuView != null) {
				actionBarMenuView.findViewById(R.id.filter).setVisibility(View.INVISIBLE);

				EditText editSearchText = (EditText) actionBarMenuView.findViewById(R.id.editSearch);
				editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean success = false;
						// Any non-null key event with ACTION_DOWN, such as a hardware Enter key,
						// is handled as IME_ACTION_DONE.
						// The matching key-up is mapped to IME_ACTION_NONE so it is not handled again.
						switch ((event != null) ? ((event.getAction() == KeyEvent.ACTION_DOWN) ?
								EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NONE) : actionId) {
							// Unspecified, Go and Done all submit: the typed text becomes the
							// LocationFragment search string. Any other action returns false and
							// is left to the editor.
							case EditorInfo.IME_ACTION_UNSPECIFIED:
							case EditorInfo.IME_ACTION_GO:
							case EditorInfo.IME_ACTION_DONE:
								FragmentManager fragmentManager = getFragmentManager();

								if (fragmentManager != null) {
									FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
									fragmentTransaction.addToBackStack(null);

									LocationFragment locationFragment = new LocationFragment();
									locationFragment.setSearchString(String.valueOf(v.getText()));
									fragmentTransaction.replace(R.id.container, locationFragment);

									fragmentTransaction.commit();
									success = true;
								}
								break;
						}
						return success;
					}
				});

				MenuItem menuSearch = menu.findItem(R.id.menu_search);
				if (menuSearch != null) {
					menuSearch.setActionView(actionBarMenuView);
					// super.onCreateOptionsMenu is reached only when the search item exists.
					super.onCreateOptionsMenu(menu, inflater);
				}
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		FragmentManager fragmentManager = getFragmentManager();

		// With no FragmentManager every item is reported as unhandled before super is consulted.
		// Otherwise only Home is handled here, by popping the back stack.
		if (null == fragmentManager) {
			return(false);
		}
		switch (item.getItemId()) {
			case android.R.id.home:
				fragmentManager.popBackStack();
				return(true);
		}
		return(super.onOptionsItemSelected(item));
	}

	/**
	 * Clears and reseeds the names each time the view is created, so a recreated view does not
	 * repeat entries, then starts the fetch whose callback fills the list.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mAxialFragmentActivity = getActivity();
		strings.clear();
		Collections.addAll(strings, MAIN_CAMPUS, EMERGENCY_DEPARTMENT,
                URGENT_CARE, MEDICAL_NETWORK);
		getLocation(this.locationCallback);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private Callback<ArrayList<BranchLocation>> locationCallback = new Callback<ArrayList<BranchLocation>>() {
		@Override
		public void onResponse(Call<ArrayList<BranchLocation>> call, Response<ArrayList<BranchLocation>> response) {
			// On success this merges in the specialties, copies the names into a new array and
			// installs it as the adapter. An unsuccessful or null-bodied response changes nothing.
			ArrayList<BranchLocation> result = response.body();
			if(response.isSuccessful() && result != null) {
				mLocationsFromWebService = result;
				handleLocations();
				mSpeciality = new String[]{};
				mSpeciality = strings.toArray(mSpeciality);
				//todo check to make sure the mAxialFragmentActivity is actually populated in here
				mAdapter = new ArrayAdapter<>(mAxialFragmentActivity,
						R.layout.home_list, mSpeciality);
				setListAdapter(mAdapter);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentManager fragmentManager = getFragmentManager();
		if(fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.addToBackStack(null);

			LocationFragment locationFragment = new LocationFragment();
			// The row text, either a fixed category or a specialty, becomes the new fragment's
			// search string.
			String itemAtPosition = (String) parent.getItemAtPosition(position);
			locationFragment.setSearchString(itemAtPosition);
			fragmentTransaction.replace(R.id.container, locationFragment);

			fragmentTransaction.commit();
		}
	}
}

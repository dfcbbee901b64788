/*
 * Screen that lists physicians and lets the user search them and filter them by specialty. Each
 * onResume registers the activity on the event bus and starts two asynchronous requests. The care
 * team callback posts its result on the bus, and getFilteredMemberIds receives it to store care
 * team type ids for the star markers and the detail screen. The physicians callback passes a
 * non-empty result to SpecialityFilterManager, which builds the visible list. Injected fields must
 * be set before onCreate, because onCreate already uses mMixpanelService.
 */
package com.belvarel.medical.physician;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.events.FilteredCareTeamListEvent;
import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamListActivity;
import com.belvarel.medical.aco.CareTeamUtils;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.modules.PhysicianListActivityModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.negusoft.holoaccent.AccentHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhysicianListActivity extends CareTeamListActivity implements AdapterView.OnItemClickListener, SpecialityFilterManager.SpecialityFilterUser {
	@Inject UserDataDbHelper userDataDbHelper;
	@Inject MixpanelService mMixpanelService;
	@Inject ServiceManager serviceManager;
	@Inject SharedPersistence sharedPersistence;
	@Inject Bus mBus;

	private static final String TAG = "PhysListActivity";

	private ArrayList<PhysicianSummary> physicians;
	private SearchView mSearchView;

	private SpecialityFilterManager mSpecialityFilterManager;

	/**
	 * Shared by every physicians request, so each resume feeds a fresh result through the same
	 * populate path.
	 */
	private Callback<ArrayList<PhysicianSummary>> physiciansCallback = new Callback<ArrayList<PhysicianSummary>>() {
		@Override
		public void onResponse(Call<ArrayList<PhysicianSummary>> call, Response<ArrayList<PhysicianSummary>> response) {

			ArrayList<PhysicianSummary> result = response.body();
			// A successful HTTP status with a null body is treated as a server error, the same as
			// a failed status.
			if(response.isSuccessful() && result != null) {
				physicianListPopulate(result);
			} else {
				LogManager.debug(TAG, "Get Physicians: Physicians returned null");
				Toast.makeText(PhysicianListActivity.this,
						getResources().getString(R.string.error_with_server),
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onFailure(Call<ArrayList<PhysicianSummary>> call, Throwable t) {
			LogManager.error(TAG, "Error on Physician List Get");
			Toast.makeText(PhysicianListActivity.this,
					getResources().getString(R.string.error_with_server),
					Toast.LENGTH_LONG).show();
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        setTitle(getString(R.string.physicians));

		// Mixpanel Analytics
		mMixpanelService.trackScreenView("Physicians");

		// Created here because onCreateOptionsMenu, onPrepareOptionsMenu, loadListView and the bus
		// subscriber all dereference it, which relies on onCreate having run first.
		mSpecialityFilterManager = new SpecialityFilterManager(this, mMixpanelService);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		ListView listView = getListView();
		listView.setFastScrollAlwaysVisible(true);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);
    }

	@Override
	public void onResume(){
		super.onResume();

		// Registering before the care team request lets the event posted by its callback reach
		// getFilteredMemberIds.
		mBus.register(this);

		// Uses the stored access token; the callback from CareTeamUtils reports its result on mBus
		// rather than to this activity directly.
		serviceManager.getOAKZService().getCareTeamList(userDataDbHelper.getUserInfo(this).getAccessToken()).
				enqueue(CareTeamUtils.getCareTeamCallback(mBus));

		// The physicians query is keyed by the bundle_id string resource and the user's hospital
		// name; both requests repeat on every resume, so the list is reloaded each time the screen
		// returns.
		serviceManager.getPlatesService().getPhysicians(getResources().getString(R.string.bundle_id),
				userDataDbHelper.getUserInfo(this).getHospitalName()).enqueue(physiciansCallback);
	}

	@Override
	public void onStop(){
		super.onStop();
		mBus.unregister(this);
	}

	@Override
	public List<Object> getModules() {
		return Arrays.<Object>asList(new PhysicianListActivityModule(this));
	}



	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Final copy so the anonymous listeners below can reach the menu after this method
		// returns.
		final Menu newMenu = menu;
        getMenuInflater().inflate(R.menu.physician_list_menu, menu);

		MenuItem item = menu.findItem(R.id.menu_search);
		MenuItem menuFilter = menu.findItem(R.id.menu_item_filter);

		assert(item != null);
		assert(menuFilter != null);

		mSearchView = (SearchView)item.getActionView();

		mSpecialityFilterManager.setSearchView(mSearchView);

		mSearchView.setQueryHint(getString(R.string.physicians_search_hint));

		// Showing the filter item again on close restores the toolbar; returning false lets the
		// SearchView still collapse itself normally.
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				newMenu.findItem(R.id.menu_item_filter).setVisible(true);
				return false;
			}
		});


		// The filter item is hidden while the search field is expanded, so search and the
		// specialty dialog are not offered together.
		mSearchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				newMenu.findItem(R.id.menu_item_filter).setVisible(false);
				mSearchView.requestFocus();
			}
		});

		// Query text goes to the filter manager's listener, so typing narrows the list through the
		// same manager that applies the specialty filter.
		mSearchView.setOnQueryTextListener(mSpecialityFilterManager.queryTextListener);
		mSearchView.invalidate();

		// Keeps the soft keyboard hidden on entry and stops the window from resizing when it
		// opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		return true;
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menuFilter = menu.findItem(R.id.menu_item_filter);
		if (menuFilter != null){
			// The filter item shows only when the manager reports at least one specialty; an empty
			// array hides it.
			menuFilter.setVisible(mSpecialityFilterManager.getSpecialityString().length > 0);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public void setQuery(String query) {
		if (mSearchView != null) {
			// Passing true submits the query at once, so the query listener receives it as a
			// submission; before the menu exists the call is ignored.
			mSearchView.setQuery(query, true);
		}
	}

	public void resetFilter(){
		loadListView();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The caller must pass a ListAdapter, otherwise the cast throws ClassCastException.
		setListAdapter((ListAdapter) adapter);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false only when there is no FragmentManager. The settings item is consumed with
        // no action, home acts as back, the filter item opens the specialty dialog, and every
        // other item goes to the superclass.
        boolean used = true;
		FragmentManager fm = getFragmentManager();
		if(fm == null) {
			used = false;
		} else if(item.getItemId() == R.id.action_settings) {
			// Settings item is consumed without further action
		} else {
			switch(item.getItemId()) {
				case android.R.id.home:
					onBackPressed();
					break;

				case R.id.menu_item_filter:
					mSpecialityFilterManager.showSpecialtyDialog(this);
					break;

				default:
					used = super.onOptionsItemSelected(item);
					break;
			}
		}
        return used;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);

		// Only physician rows open details; rows of any other type, such as section headers, are
		// ignored.
		if(item instanceof PhysicianSummary) {
			PhysicianSummary is = (PhysicianSummary)item;
			if(is != null) {
				// Passes the physician id, the care team id that the superclass derives from that
				// id, and whether the physician is in the current care team type ids.
				startActivity(new Intent(this, PhysicianInfoActivity.class)
						.putExtra(Constants.BUNDLE_SELECTION_ID, is.id)
						.putExtra("CARETEAM_ID", getIdFromTypeId(is.id))
						.putExtra("IS_CARETEAM_MEMBER", is.isMemberOf(getCareTeamTypeIds())));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Sends any queued analytics events before the activity goes away.
		mMixpanelService.flush();
	}

	/** Returns if this activity was launched from care team. */
	private boolean isFromCareTeam() {
		return getIntent().getBooleanExtra("IS_CARE_TEAM", false);
	}

    /** For use by subclasses. */
	public String getEndpoint() {
        return "physicians";
    }

	protected void loadListView() {
		mSpecialityFilterManager.setupList();
	}


	/**
	 * Set up during construction, so getResources already goes through the accent wrapper in
	 * onCreate and in the network callbacks.
	 */
	private final AccentHelper mAccentHelper = new AccentHelper();
	@Override
	public Resources getResources() {
		return mAccentHelper.getResources(this, super.getResources());
	}

	/** Populates the listview after getting physicians from call. */
	private void physicianListPopulate(ArrayList<PhysicianSummary> physicianArrayList) {
		// An empty result is ignored, so the list already shown stays unchanged; e.g. a response
		// of 0 physicians neither clears nor rebuilds it.
		if(physicianArrayList.size() >= 1) {
			physicians = physicianArrayList;

			mSpecialityFilterManager.setPhysicians(physicians);
			loadListView();

			LogManager.debug("Phy", "Size: " + physicians.size());
		}
	}


	@Subscribe
	public void getFilteredMemberIds(FilteredCareTeamListEvent filteredCareTeamListEvent) {
		final int careTeamObjectType = filteredCareTeamListEvent.type;
		// Type 0 is the physician care team list
		if(careTeamObjectType == 0) {
			setCareTeamTypeIds(filteredCareTeamListEvent.filteredCareTeamTypeIds);
			setMembers(filteredCareTeamListEvent.filteredCareTeamList);
			mSpecialityFilterManager.setCareTeamTypeIds(getCareTeamTypeIds());
		}
	}

	/**
	 * Variant of this screen with its own title text and an endpoint of "internal_physicians";
	 * everything else is inherited.
	 */
	public static class AhEmployee extends PhysicianListActivity{
		@Override protected void setTitle() {
			getActionBar().setTitle("Hospital Affiliated Providers");
		}

		@Override public String getEndpoint() {
			return "internal_physicians";
		}

	}

	protected void setTitle() {
		getActionBar().setTitle("In-Area PPO Providers");
	}
}

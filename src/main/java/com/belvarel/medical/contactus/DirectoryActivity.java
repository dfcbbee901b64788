/*
 * Shows a searchable phone directory of hospital services, grouped into lettered sections. Each
 * time the screen resumes, onResume sends two requests: the care-team list, whose callback is
 * given the bus, and the directory for the key from getBundle. A bus event of type 1 updates the
 * care-team ids and members, and a directory response replaces phoneDirectory. Either path
 * rebuilds the whole list from phoneDirectory through getOrderedList and makeAdapter, so the two
 * can arrive in any order. The nested subclasses change only the action bar title and the
 * directory key.
 */
package com.belvarel.medical.contactus;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.events.FilteredCareTeamListEvent;
import com.belvarel.medical.R;
import com.belvarel.medical.aco.CareTeamListActivity;
import com.belvarel.medical.aco.CareTeamUtils;
import com.belvarel.medical.adapter.HospitalDirectorySearchAsyncTask;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.modules.DirectoryActivityModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.negusoft.holoaccent.AccentHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectoryActivity extends CareTeamListActivity {

    /**
     * Starts empty, so a list rebuilt by a bus event before the directory arrives shows no
     * sections.
     */
    private ArrayList<PhoneDirectory> phoneDirectory = new ArrayList<>();

    /**
     * SERVICES serves as both the screen name and the search event type; SERVICE is the type for
     * call events.
     */
    public static final String SERVICES = "Services";
    public static final String SERVICE = "Service";

    /**
     * Intent extra keys attached in onListItemClick when opening PhoneInfoActivity.
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String SERVICE_NAME = "SERVICE_NAME";
    public static final String SERVICE_PHONE = "SERVICE_PHONE";
    public static final String CARETEAM_ID = "CARETEAM_ID";
    public static final String IS_CARETEAM_MEMBER = "IS_CARETEAM_MEMBER";

    @Inject MixpanelService mMixpanelService;
    @Inject Bus mBus;
    @Inject UserDataDbHelper userDataDbHelper;
    @Inject ServiceManager serviceManager;

    private final AccentHelper mAccentHelper = new AccentHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so the @Subscribe handler receives
        // events for the whole life of the activity, including while the onResume requests are
        // pending.
        mBus.register(this);

        setContentView(R.layout.list);
        setTitle(getString(R.string.services));
        // setTitle() runs after setTitle(String) and sets the action bar title, which the
        // subclasses override with their own text.
        setTitle();

        mMixpanelService.trackScreenView(SERVICES);

        //noinspection ConstantConditions
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so returning to the screen refreshes the care-team
        // data and the directory.
        serviceManager.getOAKZService().getCareTeamList(userDataDbHelper.getUserInfo(this).getAccessToken())
                .enqueue(CareTeamUtils.getCareTeamCallback(mBus));

        serviceManager.getPlatesService().getDirectory(getBundle()).enqueue(directoryCallback);
    }

    private Callback<ArrayList<PhoneDirectory>> directoryCallback = new Callback<ArrayList<PhoneDirectory>>() {
        @Override
        public void onResponse(Call<ArrayList<PhoneDirectory>> call, Response<ArrayList<PhoneDirectory>> response) {
            // A failed status or empty body is ignored without a message and leaves the previous
            // list in place; only a transport failure shows a toast.
            if (!response.isSuccessful() || response.body() == null) return;

            phoneDirectory = response.body();
            loadListView();
        }

        @Override
        public void onFailure(Call<ArrayList<PhoneDirectory>> call, Throwable t) {
            Toast.makeText(DirectoryActivity.this, R.string.network_connectivity_failed, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Directory key sent to getDirectory; the subclasses return a fixed key instead of the
     * bundle_id resource.
     */
    public String getBundle() {
        return getString(R.string.bundle_id);
    }

    @Subscribe public void getMemberIds(FilteredCareTeamListEvent filteredCareTeamListEvent) {
        // Events of any other type are ignored. A matching event stores the filtered ids and
        // members before the list is rebuilt, because makeAdapter reads getCareTeamTypeIds.
        if (filteredCareTeamListEvent.type == 1) {
            setCareTeamTypeIds(filteredCareTeamListEvent.filteredCareTeamTypeIds);
            setCareTeamIds(filteredCareTeamListEvent.filteredCareTeamIds);
            setMembers(filteredCareTeamListEvent.filteredCareTeamList);
            resetListView();
        }
    }

    @Override public List<Object> getModules() {
        // Returns a one-element list holding a DirectoryActivityModule built on this activity.
        return Arrays.<Object>asList(new DirectoryActivityModule(this));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home arrow, enabled in onCreate, closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.directory_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.menu_search);

        if (menuItem != null) {
            final SearchView searchView = (SearchView) menuItem.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override public boolean onQueryTextChange(String newText) {
                        // Whitespace-only text counts as empty and restores the full list.
                        String trimmedText = newText.trim();
                        if (trimmedText.length() <= 0) {
                            resetListView();
                        } else {
                            TreeMap<String, ArrayList<PhoneDirectory>> orderList = getOrderedList(phoneDirectory);
                            if (orderList == null) {
                                return true;
                            }
                            // The search task receives the grouped map, the query's first
                            // character in lower case and the full trimmed query, e.g. " Card "
                            // passes "c" and "Card".
                            new HospitalDirectorySearchAsyncTask(DirectoryActivity.this, DirectoryActivity.this.getListView(), orderList, trimmedText.substring(0, 1).toLowerCase(), trimmedText).doInBackground("");
                        }
                        LogManager.verbose("DirectoryFragment", "Character entered in actionBar searchView " + trimmedText);
                        return false;
                    }

                    @Override public boolean onQueryTextSubmit(String query) {
                        // Submitting logs the raw query and clears focus; returning false keeps
                        // the search view's default submit handling.
                        mMixpanelService.addEvent("Term Searched")
                                .withProperty("Term", query).withProperty("Type", SERVICES)
                                .track();

                        searchView.clearFocus();
                        return false;
                    }
                });

                // The superclass result is returned only when the search view is found; otherwise
                // false stops the menu from being shown.
                return super.onCreateOptionsMenu(menu);
            }
        }
        return false;
    }

    private void loadListView() {
        resetListView();
    }

    private void resetListView() {
        //noinspection ConstantConditions
        TreeMap<String, ArrayList<PhoneDirectory>> orderList = getOrderedList(phoneDirectory);
        // A new sectioned adapter is built and set on each call rather than updating the old one.
        SeparatedListAdapterHospitalDirectory adapter = makeAdapter(orderList);
        this.setListAdapter(adapter);
    }

    private SeparatedListAdapterHospitalDirectory makeAdapter(Map<String, ArrayList<PhoneDirectory>> sortedObjects) {

        SeparatedListAdapterHospitalDirectory adapter = new SeparatedListAdapterHospitalDirectory(DirectoryActivity.this);

        // TreeMap iterates in ascending key order, so sections appear sorted by letter, and the
        // empty key for short or missing names comes first.
        for (Map.Entry<String, ArrayList<PhoneDirectory>> pairs : sortedObjects.entrySet()) {

            PhoneDirectoryAdapter phoneDirectoryAdapter = new PhoneDirectoryAdapter(DirectoryActivity.this, R.layout.hospitaldirectory_list, pairs.getValue());
            // Each section adapter gets the current care-team type ids, which is why the list is
            // rebuilt after a care-team event.
            phoneDirectoryAdapter.addCareTeamIds(getCareTeamTypeIds());

            adapter.addSection(pairs.getKey(), phoneDirectoryAdapter);
        }
        return adapter;
    }

    private TreeMap<String, ArrayList<PhoneDirectory>> getOrderedList(List<PhoneDirectory> hospitalDirectoryBean) {

        // Groups consecutive entries by the first letter of their service name
        TreeMap<String, ArrayList<PhoneDirectory>> results = new TreeMap<String, ArrayList<PhoneDirectory>>();
        String currLetter = "";
        ArrayList<PhoneDirectory> contacts = new ArrayList<>();

        for (PhoneDirectory object : hospitalDirectoryBean) {
            String name = "";
            if (object.service != null)
                name = object.service;
            // A null service, or a name shorter than two characters, falls under the empty key.
            // For example, "Cardiology", "Cancer" and "Dermatology" in that order give "C" with
            // two entries and "D" with one.
            String firstLetter = String.valueOf(name.length() > 1 ? name.charAt(0) : "");
            // Case is ignored in the comparison, so a run of "a" and "A" names stays in one
            // section, keyed by the first letter of the run.
            if (!firstLetter.equalsIgnoreCase(currLetter)) {
                contacts = new ArrayList<>();
                currLetter = firstLetter;
                results.put(currLetter, contacts);
            }

            contacts.add(object);
        }

        return results;
    }

    @Override public void onListItemClick(ListView l, View v, int position, long id) {
        PhoneDirectory dir = (PhoneDirectory) l.getItemAtPosition(position);
        // Rows whose item or phone is null only reach the superclass handler.
        if (dir != null && dir.phone != null) {
            mMixpanelService.addEvent("Call Made").withProperty("Type", SERVICE).track();

            // With has_careteam set, PhoneInfoActivity receives the service's id, name, phone,
            // matching care-team id and membership flag. Otherwise the dialer opens with dashes
            // stripped, e.g. "555-012-3456" becomes tel:5550123456.
            if (getResources().getBoolean(R.bool.has_careteam)) {
                startActivity(new Intent(this, PhoneInfoActivity.class)
                        .putExtra(SERVICE_ID, dir.getId())
                        .putExtra(SERVICE_NAME, dir.service)
                        .putExtra(SERVICE_PHONE, dir.phone)
                        .putExtra(CARETEAM_ID, getIdFromTypeId(dir.getId()))
                        .putExtra(IS_CARETEAM_MEMBER, dir.isMemberOf(getCareTeamTypeIds())));
            } else {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dir.phone.replace("-", ""))));
            }
        }
        super.onListItemClick(l, v, position, id);
    }

    @Override public Resources getResources() {
        // Every resource lookup in this activity, including R.bool.has_careteam, goes through
        // mAccentHelper wrapping the base resources.
        return mAccentHelper.getResources(this, super.getResources());
    }

    /**
     * Default title; each nested subclass overrides only this method and getBundle.
     */
    protected void setTitle() {
        //noinspection ConstantConditions
        getActionBar().setTitle(getString(R.string.services));
    }

    /**
     * Variant with its own title that loads the directory for a fixed key; it inherits everything
     * else, including care-team handling.
     */
    public static class HRImportantNumbers extends DirectoryActivity {
        @Override
        protected void setTitle() {
            //noinspection ConstantConditions
            getActionBar().setTitle("Important Numbers");
        }

        @Override
        public String getBundle() {
            return "ah-employee";
        }
    }

    /**
     * Same pattern as HRImportantNumbers, with its own title and directory key.
     */
    public static class AhOverlook extends DirectoryActivity {
        @Override
        protected void setTitle() {
            //noinspection ConstantConditions
            getActionBar().setTitle("OMC Services Directory");
        }
        @Override
        public String getBundle() {
            return "ah-overlook";
        }
    }

    public static class AhNewton extends DirectoryActivity {
        @Override
        protected void setTitle() {
            //noinspection ConstantConditions
            getActionBar().setTitle("NMC Services Directory");
        }

        @Override
        public String getBundle() {
            return "ah-newton";
        }
    }

    public static class AhMorristown extends DirectoryActivity {
        @Override
        protected void setTitle() {
            //noinspection ConstantConditions
            getActionBar().setTitle("MMC Services Directory");
        }

        @Override
        public String getBundle() {
            return "ah-morristown";
        }
    }

    public static class AhGoryeb extends DirectoryActivity {
        @Override
        protected void setTitle() {
            //noinspection ConstantConditions
            getActionBar().setTitle("Goryeb Services Directory");
        }

        @Override
        public String getBundle() {
            return "ah-goryeb";
        }
    }

    public static class AhChilton extends DirectoryActivity {
        @Override
        protected void setTitle() {
            //noinspection ConstantConditions
            getActionBar().setTitle("Chilton Services Directory");
        }

        @Override
        public String getBundle() {
            return "ah-chilton";
        }
    }
}

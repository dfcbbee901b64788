/*
 * Displays the health journal card: a short list of recent journal entries, an empty-state image,
 * and buttons to add an event or open the full history. onCreate reads the stored user info, and
 * every request needs its access token, so onCreate must run before onCreateView and onResume.
 * onCreateView fetches all journal entries through healthJournalCallback, which parses them and
 * shows at most three. onResume registers on the Otto bus and fetches health events through
 * healthEventCallback, which posts them as an EVENT on the bus. Results from the add and history
 * screens trigger a reload or a deletion.
 */
package com.belvarel.medical.tracker.health_journal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.adapters.HistoryAdapter;
import com.belvarel.common.utils.HealthJournalParseUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.events.HealthJournalEvent;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CholesterolHealthEvent;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthJournalCardFragment extends CardFragment {

    private static final String TAG = HealthJournalCardFragment.class.getCanonicalName();

    private static final int EVENT_ADD = 1;
    private static final int HEALTH_EVENT_CODE = 101;
    /**
     * Caps the card list; getSubEntriesArray never returns more than this many entries.
     */
    private static final int SUB_ENTRIES_MAX_SIZE = 3;
    private static final String CHOLESTEROL = "cholesterol";

    @BindView(R.id.entry_list) ListView mEventList;
    @BindView(android.R.id.empty) ImageView mEmptyImage;

    private HistoryAdapter mAdapter;

    @Inject Bus mBus;
    @Inject MixpanelService mMixpanelService;
    @Inject ServiceManager serviceManager;
    @Inject UserDataDbHelper dataDbHelper;

    private UserInfo mUserProfile;

    @Override
    public ArrayList<String> getTags() {
        // No tags are supplied, so callers of getTags receive null.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; mUserProfile is not assigned anywhere else, so later
        // changes in the database are not picked up.
        mUserProfile = dataDbHelper.getUserInfo(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.health_journal_mainscreen, container, false);

        ButterKnife.bind(this, rootView);
        initEventList();
        getEvents();

        return rootView;
    }

    private void initEventList() {
        mEventList.setDivider(null);
        mEventList.setDividerHeight(0);
        // The list is for display only, and entry clicks are not handled here.
        mEventList.setClickable(false);
    }

    private void getEvents() {
        // Skips the request when the fragment is not attached, for example when refresh runs after
        // the fragment has left its activity.
        if(isAdded()) {
            serviceManager.getOAKZService().getAllHealthJournal(mUserProfile.getAccessToken()).enqueue(healthJournalCallback);

        }
    }

    @Override
    protected void refresh() {
       getEvents();
    }

    @Override
    protected ImageView getIntroView() {
        return mEmptyImage;
    }

    @Override
    public void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBus.register(this);
        // Fetched on every resume, after registering, so the EVENT post from healthEventCallback
        // can reach subscribers on the same bus.
        serviceManager.getOAKZService().getHealthEvents(mUserProfile.getAccessToken()).enqueue(healthEventCallback);
    }

    @OnClick(R.id.add_health_event)
    public void onAddHealthEventListener() {
        Intent showAdd = new Intent(getActivity(), AddHealthEventActivity.class);
        // onActivityResult reloads the card when this request returns.
        startActivityForResult(showAdd, EVENT_ADD);
    }

    @OnClick(R.id.more)
    public void onHistoryClick() {
        Intent showHistory = new Intent(getActivity(), TrackerReportActivity.class);
        showHistory.putExtra("TRACKER_TYPE", TrackerReportActivity.HEALTH_EVENT);
        // The history screen may hand back data describing entries to delete, and onActivityResult
        // passes it to deleteTrackers.
        startActivityForResult(showHistory, HEALTH_EVENT_CODE);

    }

    // Newest entries first, at most SUB_ENTRIES_MAX_SIZE of them
    private ArrayList<Tracker> getSubEntriesArray(ArrayList<Tracker> trackers) {
        ArrayList<Tracker> mHealthEvents = new ArrayList<>();
        // Works on a copy so that reversing does not reorder the caller's list. For example, five
        // trackers t1 to t5 give t5, t4, t3, and an empty input gives an empty list.
        mHealthEvents.addAll(trackers);

        Collections.reverse(mHealthEvents);
        ArrayList<Tracker> subEntries = new ArrayList<>();

        for (int i=0; i < mHealthEvents.size() && i < SUB_ENTRIES_MAX_SIZE; i++) {
            subEntries.add(mHealthEvents.get(i));
        }

        return subEntries;
    }

    private void setupAdapter(ArrayList<Tracker> subEntries) {
        mAdapter = new HistoryAdapter(getActivity(), subEntries, mUserProfile);
        mAdapter.setHealthEventHistory(true);
        mEventList.setAdapter(mAdapter);
    }

    private Callback<JsonArray> healthEventCallback = new Callback<JsonArray>() {
        @Override
        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            JsonArray jsonArray = response.body();
            ArrayList<HealthEvent> events = new ArrayList<>();

            if(response.isSuccessful() && jsonArray!=null && jsonArray.size()>0){
                for(JsonElement jsonObject: jsonArray){
                    // Each element is first read as a plain HealthEvent to learn its category.
                    // Cholesterol elements are parsed a second time as CholesterolHealthEvent and
                    // take the full reading as both name and data string.
                    HealthEvent item = new Gson().fromJson(jsonObject, HealthEvent.class);

                    if(item.getCategory() != null) {
                        if(CHOLESTEROL.equals(item.getCategory())) {
                            item = new Gson().fromJson(jsonObject, CholesterolHealthEvent.class);
                            if(item != null) {
                                item.setName(((CholesterolHealthEvent)item).getFullCholesterolReading());
                                item.setDataAsString(((CholesterolHealthEvent)item).getFullCholesterolReading());
                            }
                        }
                    }
                    events.add(item);
                }
            }

            if(mBus != null) {
                // Posted even when the call failed or returned nothing; in that case subscribers
                // receive an empty list.
                mBus.post(new HealthJournalEvent(HealthJournalEvent.Type.EVENT, HealthJournalEvent.HTTPType.GET, events));
            }
        }

        @Override
        public void onFailure(Call<JsonArray> call, Throwable t) {
            LogManager.error(TAG, "Exception Getting health events", t);
        }

    };
    private void showEmptyImage(Boolean state) {
        mEmptyImage.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private Callback<JsonArray> healthJournalCallback = new Callback<JsonArray>() {
        @Override
        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            JsonArray result = response.body();
            boolean isEmpty;

            // When the response fails or is empty, or arrives after the card left its screen,
            // neither the empty image nor the list is touched.
            if(response.isSuccessful() && result!=null && result.size()>0 && isAdded()){
                ArrayList<Tracker> trackers = HealthJournalParseUtils.getAll(result);
                // JSON that parses to no trackers shows the empty image and keeps the previous
                // adapter.
                isEmpty = trackers.size() == 0;
                showEmptyImage(isEmpty);

                if (!isEmpty) {
                    ArrayList<Tracker> subEntries = getSubEntriesArray(trackers);
                    setupAdapter(subEntries);
                }
            }
        }

        @Override
        public void onFailure(Call<JsonArray> call, Throwable t) {
            String errorMessage = t.getMessage();
            // Shows the throwable's message as a toast and leaves the list as it was.
            showToast(errorMessage);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (HEALTH_EVENT_CODE == requestCode && data != null) {
            // A history result is acted on only when it carries data. An add result reloads the
            // card whatever the result code, including a cancel, and any other request code is
            // ignored.
            deleteTrackers(data, mUserProfile);
        } else if (EVENT_ADD == requestCode) {
            refresh();
        }

    }
}

/*
 * Shows one tracker's history (weight, cardio, glucose, sleep, mood, headache, health journal or
 * the older activity list), chosen by the TRACKER_TYPE intent extra. onCreate picks the type,
 * colors the layout, loads the user profile and starts one Retrofit request. That request's
 * callback copies the result into a Tracker list and hands it to showHistory, which sorts it and
 * swaps it into the adapter. The swipe callback and launchSharePreview both work on the adapter's
 * tracker list, so an entry removed by swiping is no longer passed to sendEmail. The ACTIVITY type
 * gets no list, only a link that reopens this screen as OLD_ACTIVITY.
 */
package com.belvarel.medical.tracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.adapters.HistoryRecyclerAdapter;
import com.belvarel.common.ReportActivity;
import com.belvarel.common.utils.HealthJournalParseUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Activity;
import com.belvarel.medical.models.Cardio;
import com.belvarel.medical.models.FitnessSum;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.models.Sleep;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.tracker.health_journal.HealthEventActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerReportActivity extends ReportActivity {
    public static final String TRACKER_TYPE = "TRACKER_TYPE";
    /**
     * These int codes are the values carried in the TRACKER_TYPE extra. The fetch, color,
     * screen-name and email switches all key on them, so a new tracker type needs a case in each
     * of those switches.
     */
    public static final int WEIGHT = 0;
    public static final int CARDIO = 1;
    public static final int GLUCOSE = 2;
    public static final int ACTIVITY = 3;
    public static final int SLEEP = 4;
    public static final int MOOD = 5;
    public static final int HEADACHE = 6;
    public static final int HEALTH_EVENT = 7;
    public static final int OLD_ACTIVITY = 8;
    public static final String WEIGHT_TYPE = "weight";
    public static final String WALK = "Walk";
    /**
     * launchSharePreview picks one of these email type strings, and OLD_ACTIVITY reuses
     * ACTIVITY_EMAIL_TYPE.
     */
    public static final String WEIGHT_EMAIL_TYPE   = "weight";
    public static final String CARDIO_EMAIL_TYPE   = "cardio";
    public static final String GLUCOSE_EMAIL_TYPE  = "glucose";
    public static final String SLEEP_EMAIL_TYPE    = "sleep";
    public static final String MOOD_EMAIL_TYPE     = "mood";
    public static final String HEADACHE_EMAIL_TYPE = "headache";
    public static final String ACTIVITY_EMAIL_TYPE = "activity";

    /**
     * Lies outside the 0..8 type range, so no switch on mTrackerType matches it.
     */
    public static final int CLEAR = -1;

    @Inject
    MixpanelService mixpanelService;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;

    /**
     * ButterKnife.bind in onCreate fills this field through the generated view binding, so it is
     * null before that call.
     */
    @BindView(R.id.historyRecycler) RecyclerView historyRecyclerView;

    /**
     * This is created only in onCreate and only for types other than ACTIVITY. For ACTIVITY it
     * stays null, which launchSharePreview checks before sending.
     */
    private HistoryRecyclerAdapter adapter;

    /**
     * This is loaded in onCreate before any fetch, because every fetcher reads its access token.
     */
    private UserInfo mUserProf;

    /**
     * These are the intent extra keys for the health-event detail screen that onItemClickListener
     * opens.
     */
    private final String EVENT_NAME     = "EVENT_NAME";
    private final String EVENT_NOTES    = "EVENT_NOTES";
    private final String EVENT_ICON_ID  = "EVENT_ICON_ID";
    private final String EVENT_DOC_URL  = "EVENT_DOC_URL";
    private final String EVENT_END_DATE = "EVENT_END_DATE";
    private final String EVENT_DATE     = "EVENT_DATE";

    private ArrayList<FitnessSum.DaySums> mDaySums = new ArrayList<>();
    /**
     * makeHeader reads these column titles in iteration order.
     */
    private ArrayList<String> mKeys = new ArrayList<>();

    private String mEmailType = null;
    /**
     * This is set once in onCreate and read by every type switch. Its initial 0 equals WEIGHT only
     * until onCreate assigns it.
     */
    private int mTrackerType = 0;
    private boolean isHttpCalled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // A missing extra means health journal, and when the extra is present the default 0 is
        // never used. For example, an intent with TRACKER_TYPE 4 gives SLEEP, the bg_sleep
        // background and a setSleeps request.
        mTrackerType = getIntent().hasExtra(TRACKER_TYPE) ? getIntent().getIntExtra(TRACKER_TYPE, 0) : HEALTH_EVENT;

        // This must run after mTrackerType is assigned, because it tests that field.
        hideShareButtonForHealthJournal();
        // This must come before the fetch below, since each request takes the profile's access
        // token.
        mUserProf = userDataDbHelper.getUserInfo(this);
        // bgColor returns a color resource id, and getColor resolves it to the actual color value.
        mLayout.setBackgroundColor(getResources().getColor(bgColor(mTrackerType)));
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ACTIVITY has no case in this dispatch, so no request is made for it.
        getTrackerEntriesFromNetwork(mTrackerType);

        trackScreenInMixPanel(mTrackerType);

        // For ACTIVITY the recycler gets no adapter and stays empty. The email TextView is reused
        // as an entries link instead.
        if (getIntent().hasExtra(TRACKER_TYPE) && getIntent().getIntExtra(TRACKER_TYPE, 0) == ACTIVITY) {
            TextView hist = (TextView) findViewById(R.id.email);
            hist.setText(R.string.entries);

            hist.setVisibility(View.VISIBLE);
            hist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reopens the same screen as OLD_ACTIVITY, which does fetch the activity
                    // history and does build an adapter.
                    startActivity(new Intent(TrackerReportActivity.this, TrackerReportActivity.class).putExtra(TRACKER_TYPE, OLD_ACTIVITY));
                }
            });
        } else {
            // The fetch above was only enqueued. Retrofit on Android delivers callbacks on the
            // main thread, so none can run before onCreate returns, and adapter is assigned before
            // showHistory can use it.
            adapter = new HistoryRecyclerAdapter(this, mUserProf, onItemClickListener);
            historyRecyclerView.setAdapter(adapter);
            // Swipe handling is attached only when a list adapter exists.
            new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(historyRecyclerView);

            if (mTrackerType == HEALTH_EVENT) {
                adapter.setHealthEventHistory(true);
            }
        }
    }

    /**
     * OLD_ACTIVITY and any value outside these cases leave screenName null when it reaches
     * trackScreenView.
     */
    private void trackScreenInMixPanel(int mTrackerType) {
        String screenName = null;

        switch (mTrackerType) {
            case WEIGHT:
                screenName =  "weight Tracker History";
                break;
            case CARDIO:
                screenName = "cardio Tracker History";
                break;
            case GLUCOSE:
                screenName = "glucose Tracker History";
                break;
            case ACTIVITY:
                screenName = "activity Tracker History";
                break;
            case SLEEP:
                screenName = "sleep Tracker History";
                break;
            case MOOD:
                screenName = "mood Tracker History";
                break;
            case HEADACHE:
                screenName = "Headache Tracker History";
                break;
            case HEALTH_EVENT:
                screenName = "Journal Tracker History";
                break;
        }

        mixpanelService.trackScreenView(screenName);
    }

    private void hideShareButtonForHealthJournal() {
        if (mTrackerType == HEALTH_EVENT) {
            View shareButton = findViewById(R.id.share_button);
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void launchSharePreview() {

        // mEmailType is never reset. When no case matches (for example for HEALTH_EVENT) it keeps
        // the value from an earlier call, or null before the first one.
        switch (mTrackerType) {
            case WEIGHT:
                mEmailType = WEIGHT_EMAIL_TYPE;
                break;
            case CARDIO:
                mEmailType = CARDIO_EMAIL_TYPE;
                break;
            case GLUCOSE:
                mEmailType = GLUCOSE_EMAIL_TYPE;
                break;
            case ACTIVITY:
                mEmailType = ACTIVITY_EMAIL_TYPE;
                break;
            case SLEEP:
                mEmailType = SLEEP_EMAIL_TYPE;
                break;
            case MOOD:
                mEmailType = MOOD_EMAIL_TYPE;
                break;
            case HEADACHE:
                mEmailType = HEADACHE_EMAIL_TYPE;
                break;
            case OLD_ACTIVITY:
                mEmailType = ACTIVITY_EMAIL_TYPE;
                break;
        }

        // ACTIVITY has no adapter, so nothing is sent for it even though its email type was just
        // set.
        if (adapter == null) {
            return;
        }
        // A null email type is passed as an empty string. The adapter's live list is passed, so
        // entries removed by swiping are excluded.
        sendEmail(mEmailType != null ? mEmailType : "", adapter.getTrackers());
    }

    /**
     * This sorts the caller's list in place by Tracker's natural order and then reverses it,
     * giving descending order: items comparing A < B < C end up as C, B, A. The reordered list
     * then replaces the adapter's data.
     */
    private void showHistory(List<Tracker> events) {
        Collections.sort(events);
        Collections.reverse(events);
        adapter.swapData(events);
    }

    /**
     * This inflates the daily-sums header and writes each mKeys entry into header1 to header4 by
     * position. With five keys, keys four and five both go to header4, so it ends up showing the
     * fifth.
     */
    private LinearLayout makeHeader() {
        LinearLayout header = (LinearLayout) getLayoutInflater().inflate(R.layout.daily_activity_sums_header, null);
        int i = 0;

        Iterator<String> keysIter = mKeys.iterator();

        while (keysIter.hasNext()) {
            TextView subHeader;
            String key = keysIter.next();
            // i counts the keys already placed and picks the target view.
            switch (i++) {
                case 0:
                    subHeader = (TextView) header.findViewById(R.id.header1);
                    break;
                case 1:
                    subHeader = (TextView) header.findViewById(R.id.header2);
                    break;
                case 2:
                    subHeader = (TextView) header.findViewById(R.id.header3);
                    break;
                default:
                    subHeader = (TextView) header.findViewById(R.id.header4);
                    break;
            }
            subHeader.setText(key);
        }

        return header;
    }

    /**
     * Each fetch replaces the adapter's data when its response arrives.
     */
    private void getTrackerEntriesFromNetwork(int trackerType) {
        switch (trackerType) {
            case WEIGHT:
                getWeights();
                break;

            case CARDIO:
                getCardio();
                break;

            case GLUCOSE:
                getGlucose();
                break;

            case SLEEP:
                setSleeps();
                break;

            case MOOD:
                getMood();
                break;

            case HEADACHE:
                getHeadaches();
                break;

            case HEALTH_EVENT:
                getAllHealthJournal();
                break;

            // It is OLD_ACTIVITY, not ACTIVITY, that triggers the activity history request.
            case OLD_ACTIVITY:
                getActivities();
                break;
        }
    }

    private void getWeights() {

        // Every fetcher has this shape: build the call with the profile's access token, then
        // enqueue it with its matching callback field. enqueue runs the request asynchronously,
        // off the main thread.
        Call<ArrayList<Weight>> weightEntries = serviceManager.getOAKZService().getWeightHistory(mUserProf.getAccessToken());

        weightEntries.enqueue(weightCallback);
    }

    private void getActivities() {
        Call<ArrayList<Activity>> activityEntries = serviceManager.getOAKZService().getActivityHistory(mUserProf.getAccessToken());

        activityEntries.enqueue(activityCallback);
    }

    private void setSleeps() {
        Call<ArrayList<Sleep>> sleepRequest  = serviceManager.getOAKZService().getSleepHistory(mUserProf.getAccessToken());

        sleepRequest.enqueue(sleepCallback);
    }

    private void getMood() {
        Call<ArrayList<Mood>> moodResponse =  serviceManager.getOAKZService().getMoodHistory(mUserProf.getAccessToken());

        moodResponse.enqueue(moodCallback);

    }

    private void getHeadaches() {
        Call<ArrayList<Headache>> headacheRequest =  serviceManager.getOAKZService().getHeadacheHistory(mUserProf.getAccessToken());

        headacheRequest.enqueue(headacheCallback);
    }

    private void getGlucose() {
        Call<ArrayList<Glucose>> readings = serviceManager.getOAKZService().getGlucoseHistory(mUserProf.getAccessToken());

        readings.enqueue(glucoseCallback);
    }

    private void getCardio() {
        Call<ArrayList<Cardio>> readings = serviceManager.getOAKZService().getCardioHistory(mUserProf.getAccessToken());

        readings.enqueue(cardioCallback);
    }

    /**
     * The response stays a raw JsonArray, and HealthJournalParseUtils.getAll turns it into
     * Trackers in the callback.
     */
    public void getAllHealthJournal() {
        Call<JsonArray> allHealthJournalResponse = serviceManager.getOAKZService().getAllHealthJournal(mUserProf.getAccessToken());

        allHealthJournalResponse.enqueue(allHealthJournalCallback);
    }

    /**
     * This returns a color resource id, not a color value. The default branch covers HEALTH_EVENT,
     * CLEAR and any other value, and ACTIVITY and OLD_ACTIVITY share bg_activity.
     */
    private int bgColor(int trackerType) {
        int color;
        switch (trackerType) {
            case WEIGHT:
                color = R.color.bg_weight;
                break;
            case CARDIO:
                color = R.color.bg_bloodpressure;
                break;
            case GLUCOSE:
                color = R.color.bg_glucose;
                break;
            case ACTIVITY:
                color = R.color.bg_activity;
                break;
            case SLEEP:
                color = R.color.bg_sleep;
                break;
            case MOOD:
                color = R.color.bg_mood;
                break;
            case HEADACHE:
                color = R.color.bg_headache;
                break;
            case OLD_ACTIVITY:
                color = R.color.bg_activity;
                break;
            default:
                color = R.color.bg_health_journal;
        }

        return color;
    }

    /**
     * Swiping an entry right queues it for deletion if it was created in the app;
     * third-party entries cannot be deleted.
     */
    private ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        // The drag directions are 0, so moves are never reported, and returning false keeps the
        // order fixed.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            HistoryRecyclerAdapter.HistoryViewHolder holder = (HistoryRecyclerAdapter.HistoryViewHolder) viewHolder;
            Tracker tracker = holder.getTracker();

            String trackerType = tracker.getTypeName();

            // A null source fails this equals call without throwing, so such an entry takes the
            // third-party branch.
            if ("axial_patient".equals(tracker.getSource())) { //only allow deleting if the entry was created in the app
                trackerIdForDelete.add(tracker.getId());
                // An empty type name is replaced by the localized health event type name.
                trackerTypesForDelete.add(!trackerType.isEmpty() ? trackerType : getString(R.string.health_event_type_name));
                // Removing the entry from the adapter's own list also drops it from later share
                // emails. getAdapterPosition still gives the old row here because the removal has
                // not yet been notified.
                adapter.getTrackers().remove(tracker);
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                setResultBack();
            } else {
                Toast.makeText(TrackerReportActivity.this, R.string.items_third_party_cannot_be_deleted, Toast.LENGTH_SHORT).show();
                // Notifying a change rebinds the row, which slides the swiped view back because
                // the entry stays in the list.
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }
        }
    };

    private HistoryRecyclerAdapter.OnHistoryItemClickListener onItemClickListener = new HistoryRecyclerAdapter.OnHistoryItemClickListener() {
        @Override
        public void onItemClick(Tracker tracker, int pos) {

            // Only HealthEvent rows open a detail screen, and taps on other tracker kinds do
            // nothing. The item is read from the adapter by position rather than from the tracker
            // argument.
            if (adapter.getItem(pos) instanceof HealthEvent) {
                HealthEvent model = (HealthEvent) adapter.getItem(pos);

                String eventName = model.getName();
                // Null notes and a null document URL are sent as empty strings, while the name and
                // end date are passed exactly as returned.
                String notes     = model.getNotes() != null ? model.getNotes() : "";
                int iconId       = model.getOnTypeIconResource();
                String docUrl    = model.getDocUrl() != null ? model.getDocUrl() : "";
                String endDate   = model.getEndDateAsString();

                Intent showJournal = new Intent(TrackerReportActivity.this, HealthEventActivity.class)
                        .putExtra(EVENT_NAME, eventName)
                        .putExtra(EVENT_NOTES, notes)
                        .putExtra(EVENT_ICON_ID, iconId)
                        .putExtra(EVENT_DOC_URL, docUrl)
                        .putExtra(EVENT_END_DATE, endDate)
                        .putExtra(EVENT_DATE, model.getDateAsString());

                TrackerReportActivity.this.startActivity(showJournal);
            }
        }
    };

    /**
     * The copy into a Tracker list is needed because ArrayList<Headache> is not a List<Tracker> in
     * Java generics, and it gives showHistory a list it may sort in place. Unsuccessful responses,
     * null bodies and failures leave the current list unchanged.
     */
    private Callback<ArrayList<Headache>> headacheCallback = new Callback<ArrayList<Headache>>() {

        @Override
        public void onResponse(Call<ArrayList<Headache>> call, Response<ArrayList<Headache>> response) {
            ArrayList<Headache> headaches = response.body();
            if (response.isSuccessful() && headaches != null) {
                ArrayList<Tracker> headacheArrayList = new ArrayList<>();
                headacheArrayList.addAll(headaches);
                showHistory(headacheArrayList);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Headache>> call, Throwable t) {

        }
    };

    /**
     * The same rule as headacheCallback applies: only a successful response with a body replaces
     * the list.
     */
    private Callback<ArrayList<Cardio>> cardioCallback = new Callback<ArrayList<Cardio>>() {
        @Override
        public void onResponse(Call<ArrayList<Cardio>> call, Response<ArrayList<Cardio>> response) {
            ArrayList<Cardio> readings = response.body();
            if (response.isSuccessful() && readings != null) {
                ArrayList<Tracker> cardioList = new ArrayList<>();
                cardioList.addAll(readings);
                showHistory(cardioList);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Cardio>> call, Throwable t) {
        }
    };

    private Callback<ArrayList<Glucose>> glucoseCallback = new Callback<ArrayList<Glucose>>() {
        @Override
        public void onResponse(Call<ArrayList<Glucose>> call, Response<ArrayList<Glucose>> response) {
            ArrayList<Glucose> readings = response.body();
            if (response.isSuccessful() && readings != null) {
                ArrayList<Tracker> glucoseList = new ArrayList<>();
                glucoseList.addAll(readings);
                showHistory(glucoseList);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Glucose>> call, Throwable t) {
        }
    };

    private Callback<ArrayList<Mood>> moodCallback = new Callback<ArrayList<Mood>>() {
        @Override
        public void onResponse(Call<ArrayList<Mood>> call, Response<ArrayList<Mood>> response) {
            if (response.isSuccessful() && response.body() != null) {
                ArrayList<Tracker> moodList = new ArrayList<>();
                moodList.addAll(response.body());
                showHistory(moodList);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Mood>> call, Throwable t) {
        }
    };

    private Callback<ArrayList<Sleep>> sleepCallback = new Callback<ArrayList<Sleep>>() {
        @Override
        public void onResponse(Call<ArrayList<Sleep>> call, Response<ArrayList<Sleep>> response) {
            ArrayList<Sleep> sleeps = response.body();
            if (response.isSuccessful() && sleeps != null) {
                List<Tracker> sleepHistory = new ArrayList<>();
                sleepHistory.addAll(sleeps);
                showHistory(sleepHistory);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Sleep>> call, Throwable t) {

        }
    };

    private Callback<ArrayList<Weight>> weightCallback = new Callback<ArrayList<Weight>>() {
        @Override
        public void onResponse(Call<ArrayList<Weight>> call, Response<ArrayList<Weight>> response) {
            ArrayList<Weight> weightEntries = response.body();
            if (response.isSuccessful() && weightEntries != null) {
                List<Tracker> trackers = new ArrayList<>();
                trackers.addAll(weightEntries);
                showHistory(trackers);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Weight>> call, Throwable t) {

        }
    };

    /**
     * Only OLD_ACTIVITY enqueues getActivities, so this callback serves that type alone.
     */
    private Callback<ArrayList<Activity>> activityCallback = new Callback<ArrayList<Activity>>() {
        @Override
        public void onResponse(Call<ArrayList<Activity>> call, Response<ArrayList<Activity>> response) {
            ArrayList<Activity> activityEntries = response.body();
            if (response.isSuccessful() && activityEntries != null) {
                List<Tracker> trackers = new ArrayList<>();
                trackers.addAll(activityEntries);
                showHistory(trackers);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Activity>> call, Throwable t) {

        }
    };

    private Callback<JsonArray> allHealthJournalCallback = new Callback<JsonArray>() {
        @Override
        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            JsonArray healthJournalHistory = response.body();

            // An empty array is treated like no data, so the list keeps what it already had.
            if (response.isSuccessful() && healthJournalHistory != null && healthJournalHistory.size() > 0) {
                // The order getAll returns does not matter, because showHistory re-sorts the list.
                List<Tracker> allEvents = HealthJournalParseUtils.getAll(healthJournalHistory);
                showHistory(allEvents);
            }
        }

        @Override
        public void onFailure(Call<JsonArray> call, Throwable t) {
            // Unlike the other callbacks, a journal failure is reported to the user as a long
            // toast showing the error message.
            Toast.makeText(TrackerReportActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

}

/*
 * Shows today's tracker entries for the signed-in user in an expandable list. onCreate loads the
 * stored user profile and the tracker menu actions. onCreateView binds the views, attaches a
 * SnapshotAdapter and, for a logged-in user, requests today's data and refreshes notifications.
 * The response callback turns each JSON object into a Tracker subclass by its type, orders the
 * list, and hands each entry to the adapter paired with the menu action whose title matches it.
 * The profile must be loaded before onCreateView runs, since both the login check and the request
 * read it.
 */
package com.belvarel.medical.tracker.snapshot;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ExpandableHeightListView;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.Notifications;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Activity;
import com.belvarel.medical.models.Cardio;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.models.Sleep;
import com.belvarel.medical.models.Tracker;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.cardio.CardioCardFragment;
import com.belvarel.medical.tracker.glucose.GlucoseCardFragment;
import com.belvarel.medical.tracker.headache.HeadacheCardFragment;
import com.belvarel.medical.tracker.medication.DailySchedule;
import com.belvarel.medical.tracker.medication.MedCardFragment;
import com.belvarel.medical.tracker.medication.MedicationSchedule;
import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;
import com.belvarel.medical.tracker.mood.MoodCardFragment;
import com.belvarel.medical.tracker.weight.WeightCardFragment;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.MenuConflater;
import com.belvarel.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthSnapshotFragment extends AxialBaseFragment {
    private static final String TAG = HealthSnapshotFragment.class.getCanonicalName();

    /**
     * Type names compared exactly with Tracker.getTypeName() in createActionByTrackerTypeName,
     * unlike the lowercase JSON type substrings further down.
     */
    private static final String MEDICATIONS = "Medications";
    private static final String WEIGHT = "Weight";
    private static final String CARDIO = "Cardio";
    private static final String GLUCOSE = "Glucose";
    private static final String HEADACHE = "Headache";
    private static final String MOOD = "Mood";

    /**
     * Keys read from the medication object and its schedule by parseMedication,
     * initMedicationSchedulers and initSchedulers.
     */
    private static final String NAME = "name";
    private static final String SCORE = "score";
    private static final String COLOR = "color";
    private static final String DOSAGE_FORM = "dosage_form";
    private static final String IMAGE_URL = "image_url";
    private static final String SHAPE = "shape";
    private static final String WEEKLY_SCHEDULE = "weekly_schedule";
    private static final String WEEKS_PATTERN = "weeks_pattern";
    private static final String DAILY_SCHEDULE = "daily_schedule";
    private static final String DOSE = "dose";
    private static final String TYPE = "type";
    private static final String MEDICATION = "medication";

    /**
     * Weekly schedule used when the response has weekly_schedule set to JSON null.
     */
    private static final int DAILY_WEEKLY_SCHEDULE = 127;

    /**
     * Substrings searched for in each object's type field by parseJsonResult. They are tested in
     * the order of its if chain, not the order listed here.
     */
    private static final String MEDICATIONS_TYPE = "medications";
    private static final String WEIGHT_TYPE = "weight";
    private static final String SLEEP_TYPE = "sleep";
    private static final String HEADACHE_TYPE = "headache";
    private static final String HEALTH_EVENT_TYPE = "health_event";
    private static final String ACTIVITY_TYPE = "activity";
    private static final String CARDIO_TYPE = "cardio";
    private static final String GLUCOSE_TYPE = "glucose";
    private static final String MOOD_TYPE = "mood";

    @Inject
    SharedPersistence mSharedPersistence;

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.snapshot_wrapper)
    LinearLayout mSnapshotContainer;
    @BindView(android.R.id.list)
    ExpandableHeightListView mSnapshotList;
    @BindView(R.id.snapshot_progress)
    ProgressBar progressBar;
    @BindView(R.id.header_pills)
    TextView headerTextView;

    /**
     * Created in onCreateView and given one updateTrackersList call per entry by addTrackerAction.
     */
    private SnapshotAdapter mSnapshotAdapter;
    /**
     * Filled in onCreate from five parallel resource arrays; addTrackerAction mutates its entries
     * when a tracker is shown.
     */
    private List<CustomAction> mTrackerCustomActions = new ArrayList<>();
    /**
     * Loaded in onCreate; its login state decides whether the today request is sent, and its
     * access token authorizes that request.
     */
    private UserInfo mUserProfile;

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static HealthSnapshotFragment newInstance() {
        Bundle args = new Bundle();
        HealthSnapshotFragment fragment = new HealthSnapshotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both loads happen here, before onCreateView, because view setup reads mUserProfile and
        // each response entry is matched against mTrackerCustomActions.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
        mTrackerCustomActions = MenuConflater.inflateFromResources(getActivity(),
                R.array.tracker_menu,
                R.array.tracker_menu_activity,
                R.array.tracker_menu_tracker,
                R.array.tracker_menu_transparent_icons,
                R.array.tracker_menu_colors);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.fragment_health_snapshot, container, false);
        ButterKnife.bind(this, rootview);

        mSnapshotAdapter = new SnapshotAdapter(getActivity());
        mSnapshotList.setAdapter(mSnapshotAdapter);
        mSnapshotList.setExpanded(true);

        // A logged-out user gets no request, so the spinner is hidden at once and the list stays
        // empty.
        if (!mUserProfile.isUserLoggedIn()) {
            progressBar.setVisibility(View.GONE);
        } else {
            getToday();
            Notifications.updateNotifications(getActivity(),
                    serviceManager,
                    mSharedPersistence,
                    mUserProfile.getAccessToken());
        }
        return rootview;
    }

    /**
     * Both paths hide the progress bar. A response that is unsuccessful or has a null body leaves
     * the container as it was, and only a transport failure is logged.
     */
    private Callback<JsonArray> todayCallback = new Callback<JsonArray>() {

        @Override
        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            progressBar.setVisibility(View.GONE);
            JsonArray result = response.body();
            if (response.isSuccessful() && null != result) {
                ArrayList<Tracker> trackerList = parseJsonResult(result);
                // The reversal matters even though sort follows: Collections.sort is stable, so
                // entries with equal schedule times keep this reversed order.
                Collections.reverse(trackerList);
                mSnapshotContainer.setVisibility(View.VISIBLE);
                // The container is made visible before the isAdded check. Entries are only pushed
                // to the adapter while the fragment is attached, since addTrackerAction reads
                // resources.
                if (!trackerList.isEmpty() && isAdded()) {
                    headerTextView.setVisibility(View.VISIBLE);
                    List<Tracker> contentList = sort(trackerList);
                    for (Tracker entry : contentList) {
                        addTrackerAction(entry);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<JsonArray> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            LogManager.error(TAG, "Problem on Get Today", t);
        }
    };

    /**
     * Looks up the menu action whose title equals the entry's localized title, sets its action to
     * the card fragment class name for the entry's type, and passes it to the adapter with the
     * entry. A matched action is the shared instance from mTrackerCustomActions, so setAction
     * changes that list entry; with no match, a fresh empty CustomAction is used instead.
     */
    private void addTrackerAction(Tracker entry) {
        final CustomAction trackerAction = getTrackerActionFromList(mTrackerCustomActions, getResources().getString(entry.getTitleID()));
        trackerAction.setAction(createActionByTrackerTypeName(entry.getTypeName()));
        entry.setUserProfile(mUserProfile);
        mSnapshotAdapter.updateTrackersList(entry, trackerAction);
    }

    /**
     * Each object's type string is tested by substring in a fixed order, and the first match
     * decides the class. So a type containing medications becomes a Med even if it also contains
     * another name, and objects matching none are dropped. Only Weight gets the profile attached
     * here; the others receive it later in addTrackerAction.
     */
    private ArrayList<Tracker> parseJsonResult(JsonArray result) {
        Gson gson = new Gson();
        ArrayList<Tracker> trackerList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            JsonObject jsonObject = result.get(i).getAsJsonObject();
            if (jsonObject.get(TYPE).getAsString().contains(MEDICATIONS_TYPE)) {
                trackerList.add(parseMedication(jsonObject, gson));
            } else if (jsonObject.get(TYPE).getAsString().contains(WEIGHT_TYPE)) {
                Tracker tracker = gson.fromJson(jsonObject, Weight.class);
                tracker.setUserProfile(mUserProfile);
                trackerList.add(tracker);
            } else if (jsonObject.get(TYPE).getAsString().contains(GLUCOSE_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, Glucose.class));
            } else if (jsonObject.get(TYPE).getAsString().contains(CARDIO_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, Cardio.class));
            } else if (jsonObject.get(TYPE).getAsString().contains(ACTIVITY_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, Activity.class));
            } else if (jsonObject.get(TYPE).getAsString().contains(SLEEP_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, Sleep.class));
            } else if (jsonObject.get(TYPE).getAsString().contains(HEADACHE_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, Headache.class));
            } else if (jsonObject.get(TYPE).getAsString().contains(MOOD_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, Mood.class));
            } else if (jsonObject.get(TYPE).getAsString().contains(HEALTH_EVENT_TYPE)) {
                trackerList.add(gson.fromJson(jsonObject, HealthEvent.class));
            }
        }
        return trackerList;
    }

    /**
     * Sends the access token and the GMT timezone from Utils; the answer arrives in todayCallback.
     */
    private void getToday() {
        serviceManager.getOAKZService().getToday(mUserProfile.getAccessToken(), Utils.getGMTTimezone()).enqueue(todayCallback);
    }

    /**
     * Gson fills the top-level Med fields, then values from the nested medication object overwrite
     * them. Every listed key must be present in that object. A JSON null selects a score of 1,
     * gray color or capsule shape, or leaves the image URL and dosage form unset. Schedules are
     * built only when daily_schedule is not null.
     */
    private static Med parseMedication(JsonObject jsonObject, Gson gson) {
        Med med = gson.fromJson(jsonObject, Med.class);
        JsonObject medJson = jsonObject.get(MEDICATION).getAsJsonObject();
        med.setName(medJson.get(NAME).getAsString());
        if (!medJson.get(SCORE).isJsonNull()) {
            med.setScore(medJson.get(SCORE).getAsInt());
        } else {
            med.setScore(1);
        }
        if (!medJson.get(COLOR).isJsonNull()) {
            med.setColor(medJson.get(COLOR).getAsString());
        } else {
            med.setColor(PillColor.GRAY.getDatabaseName());
        }
        if (!medJson.get(IMAGE_URL).isJsonNull()) {
            med.setImageURL(medJson.get(IMAGE_URL).getAsString());
        }
        if (!medJson.get(DOSAGE_FORM).isJsonNull()) {
            med.setDosageForm(medJson.get(DOSAGE_FORM).getAsString());
        }
        if (!medJson.get(SHAPE).isJsonNull()) {
            med.setShape(medJson.get(SHAPE).getAsString());
        } else {
            med.setShape(PillShape.CAPSULE.getDatabaseName());
        }
        ArrayList<MedicationSchedule> medicationSchedules = new ArrayList<>();
        ArrayList<DailySchedule> dailySchedules = new ArrayList<>();

        if (!jsonObject.get(DAILY_SCHEDULE).isJsonNull()) {
            initSchedulers(jsonObject, gson, dailySchedules);
            // initSchedulers must run first, because the single MedicationSchedule wraps the daily
            // list it fills.
            initMedicationSchedulers(jsonObject, medicationSchedules, dailySchedules);
            med.setMedicationSchedules(medicationSchedules);
        }

        return med;
    }

    /**
     * Wraps the daily list into exactly one MedicationSchedule. A null weeks_pattern becomes 0 and
     * a null weekly_schedule becomes DAILY_WEEKLY_SCHEDULE.
     */
    private static void initMedicationSchedulers(JsonObject jsonObject,
                                                 ArrayList<MedicationSchedule> medicationSchedules,
                                                 ArrayList<DailySchedule> dailySchedules) {
        MedicationSchedule medicationSchedule = new MedicationSchedule();
        medicationSchedule.setDailySchedule(dailySchedules);
        if (!jsonObject.get(WEEKLY_SCHEDULE).isJsonNull()) {
            medicationSchedule.setWeeklySchedule(jsonObject.get(WEEKLY_SCHEDULE).getAsInt());
        } else {
            medicationSchedule.setWeeklySchedule(DAILY_WEEKLY_SCHEDULE);
        }
        if (!jsonObject.get(WEEKS_PATTERN).isJsonNull()) {
            medicationSchedule.setWeeksPattern(jsonObject.get(WEEKS_PATTERN).getAsInt());
        } else {
            medicationSchedule.setWeeksPattern(0);
        }
        medicationSchedules.add(medicationSchedule);
    }

    /**
     * Rewrites the dose inside the daily_schedule object before Gson reads it, so DailySchedule
     * gets a number. For example, "2,5 mg" becomes "2.5 mg", then "2.5", and is stored as 2.5.
     * "mg" strips to empty and a blank dose is replaced, and both give 1. This runs after
     * parseMedication has already read the Med, so only DailySchedule sees the rewritten dose.
     */
    private static void initSchedulers(JsonObject jsonObject, Gson gson,
                                       ArrayList<DailySchedule> dailySchedules) {
        JsonObject dailyJson = jsonObject.getAsJsonObject(DAILY_SCHEDULE);
        String doseStr = dailyJson.get(DOSE).getAsString();
        if (StringUtils.isNotBlank(doseStr)) {
            if (doseStr.contains(",")) {
                doseStr = doseStr.replace(",", ".");
            }

            // keep only digits and the decimal point
            doseStr = doseStr.replaceAll("[^\\d.]+", "").trim();
            if (StringUtils.isNotEmpty(doseStr)) {
                dailyJson.addProperty(DOSE, Double.parseDouble(doseStr));
            } else {
                dailyJson.addProperty(DOSE, 1);
            }
        } else {
            dailyJson.addProperty(DOSE, 1);
        }

        DailySchedule dailySchedule = gson.fromJson(dailyJson, DailySchedule.class);
        dailySchedules.add(dailySchedule);
    }

    // Upcoming entries first, then entries without a time, then past ones.
    private ArrayList<Tracker> sort(ArrayList<? extends Tracker> trackers) {
        // Compares schedule times as strings, which orders zero-padded HH:mm values
        // chronologically and puts empty times first. Each bucket below keeps this order.
        Collections.sort(trackers, new Comparator<Tracker>() {
            @Override
            public int compare(Tracker o1, Tracker o2) {
                return o1.getSheduleTime().compareTo(o2.getSheduleTime());
            }
        });
        ArrayList<Tracker> shouldTake = new ArrayList<>();
        ArrayList<Tracker> alreadyHaveTaken = new ArrayList<>();
        ArrayList<Tracker> noMed = new ArrayList<>();
        for (Tracker tracker : trackers) {
            // Timed entries are cast to Med so that setNewMed can record which group they fell
            // into. An unparsable time yields 0 from getMedTime and is compared like any other
            // value.
            if (tracker.getSheduleTime().isEmpty()) {
                noMed.add(tracker);
            } else if (getMedTime(tracker) > Utils.getCurrenTime()) {
                shouldTake.add(tracker);
                ((Med) tracker).setNewMed(true);
            } else {
                alreadyHaveTaken.add(tracker);
                ((Med) tracker).setNewMed(false);
            }
        }
        shouldTake.addAll(noMed);
        shouldTake.addAll(alreadyHaveTaken);

        return shouldTake;
    }

    /**
     * Parses the time with the HH:mm pattern in the default time zone and returns its epoch
     * milliseconds, so entries differ only by time of day. A ParseException is printed and 0 is
     * returned.
     */
    private long getMedTime(Tracker med) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d;
        long time = 0;
        try {
            d = sdf.parse(med.getSheduleTime());
            time = d.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * Maps a display type name to the canonical class name of its card fragment; any name not
     * listed gives null.
     */
    private String createActionByTrackerTypeName(String trackerTypeName) {
        String action = null;
        switch (trackerTypeName) {
            case MEDICATIONS:
                action = MedCardFragment.class.getCanonicalName();
                break;
            case WEIGHT:
                action = WeightCardFragment.class.getCanonicalName();
                break;
            case CARDIO:
                action = CardioCardFragment.class.getCanonicalName();
                break;
            case GLUCOSE:
                action = GlucoseCardFragment.class.getCanonicalName();
                break;
            case HEADACHE:
                action = HeadacheCardFragment.class.getCanonicalName();
                break;
            case MOOD:
                action = MoodCardFragment.class.getCanonicalName();
                break;
        }
        return action;
    }


    /**
     * Inflates the header with no parent, so its root's XML layout parameters are not applied,
     * then sets the title text.
     */
    private FrameLayout setHeaderForContentListWithTitle(String text) {
        FrameLayout header = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.healthnews_header, null);
        TextView title = (TextView) header.findViewById(R.id.title);
        title.setText(text);
        return header;
    }

    /**
     * Returns the first action whose title equals type, or a new empty CustomAction when none
     * does, so callers never receive null.
     */
    private CustomAction getTrackerActionFromList(List<CustomAction> trackerActions, String type) {
        CustomAction trackerAction = new CustomAction();
        for (CustomAction tAction : trackerActions) {
            if (type.equals(tAction.getTitle())) {
                trackerAction = tAction;
                break;
            }
        }
        return trackerAction;

    }

    /**
     * Callback that receives one tracker together with the menu action chosen for it.
     */
    interface OnNewTrackersListener {
        void updateTrackersList(Tracker tracker, CustomAction action);
    }

    /**
     * Contract for a provider of the user profile and the shared persistence store.
     */
    public interface OnFragmentInteractionListener {
        UserInfo getUserProfile();

        SharedPersistence getSharedPersistence();
    }
}

/*
 * Shows one month of activity minutes and step counts as two bar charts, with month navigation and
 * buttons to connect, view history or add an entry by hand. When the view is created, a start-date
 * request runs first. An empty start date shows the empty state. Otherwise the current month is
 * loaded with a durations request. Its callback builds the chart entries and labels from the
 * sorted responses, draws both charts and picks which chart is visible. Refreshing, returning from
 * manual entry and changing month all rerun parts of this chain, and they share the month, range
 * and data fields.
 */
package com.belvarel.medical.tracker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.medical.utils.GraphUtils;
import com.belvarel.medical.validic.ValidicMarketActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.ActivityDurationsResponse;
import com.belvarel.network.responses.ActivityStartDateResponse;
import com.belvarel.network.services.OAKZService;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityCardFragment extends CardFragment {

    /**
     * Sent as the "from" extra when the connect screens open ValidicMarketActivity.
     */
    private static final String ACTIVITY_TRACER = "Activity Tracker";

    /**
     * Request code for the manual-add screen. Its result triggers a full refresh in
     * onActivityResult.
     */
    private static final int MANUALLY_ACTIVITY = 5;
    private static final int ACTIVITY_TYPE = 6;
    /**
     * Tracker type passed to deleteTrackers when the history screen returns data.
     */
    private static final String ACTIVITY_TRACKER_TYPE = "activity";

    @BindView(R.id.month_text)
    TextView mMonthTextView;

    @BindView(R.id.empty_image_view)
    ImageView mEmptyView;

    @BindView(R.id.history)
    Button mHistoryButton;

    @BindView(R.id.manually_button)
    Button mManuallyButton;

    @BindView(R.id.empty_text_label)
    TextView mEmptyLabel;

    @BindView(R.id.empty_text_link)
    TextView mEmptyLink;

    @BindView(R.id.connect_button)
    Button mConnectButton;

    @BindView(R.id.connect_small)
    Button mSmallConnectButton;

    @BindView(R.id.chart_durations)
    BarChart mDurationsBarChart;

    @BindView(R.id.history_connect_layout)
    RelativeLayout mHistoryConnectLayout;

    @BindView(R.id.chart_steps)
    BarChart mStepsBarChart;

    @BindView(R.id.radio_minutes)
    RadioButton mMinutesRadioButton;

    @BindView(R.id.radio_steps)
    RadioButton mStepsRadioButton;

    @BindView(R.id.next_month)
    ImageButton mNextMonth;

    @BindView(R.id.prev_month)
    ImageButton mPrevMonth;

    @BindView(R.id.activity_content_layout)
    LinearLayout mContentLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Inject
    ServiceManager serviceManager;

    @Inject
    UserDataDbHelper userDataDbHelper;

    /**
     * Month text from Utils.getCurrentMonth, stepped by the arrows and shown as-is in the month
     * label. It is null until a start-date response succeeds.
     */
    private String mCurrentMonth;
    private ArrayList<ActivityDurationsResponse> mDurationsList = new ArrayList<>();
    private ArrayList<BarEntry> mDurationsValues = new ArrayList<>();
    private ArrayList<BarEntry> mStepsValues = new ArrayList<>();

    private ArrayList<String> mDurationsGraphLabels = new ArrayList<>();
    private ArrayList<String> mStepsGraphLabels = new ArrayList<>();

    private OAKZService mOAKZService;
    private UserInfo mUserProfile;
    /**
     * Empty until the start-date response arrives. Utils.isShowPrevArrow uses it to stop
     * navigation before the first month with data.
     */
    private String mStartDate = "";
    /**
     * Two strings: the first and last dates of mCurrentMonth. They are the request range and the
     * x-axis bounds.
     */
    private ArrayList<String> mFirsLastDate = new ArrayList<>();
    /**
     * The most recent durations call. The callback compares against it to drop replies from calls
     * that have since been replaced.
     */
    private Call<ArrayList<ActivityDurationsResponse>> mDurationsCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are bound, and the profile and service are set, before the request starts, because
        // the callbacks touch views and the request reads the access token.
        View view = inflater.inflate(R.layout.layout_activity_main, container, false);
        ButterKnife.bind(this, view);
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
        mOAKZService = serviceManager.getOAKZService();
        initValueStartDate();

        return view;
    }

    private void initValueStartDate() {
        // Starts the whole load chain. The callback either shows the empty state or loads the
        // current month.
        Call<ActivityStartDateResponse> call = mOAKZService.getActivityStartDate(mUserProfile.getAccessToken());
        call.enqueue(mActivityStartDateResponse);
    }

    @Override
    public ArrayList<String> getTags() {
        return null;
    }

    @Override
    protected void refresh() {
        // Resets the card to the minutes chart and reloads from the start date, which also resets
        // the month to the current one.
        mMinutesRadioButton.setChecked(true);
        onMinutesClick();
        initValueStartDate();
    }

    @Override
    protected ImageView getIntroView() {
        return null;
    }

    @OnClick(R.id.radio_minutes)
    public void onMinutesClick() {
        mDurationsBarChart.setVisibility(View.VISIBLE);
        mStepsBarChart.setVisibility(View.GONE);
    }

    @OnClick(R.id.radio_steps)
    public void onStepsClick() {
        mDurationsBarChart.setVisibility(View.GONE);
        mStepsBarChart.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.history)
    public void onHistoryClick() {
        startActivityForResult(new Intent(getActivity(), TrackerReportActivity.class).putExtra("TRACKER_TYPE", TrackerReportActivity.OLD_ACTIVITY), TRACKER_HISTORY);
    }

    @OnClick(R.id.connect_small)
    public void onSmallConnectClick() {
        startActivity(new Intent(getActivity(), ValidicMarketActivity.class).putExtra("from", ACTIVITY_TRACER));
    }

    @OnClick(R.id.connect_button)
    public void onConnectClick() {
        onSmallConnectClick();
    }

    @OnClick(R.id.manually_button)
    public void onManuallAddClick() {
        startActivityForResult(new Intent(getActivity(), ActivityAddManuallyActivity.class), MANUALLY_ACTIVITY);
    }

    @OnClick(R.id.empty_text_link)
    public void onTapHereClick() {
        // Opens the URL built by createUrl, from the user's name and email, through an intent that
        // carries only data.
        startActivity(new Intent().setData(Uri.parse(createUrl())));
    }

    @OnClick(R.id.prev_month)
    public void onPrevMonthClick() {
        // Month changes update the arrows and then request that month's durations, which redraws
        // the charts when the reply arrives.
        mCurrentMonth = Utils.getPrevMonth(mCurrentMonth);
        setArrowVisibility();
        updateMonth();
    }

    @OnClick(R.id.next_month)
    public void onNextMonthClick() {
        mCurrentMonth = Utils.getNextMonth(mCurrentMonth);
        setArrowVisibility();
        updateMonth();
    }

    private void setArrowVisibility() {
        // INVISIBLE rather than GONE keeps each arrow's space, so the month label does not shift
        // when an arrow hides.
        mPrevMonth.setVisibility(Utils.isShowPrevArrow(mCurrentMonth, mStartDate) ? View.VISIBLE : View.INVISIBLE);
        mNextMonth.setVisibility(Utils.isShowNextArrow(mCurrentMonth) ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateMonth() {
        mMonthTextView.setText(mCurrentMonth);
        loadMinutesData();
    }

    private String createUrl() {
        String url = getString(R.string.activity_challenge_link);
        // Fills the string resource's format with the URL-encoded full name and email, in that
        // order.
        return String.format(url, Uri.encode(mUserProfile.getFullName()), Uri.encode(mUserProfile.getEmail()));
    }

    /**
     * true means the user has activity data: the empty image, label and connect button hide, and
     * the history/connect layout shows. The manual button shows in both cases.
     */
    private void initVisibleView(boolean state) {
        mEmptyView.setVisibility(state ? View.GONE : View.VISIBLE);
        // The link shows only when Constants.isSalinas is true and there is no data.
        mEmptyLink.setVisibility(Constants.isSalinas(getActivity()) && !state ? View.VISIBLE : View.GONE);
        mEmptyLabel.setVisibility(state ? View.GONE : View.VISIBLE);
        mConnectButton.setVisibility(state ? View.GONE : View.VISIBLE);
        mHistoryConnectLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        mManuallyButton.setVisibility(View.VISIBLE);
    }

    private void initDurationsGraph() {
        int[] colors = getColors();
        String[] colorsLabel = getColorLabel();
        // Each entry holds six stacked values, one per color in the activity_graph_colors array.
        BarDataSet barDataSet = new BarDataSet(mDurationsValues, "");
        barDataSet.setDrawIcons(false);
        barDataSet.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // Builds a fixed six-item legend, so both resource arrays must have at least six items or
        // the loop throws.
        LegendEntry[] mLegendEntry = new LegendEntry[6];
        for (int i = 0; i < 6; i++) {
            mLegendEntry[i] = new LegendEntry(colorsLabel[i], Legend.LegendForm.DEFAULT, Float.NaN, Float.NaN, null, colors[i]);
        }
        GraphUtils.initBarChat(mDurationsBarChart, data, mDurationsGraphLabels, mLegendEntry);
    }

    private ArrayList<BarEntry> initDurationsGaphValues(Date startDate, Date lastDate){
        ArrayList<BarEntry> values = new ArrayList<>();
        mDurationsGraphLabels = initGraphLabels(startDate, lastDate);
        // Zero-height padding entries at x 0 and at the last day keep the axis over the whole
        // month. For example, with data only on day 10 and getDiffDay giving n, the entries sit at
        // 0, 10 and n-1.
        values.add(getEmptyBarEntry(0));
        for (ActivityDurationsResponse durations : mDurationsList) {
            // Days with no minutes are skipped. With no such days, only the two padding entries
            // remain, which checkedRadioButton relies on.
            if (durations.hasMinutesValues()) {
                final float[] currentValues = new float[] {durations.getManualActivity()
                        , durations.getWalk(), durations.getRun(), durations.getBike(), durations.getSwim(), durations.getOther()};
                // x is the day offset from the month's first date, which matches the label index
                // from initGraphLabels.
                values.add(new BarEntry(getDiffDay(startDate, durations.getDate()), currentValues));
            }
        }
        values.add(getEmptyBarEntry(getDiffDay(startDate, lastDate) - 1));
        Collections.sort(values, new BarEntryComparator());
        return values;
    }

    private BarEntry getEmptyBarEntry(float x) {
        return new BarEntry(x, new float[] {0f, 0f, 0f, 0f, 0f, 0f});
    }

    private ArrayList<BarEntry> initStepsGaphValues(Date startDate, Date lastDate) {
        ArrayList<BarEntry> values = new ArrayList<>();
        mStepsGraphLabels = initGraphLabels(startDate, lastDate);
        for (ActivityDurationsResponse durations : mDurationsList) {
            // Only days with steps become entries, and there is no leading padding entry.
            if (durations.getSteps() > 0) {
                values.add(new BarEntry(getDiffDay(startDate, durations.getDate()), durations.getSteps()));
            }
        }
        // The trailing padding is added only after a real entry, so a month with no steps keeps an
        // empty list, and that empty list tells the caller to clear the chart.
        if (values.size() > 0) {
            values.add(new BarEntry(getDiffDay(startDate, lastDate) - 1, 0));
        }
        Collections.sort(values, new BarEntryComparator());
        return values;
    }

    private ArrayList<String> initGraphLabels(Date startDate, Date lastDate) {
        ArrayList<String> labels = new ArrayList<>();
        final long countDate = getDiffDay(startDate, lastDate);
        // One label per day offset from 0 to countDate minus 1, so label i belongs to bar x = i.
        for (long i=0; i < countDate; i++) {
            labels.add((int) i, Utils.getLabel(startDate, i));
        }
        return labels;
    }

    private void initStepsGraph() {
        BarDataSet barDataSet = new BarDataSet(mStepsValues, "");
        barDataSet.setDrawIcons(false);
        // Steps are one unstacked series drawn in the white color resource, with a single legend
        // entry.
        barDataSet.setColor(getResources().getColor(R.color.white));
        BarData data = new BarData(barDataSet);
        data.setDrawValues(false);
        LegendEntry[] mLegendEntry = new LegendEntry[] {new LegendEntry(getString(R.string.steps), Legend.LegendForm.DEFAULT, Float.NaN, Float.NaN, null, getResources().getColor(R.color.white))};
        GraphUtils.initBarChat(mStepsBarChart, data, mStepsGraphLabels, mLegendEntry);
    }

    private void loadMinutesData() {
        // The range is taken again for each request, and initGraphValues reads the same list later
        // to build the axis.
        mFirsLastDate = Utils.getFirstLastDateOfMonth(mCurrentMonth);
        // Results arrive in mActivityDurationsResponse. Quick month changes can send several
        // requests, and only the latest request's response is drawn.
        mDurationsCall = mOAKZService.getActivityDurations(mUserProfile.getAccessToken(), mFirsLastDate.get(0), mFirsLastDate.get(1));
        mDurationsCall.enqueue(mActivityDurationsResponse);
    }

    private void initGraphValues() {
        // Arrows are updated here too, because mStartDate may have arrived after the last month
        // change.
        setArrowVisibility();
        Date startDate = Utils.getDateFromString(mFirsLastDate.get(0));
        Date lastDate = Utils.getDateFromString(mFirsLastDate.get(1));
        mDurationsValues = initDurationsGaphValues(startDate, lastDate);
        mStepsValues = initStepsGaphValues(startDate, lastDate);

        initDurationsGraph();
        // Without steps data the steps chart is cleared.
        if (mStepsValues.size() > 0) {
            initStepsGraph();
        } else {
            mStepsBarChart.clear();
        }
        // The steps chart is preselected only when minutes has nothing but its two padding entries
        // and steps has data. For example, sizes 2 and 5 select steps, and sizes 3 and 5 select
        // minutes.
        checkedRadioButton(mDurationsValues.size() <= 2 && mStepsValues.size() > 0);
    }

    /**
     * true selects the steps chart, and false selects minutes.
     */
    private void checkedRadioButton(boolean state) {
        // setChecked does not fire the @OnClick handlers, so the chart is switched here.
        mMinutesRadioButton.setChecked(!state);
        mStepsRadioButton.setChecked(state);
        if (state) onStepsClick(); else onMinutesClick();
    }

    private int[] getColors() {
        // Colors are read from resources on each call, in the same order as the stacked values.
        return getResources().getIntArray(R.array.activity_graph_colors);
    }

    private String[] getColorLabel() {
        return getResources().getStringArray(R.array.activity_graph_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the manual-add screen, including a cancel, refreshes the card.
        if (requestCode == MANUALLY_ACTIVITY) {
            refresh();
        } else if (requestCode == TRACKER_HISTORY && data != null) {
            deleteTrackers(data, ACTIVITY_TRACKER_TYPE, mUserProfile);
        }
        // The superclass still receives every result after this class's handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private long getDiffDay(Date startDate, Date endDate) {
        return Utils.getDiffDay(startDate, endDate);
    }

    private Callback<ActivityStartDateResponse> mActivityStartDateResponse = new Callback<ActivityStartDateResponse>() {
        @Override
        public void onResponse(Call<ActivityStartDateResponse> call, Response<ActivityStartDateResponse> response) {
            // Replies that arrive after the fragment's view is gone are ignored, so no bound view
            // is touched.
            if (getView() == null) return;
            boolean isDataNotEmpty = false;
            if (response != null && response.isSuccessful()) {
                // Each successful start date resets the month to the current one before any
                // loading.
                mCurrentMonth = Utils.getCurrentMonth();
                mStartDate = response.body().getDate();
                // An empty date string counts as no data, and then only the spinner is hidden.
                isDataNotEmpty = !mStartDate.isEmpty();
                initVisibleView(isDataNotEmpty);
                if (isDataNotEmpty) {
                    updateMonth();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            } else {
                // A failed response is shown as the empty state, with an error toast.
                initVisibleView(false);
                showToast(R.string.error_with_server);
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<ActivityStartDateResponse> call, Throwable t) {
            if (getView() == null) return;
            t.printStackTrace();
            initVisibleView(false);
            showToast(R.string.error_with_server);
            mProgressBar.setVisibility(View.GONE);
        }
    };

    private Callback<ArrayList<ActivityDurationsResponse>> mActivityDurationsResponse= new Callback<ArrayList<ActivityDurationsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<ActivityDurationsResponse>> call, Response<ArrayList<ActivityDurationsResponse>> response) {
            // Along with the view check, any reply from a call other than mDurationsCall is
            // ignored.
            if (getView() == null || call != mDurationsCall) return;
            if (response != null && response.isSuccessful()) {
                mDurationsList = response.body();
                // Sorting by date keeps the response list in order. The chart entries are sorted
                // again by x later.
                if (mDurationsList.size() > 0) {
                    Collections.sort(mDurationsList, new DurationsDateComparator());
                }
                initGraphValues();
            } else {
                showToast(R.string.error_with_server);
            }
            // The content layout shows after a reply even when the reply was an error, so the last
            // charts drawn stay visible.
            mContentLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<ArrayList<ActivityDurationsResponse>> call, Throwable t) {
            // On failure the content layout's visibility is left unchanged, and only the spinner
            // hides.
            if (getView() == null) return;
            t.printStackTrace();
            showToast(R.string.error_with_server);
            mProgressBar.setVisibility(View.GONE);
        }
    };

    private static class DurationsDateComparator implements Comparator<ActivityDurationsResponse> {
        @Override
        public int compare(ActivityDurationsResponse durations1, ActivityDurationsResponse durations2) {
            // Orders responses by their Date values in ascending order.
            return durations1.getDate().compareTo(durations2.getDate());
        }
    }

    private static class BarEntryComparator implements Comparator<BarEntry> {
        @Override
        public int compare(BarEntry barEntry1, BarEntry barEntry2) {
            // Sorting by x moves the padding entries, which are added out of order, to their
            // proper ends.
            return Float.compare(barEntry1.getX(), barEntry2.getX());
        }
    }
}

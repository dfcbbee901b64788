/*
 * Shows a user's glucose statistics: it fetches the full reading history over the network, builds
 * clickable tag chips from it, and draws a graph with average, minimum, maximum and an estimated
 * A1C for a chosen date range, minute-of-day window and tag set. onCreate loads the profile and
 * enqueues the request. The response callback replaces mGlucoses, rebuilds the chips and applies a
 * three-month default through filterData. When readings exist, filterData recomputes the filtered
 * mSubGlucoses and its statistics, then setUpGraphView takes axis bounds from the date-only
 * mBaseSubGlucs and renders. Tag clicks toggle an entry in mTagFilters and run filterData again
 * with the current bounds.
 */
package com.belvarel.medical.tracker.glucose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.tracker.AnalysisActivity;
import com.belvarel.medical.utils.GraphUtils;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlucoseAnalysisActivity extends AnalysisActivity
{
    /**
     * Solves the estimated-average-glucose relation eAG = 28.7 × A1C − 46.7 for A1C; for example,
     * an average of 154 gives (154 + 46.7) / 28.7 ≈ 6.99.
     */
    private static final double A1C_GLUCOSE_OFFSET = 46.7;
    private static final double A1C_GLUCOSE_DIVISOR = 28.7;

    /**
     * Graph axis bounds set by initMaxMinValue; the times are epoch milliseconds held as float.
     */
    private float mMinGlucose, mMaxGlucose;
    private float mMinTime, mMaxTime;
    /**
     * Statistics over mSubGlucoses, truncated to whole numbers; all 0 when no reading passes the
     * filters.
     */
    private int mMax;
    private int mMin;
    private int mAverage;

    private UserInfo mUserProfile;
    /**
     * Full history from the last successful response; every filter pass starts from this list.
     */
    private ArrayList<Glucose> mGlucoses = new ArrayList<>();
    private ArrayList<String> mTags = new ArrayList<>();
    /**
     * Readings that pass the date, minute and tag filters; they feed the statistics and the graph
     * points.
     */
    private ArrayList<Glucose> mSubGlucoses = new ArrayList<>();
    /**
     * Readings that pass the date filter only; they set the axis bounds, so the graph scale does
     * not move with tag or time-of-day filters.
     */
    private ArrayList<Glucose> mBaseSubGlucs = new ArrayList<>();

    @BindView(R.id.analysis_layout)
    LinearLayout mLayout;
    @BindView(R.id.graph_frame)
    FrameLayout mGraphFrame;
    @BindView(R.id.average)
    TextView mAverageView;
    @BindView(R.id.est)
    TextView mEstView;
    @BindView(R.id.min)
    TextView mMinView;
    @BindView(R.id.max)
    TextView mMaxView;

    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The profile must be loaded before loadData, because the request uses its access token.
        mUserProfile = userDataDbHelper.getUserInfo(this);

        mLayout.setBackgroundColor(getResources().getColor(R.color.bg_glucose));

        // Only starts the request; the graph appears once glucoseCallback runs.
        loadData(THREE_MONTHS);
    }

    /*********************************** Calculate Values Methods ***********************************/

    @Override
    protected void calculateValues(int timeUpperBound, int timeLowerBound, int dateRange, String tagText) {
        // With no readings nothing is recomputed, so earlier values and tag filters stay as they
        // were.
        if (mGlucoses.size() > 0) {
            // Must come first so that addSubGlucose sees the new tag filter.
            initTags(tagText);
            initSubGlucoses(timeUpperBound, timeLowerBound, dateRange);
            initValueFromSubGlucoses();
        }
    }

    private void initValueFromSubGlucoses() {
        if (mSubGlucoses.size() > 0) {
            int sum = 0;
            // Seeding min and max from the first reading lets the else-if work: one value cannot
            // be both below the minimum and above the maximum.
            mMin = (int) mSubGlucoses.get(0).getGlucose();
            mMax = mMin;

            for (Glucose glucose : mSubGlucoses) {
                // The cast truncates, so 120.9 counts as 120.
                int gluc = (int) glucose.getGlucose();

                if (gluc < mMin) {
                    mMin = gluc;
                } else if (gluc > mMax) {
                    mMax = gluc;
                }

                sum += gluc;
            }

            // Integer division, so a sum of 301 over 2 readings gives 150.
            mAverage = sum / mSubGlucoses.size();
        } else {
            mMin = 0;
            mMax = 0;
            mAverage = 0;
        }
    }

    /**
     * A reading is kept if it falls on or after the bottom day (a later year, or the bottom day's
     * year from that day on). Its minute of day must also lie in [timeLowerBound, timeUpperBound],
     * inclusive at both ends.
     */
    private void initSubGlucoses(int timeUpperBound, int timeLowerBound, int dateRange) {
        // Cleared first so that repeated filtering does not accumulate readings.
        mSubGlucoses.clear();

        int bottomDay = getBottomDay(dateRange);
        int bottomYear = getBottomYear(dateRange);

        for (Glucose glucose : mGlucoses) {
            int day = glucose.getDayAsInt();
            int year = glucose.getYearAsInt();
            long minutes = glucose.getMinutesAsInt();

            // Year is compared first, so a range that crosses New Year keeps the later year's
            // readings whatever their day number.
            if ((year > bottomYear || (year == bottomYear && day >= bottomDay))
                    && (minutes >= timeLowerBound && minutes <= timeUpperBound)) {
                addSubGlucose(glucose);
            }
        }
    }

    /**
     * With no tag filters every candidate is kept. Otherwise the reading is appended once if any of
     * its tags equals a filter.
     */
    private void addSubGlucose(Glucose glucose) {
        if (mTagFilters.size() > 0) {
            for (String tag : glucose.getTags()) {
                for (String tagFilter : mTagFilters) {
                    if (tag.equals(tagFilter)) {
                        mSubGlucoses.add(glucose);
                        return;
                    }
                }
            }
        } else {
            mSubGlucoses.add(glucose);
        }
    }

    private void initTags(String tagText) {
        // Null or empty text leaves the filters unchanged; removeTag and initTagContainer rely on
        // this to re-filter without adding a tag.
        if (tagText != null && !tagText.isEmpty()) {
            mTagFilters.add(tagText);
        }
    }

    /**
     * Counts back from the date of the last reading by the period at index dateRange in
     * R.array.days_period. Example: day 200 and period 90 give day 110 of the same year; day 30
     * gives a day of the year before. A period of 0 or less keeps the last reading's day.
     */
    private Calendar getBottomDate(int dateRange) {
        Calendar bottomDate = Calendar.getInstance();
        // Measured from the last element of mGlucoses as ordered in the response; the list must be
        // non-empty, which calculateValues and setUpBounds check.
        bottomDate.setTime(mGlucoses.get(mGlucoses.size() - 1).getDate());
        // dateRange indexes this resource array, so it must be a valid index.
        int days = getResources().getIntArray(R.array.days_period)[dateRange];

        if (days > 0) {
            bottomDate.add(Calendar.DAY_OF_YEAR, -days);
        }

        return bottomDate;
    }

    /**
     * Each call builds its own Calendar from the same last reading, so day and year agree.
     */
    private int getBottomDay(int dateRange) {
        return getBottomDate(dateRange).get(Calendar.DAY_OF_YEAR);
    }

    private int getBottomYear(int dateRange) {
        return getBottomDate(dateRange).get(Calendar.YEAR);
    }

    /************************************* Initialize Data Methods **********************************/

    @Override
    protected void loadData(int time) {
        // Asynchronous; the readings arrive in glucoseCallback.
        serviceManager.getOAKZService().getGlucoseHistory(mUserProfile.getAccessToken())
                .enqueue(glucoseCallback);
    }

    @Override
    protected void filterData(int timeUpperBound, int timeLowerBound, int dateRange, String tagText) {
        calculateValues(timeUpperBound, timeLowerBound, dateRange, tagText);
        setUpGraphView(dateRange);
    }
    private Callback<ArrayList<Glucose>> glucoseCallback = new Callback<ArrayList<Glucose>>() {
        @Override
        public void onResponse(Call<ArrayList<Glucose>> call, Response<ArrayList<Glucose>> response) {
            // Retrofit gives a null body for an unsuccessful status; the previous readings are
            // then kept and only a message is shown.
            ArrayList<Glucose> glucoses = response.body();
            if (glucoses == null) {
                Toast.makeText(GlucoseAnalysisActivity.this, R.string.null_return_connection, Toast.LENGTH_LONG)
                        .show();
            } else {
                // Replaced rather than appended, so a reload does not duplicate readings.
                mGlucoses.clear();
                mGlucoses.addAll(glucoses);

                // Must run before initTagContainer: it fills mTags and empties the chip container
                // that initTagContainer then refills.
                serializeTags();
                initTagContainer();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Glucose>> call, Throwable t) {
            // Network or conversion failure; data and views are left unchanged.
            Toast.makeText(GlucoseAnalysisActivity.this, R.string.error_with_server, Toast.LENGTH_LONG)
                    .show();
        }
    };

    /************************************** Tag Container Methods ***********************************/

    private void serializeTags() {
        // Tags are gathered in reading order, each once. Existing chips are cleared so a reload does
        // not stack them.
        ArrayList<String> tags = new ArrayList<>();

        for (Glucose glucose : mGlucoses) {
            for (String tag : glucose.getTags()) {
                if (!tags.contains(tag)) tags.add(tag);
            }
        }

        mTags.clear();
        mTagContainer.removeAllViews();
        mTags.addAll(tags);
    }

    /**
     * Toggles the clicked chip's tag. If the tag is among the filters, it is removed, the chip
     * gets the normal background, and filterData runs with an empty tag so nothing is added back.
     * Otherwise the chip gets the clicked background and its text goes to filterData, where
     * initTags adds it as a filter.
     */
    private void removeTag(TextView tagView) {
        int i = 0;
        boolean removed = false;
        String filter = tagView.getText().toString();

        if (mTagFilters.size() != 0) {
            for (String currFilter : mTagFilters) {
                if (currFilter.equals(filter)) {
                    // Removing from the list being iterated is followed at once by break, so the
                    // iterator is never advanced after the change.
                    mTagFilters.remove(i);
                    setTagBackgroundDrawable(tagView, R.drawable.bg_primary_button);
                    removed = true;

                    break;
                } else {
                    setTagBackgroundDrawable(tagView, R.drawable.bg_primary_button_clicked);
                    i++;
                }
            }
        } else {
            setTagBackgroundDrawable(tagView, R.drawable.bg_primary_button_clicked);
        }

        // The current time window and date range are reused, so only the tag set changes.
        int currMax = mCurrTimeMax;
        int currMin = mCurrTimeMin;
        int currDateRange = mCurrDateRange;

        filter = removed ? "" : filter;

        filterData(currMax, currMin, currDateRange, filter);
    }

    private void initTagContainer() {
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 8dp to pixels with rounding; at density 2.0, 8 × 2 + 0.5 = 16.5, which
        // truncates to 16.
        int pixels = (int) (8 * scale + 0.5f);

        for (String tag : mTags) {
            TextView tagView = getTagView(tag);

            // Chips whose tag is already a filter are drawn as selected, so the selection survives
            // a reload.
            for (String currFilter : mTagFilters) {
                if (currFilter.equals(tag)) {
                    setTagBackgroundDrawable(tagView, R.drawable.bg_primary_button_clicked);

                    tagView.setPadding(pixels, pixels, pixels, pixels);
                    tagView.setTextSize(14);

                    break;
                }
            }
            tagView.setOnClickListener(mTagViewClickListener);

            mTagContainer.addView(tagView);
        }

        // Show initial last three months of data aggregated
        filterData(TIME_UPPER_BOUND, TIME_LOWER_BOUND, THREE_MONTHS, null);
    }

    private void setTagBackgroundDrawable(View view, int drawable) {
        view.setBackgroundDrawable(getResources().getDrawable(drawable));
    }

    private TextView getTagView(String tag) {
        // Inflated without a parent; its layout params come from mTagContainer when it is added.
        final TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.analysis_tag, null);
        tagView.setText(tag);

        return tagView;
    }

    private View.OnClickListener mTagViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeTag((TextView) v);
        }
    };


    /************************************** Set Up Graph View Methods *******************************/

    public void setUpGraphView(int dateRange) {
        // Update min and max values for graph according to data
        setUpBounds(dateRange);

        // The old graph is removed so that only one is shown.
        mGraphFrame.removeAllViews();
        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the graph fills the frame.
        mGraphFrame.addView(GraphUtils.createGlucoseGraph(this, mUserProfile, mSubGlucoses, mMinTime,
                mMaxTime, mMinGlucose, mMaxGlucose), new FrameLayout.LayoutParams(-1, -1));
        mGraphFrame.setVisibility(View.VISIBLE);

        // The texts use the statistics from calculateValues, which filterData runs just before
        // this.
        mAverageView.setText(String.format(getString(R.string.analysis_average), mAverage));
        mMaxView.setText(String.format(getString(R.string.analysis_max), mMax));
        mMinView.setText(String.format(getString(R.string.analysis_min), mMin));
        mEstView.setText(String.format(getString(R.string.analysis_est), ((mAverage + A1C_GLUCOSE_OFFSET) / A1C_GLUCOSE_DIVISOR)));
    }

    public void setUpBounds(int dateRange) {
        // With an empty history the previous bounds are kept.
        if (mGlucoses.size() > 0) {
            initBaseSubGlucose(dateRange);
            initMaxMinValue();
        }
    }

    // Sets base subglucose according to the date range that is selected
    private void initBaseSubGlucose(int dateRange) {
        int bottomDay = getBottomDay(dateRange);
        int bottomYear = getBottomYear(dateRange);

        mBaseSubGlucs.clear();

        for (Glucose glucose : mGlucoses) {
            int day = glucose.getDayAsInt();
            int year = glucose.getYearAsInt();

            // Same date test as initSubGlucoses, without the minute or tag checks.
            if (year > bottomYear || (year == bottomYear && day >= bottomDay)) {
                mBaseSubGlucs.add(glucose);
            }
        }
    }

    private void initMaxMinValue() {
        // Sentinels are MAX_VALUE for the minima and 0 for the maxima; with no readings they stay
        // at these values.
        mMinGlucose = Float.MAX_VALUE;
        mMaxGlucose = 0;
        mMinTime = Float.MAX_VALUE;
        mMaxTime = 0;

        if (mBaseSubGlucs.size() > 0) {
            for (Glucose gl : mBaseSubGlucs) {
                long time = gl.getDate().getTime();
                double glucose = gl.getGlucose();

                if (glucose < mMinGlucose) {
                    mMinGlucose = (float) glucose;
                }

                if (glucose > mMaxGlucose) {
                    mMaxGlucose = (float) glucose;
                }

                if (time < mMinTime) {
                    mMinTime = time;
                }

                if (time > mMaxTime) {
                    mMaxTime = time;
                }
            }
        }
    }
}

/*
 * Shows a tracker analysis screen that filters data by date range (radio buttons) and by time of
 * day (a range seek bar in minutes since midnight), leaving the actual filtering, calculation and
 * loading to subclasses. The current time window and date range are kept in fields, so every
 * filter call re-sends the other filter's latest value. Seek-bar moves pass a null tag filter,
 * while radio changes pass mLatestTagFilter.
 */
package com.belvarel.medical.tracker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.ui.FlowLayout;
import com.belvarel.common.ui.widget.ExclusiveRadioButton;
import com.belvarel.common.ui.widget.RangeSeekBar;
import com.belvarel.medical.R;

import java.util.ArrayList;

/**
 * Base Activity for analysis of a specific tracker type, with filters for date range
 * and time of day.
 */
public abstract class AnalysisActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    protected ExclusiveRadioButton mRadioButton;
    protected Button mCloseButton;
    protected LinearLayout mLayout;
    protected FrameLayout mGraphFrame;
    protected FlowLayout mTagContainer;
    protected TextView mFromTime;
    protected TextView mToTime;

    protected TextView mAverageView;
    protected TextView mEstView;
    protected TextView mMaxView;
    protected TextView mMinView;

    protected RangeSeekBar<Integer> mTimeRangeSeekBar;

    protected ArrayList<String> mTagFilters = new ArrayList<String>();

    protected float mCurrDateMin;
    protected float mCurrDateMax;

    protected String mLatestTagFilter;

    /**
     * Date-range codes passed to filterData and loadData as dateRange; radio ids 0 to 2 map onto
     * these first three.
     */
    protected static int THREE_MONTHS = 0; //Months
    protected static int FOUR_WEEKS = 1; //Weeks
    protected static int ONE_WEEK = 2;

    protected static int DAILY = 3;

    protected int mCurrDateRange = THREE_MONTHS;

    protected int mCurrTimeMin = 0;
    /**
     * 24*6*10 is 1440, the number of minutes in a day, so the default window covers the whole day
     * and matches TIME_UPPER_BOUND.
     */
    protected int mCurrTimeMax = 24*6*10;

    // This is in units of minutes since 12 am
    protected static int TIME_LOWER_BOUND = 0;
    protected static int TIME_UPPER_BOUND = 24*6*10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.analysis);

        mRadioButton = (ExclusiveRadioButton) findViewById(R.id.analysis_filters);
        // Starts on index 0, matching the THREE_MONTHS default of mCurrDateRange.
        mRadioButton.setChecked(0);
        mRadioButton.setOnCheckedChangeListener(this);

        mCloseButton = (Button) findViewById(R.id.close_button);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFromTime = (TextView) findViewById(R.id.from_time);
        mToTime = (TextView) findViewById(R.id.to_time);
        // Labels are filled before the seek bar exists, from the default whole-day window.
        mFromTime.setText(time("from", mCurrTimeMin));
        mToTime.setText(time("to", mCurrTimeMax));

        mTagContainer = (FlowLayout) findViewById(R.id.tag_container);

        mTimeRangeSeekBar = new RangeSeekBar<Integer>(TIME_LOWER_BOUND, TIME_UPPER_BOUND, this);

        mTimeRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            // Last values seen while dragging, reused by onRangeSeekBarStopDragging to re-apply
            // the final window.
            private int max;
            private int min;

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                min = minValue;
                max = maxValue;

                mCurrTimeMin = min;
                mCurrTimeMax = max;

                mFromTime.setText(time("from", mCurrTimeMin));
                mToTime.setText(time("to", mCurrTimeMax));

                // Arguments go max first, then min, following filterData's signature.
                filterData(max,min,mCurrDateRange,null);
            }

            @Override
            public void onRangeSeekBarStopDragging() {
                mCurrTimeMin = min;
                mCurrTimeMax = max;
                filterData(max,min,mCurrDateRange,null);
            }
        });

        ViewGroup layout = (ViewGroup) findViewById(R.id.rangeseekbarholder);
        layout.addView(mTimeRangeSeekBar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId){
            case 0:
                // filterData runs before mCurrDateRange is updated. Any checkedId other than 0, 1
                // or 2 leaves the range unchanged.
                filterData(mCurrTimeMax,mCurrTimeMin,THREE_MONTHS,mLatestTagFilter);
                mCurrDateRange = THREE_MONTHS;
                break;
            case 1:
                filterData(mCurrTimeMax,mCurrTimeMin,FOUR_WEEKS,mLatestTagFilter);
                mCurrDateRange = FOUR_WEEKS;
                break;
            case 2:
                filterData(mCurrTimeMax,mCurrTimeMin,ONE_WEEK,mLatestTagFilter);
                mCurrDateRange = ONE_WEEK;
                break;
        }
    }

    protected abstract void filterData(int maxTime, int minTime, int dateRange, String tagF);

    protected abstract void calculateValues(int maxTime, int minTime, int dateRange,
                                            String tagFilter);

    protected abstract void loadData(int dateRange);

    /**
     * Formats minutes since midnight as a 12-hour label. For example, 810 gives hr 13 % 12 = 1;
     * since 13 >= 12 it gets PM, giving "from  1:30 PM". Hours below 10 get two leading spaces and
     * others one, so labels line up.
     */
    private String time(String pre, int time){
        int hr = time/60 % 12;
        // Both midnight (0) and noon (720) reduce to hour 0, which is shown as 12.
        if(hr == 0){
            hr = 12;
        }

        String s;
        if(hr < 10){
            s = "  %d:%02d";
        }
        else{
            s = " %d:%02d";
        }

        String format;
        // 1440, the upper bound, gives hour 24, so it is labelled 12:00 AM rather than PM.
        if (time/60 >= 12 && time/60 != 24) {
            format = pre + s + " PM";
        } else {
            format = pre + s + " AM";
        }

        return String.format(format, hr, time%60);
    }
}

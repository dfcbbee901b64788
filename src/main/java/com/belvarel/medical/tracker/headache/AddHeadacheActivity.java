/*
 * Screen for recording one headache: time, stress and severity sliders, painful head regions,
 * duration and tags. The slider listeners store the latest positions in fields that start at -1,
 * so saving can tell an untouched slider. Saving checks connectivity and then the input, builds a
 * Headache from fields and views, logs an analytics event and posts it asynchronously. Success
 * shows a toast and closes the screen; any failure shows an error toast and keeps the form open.
 */
package com.belvarel.medical.tracker.headache;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.ui.widget.ExclusiveRadioButton;
import com.belvarel.common.ui.widget.WrappedSeekBar;
import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddHeadacheActivity extends AddTrackerBaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.datetime)
    AutoCompleteTextView mTimeStampTextView;
    @BindView(R.id.location)
    TextView mLocationText;
    @BindView(R.id.stress_bar)
    WrappedSeekBar mStressBar;
    @BindView(R.id.severity_bar)
    WrappedSeekBar mSeverityBar;
    @BindView(R.id.head)
    HeadView mHeadView;
    @BindView(R.id.duration)
    ExclusiveRadioButton mDurationButtons;
    @BindView(R.id.tag_picker)
    TagPickerView mTagPicker;

    /**
     * -1 marks a slider the user has not moved. Only severity is checked before saving, so an
     * untouched stress slider reaches getDoubleValue as -1.
     */
    private int mStressProgress = -1;
    private int mSeverityProgress = -1;

    @Inject
    ServiceManager serviceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headache_add);
        // Binding has to follow setContentView, since the views are looked up in that layout, and
        // precede initUI, which uses them.
        ButterKnife.bind(this);

        mMixpanelService.trackScreenView("Headache Tracker");
        initUI();
    }

    private void initUI() {
        initCreatedAtDate();
        initDataTimePickerDialog();

        mTitle.setText(R.string.migraine_app_name);

        // Extra tags are read only when mExtras is set, and before the default tags from
        // headache_default_tags are applied.
        if (mExtras != null) {
            initTagsFromExtra();
        }

        initTagPicker(R.array.headache_default_tags);
        mStressBar.setOnWrappedSeekBarChangeListener(mStressBarListener);
        mSeverityBar.setOnWrappedSeekBarChangeListener(mSeverityBarListener);
    }

    @Override
    protected void initCreatedAtDate() {
        mTimeStampTextView.setText(getCreatedAt());
    }

    @Override
    protected TagPickerView getTagPicker() {
        return mTagPicker;
    }

    /**
     * Occurs when the user clicks on the date and time selection field
     */
    @OnClick(R.id.datetime)
    public void onDateTimeClickListener() {
        dialog.show();
    }

    /**
     * Occurs when the user clicks the close button
     */
    @OnClick(R.id.close)
    public void onCloseClick() {
        hideSoftInput();
        finish();
    }

    /**
     * Occurs when the user clicks the save button
     */
    @OnClick(R.id.save)
    public void onSaveClick() {
        // The && short-circuits, so without a connection validation is skipped and no validation
        // error is tracked.
        if (Utils.verifyInternetConnection(this) && isSeverityHeadacheValid()) {
            saveHeadache();
        }

    }

    /**
     * Stress Bar Listener
     */
    private WrappedSeekBar.OnWrappedSeekBarChangeListener mStressBarListener = new WrappedSeekBar.OnWrappedSeekBarChangeListener() {

        @Override
        public void onWrappedSeekBarChangeListener(SeekBar seekBar, int progress, boolean fromUser) {
            mStressProgress = progress;
        }
    };

    private WrappedSeekBar.OnWrappedSeekBarChangeListener mSeverityBarListener = new WrappedSeekBar.OnWrappedSeekBarChangeListener() {

        @Override
        public void onWrappedSeekBarChangeListener(SeekBar seekBar, int progress, boolean fromUser) {
            mSeverityProgress = progress;
            // Each severity move also tints the head drawing with the bar's color at that
            // position.
            mHeadView.setColorFilter(mSeverityBar.getColorForLocation(progress));
        }
    };

    /**
     * Returns true only when severity was set and at least one head region is selected. Severity
     * is checked first, so with both missing only the severity error is tracked. Zero means no
     * error, since Android resource ids are never zero.
     */
    private boolean isSeverityHeadacheValid() {
        int error = 0;
        if (mSeverityProgress == -1) {
            error = R.string.headache_severity_val;
        } else if (mHeadView.getSelectedRegions().size() == 0) {
            error = R.string.headache_loc_val;
        }

        boolean isValid = error == 0;
        if (!isValid) {
            trackErrorInMixpanel(error);
        }

        return isValid;
    }

    private String getDuration() {
        return mDurationButtons.getActive();
    }

    /**
     * Upload All the Headache Data
     */
    private void saveHeadache() {
        hideSoftInput();
        Headache headache = new Headache();
        headache.setStress(getDoubleValue(mStressProgress));
        headache.setPain(getDoubleValue(mSeverityProgress));
        headache.setTags(mTagPicker.getRelatedTags());
        headache.setDurationRange(getDuration());
        headache.setCreatedAt(getFormatCreatedAtDate());
        headache.setUtcOffSet(Utils.getLocalUtcOffSet());
        headache.setRegions(mHeadView.getSelectedRegions());
        // Logged before sending, so the event is recorded even if the upload then fails.
        trackInMixpanelData();
        sendHeadache(headache);
    }

    private void sendHeadache(Headache headache) {
        // The request runs asynchronously. Retrofit calls onResponse for any HTTP answer,
        // including error statuses, and onFailure only for network or conversion failures.
        serviceManager.getOAKZService().addHeadache(mUserProfile.getAccessToken(), headache).enqueue(new Callback<Headache>() {
            @Override
            public void onResponse(Call<Headache> call, Response<Headache> response) {
                // A non-2xx status keeps the screen open with the entered data, so the user can
                // save again.
                if (!response.isSuccessful()) {
                    showToast(R.string.error_with_server);
                    return;
                }
                showToast(R.string.saved);
                finish();
            }

            @Override
            public void onFailure(Call<Headache> call, Throwable t) {
                showToast(R.string.error_with_server);
            }
        });
    }

    private void trackInMixpanelData() {
        mMixpanelService.addEvent("Data Entered")
                .withProperty("Screen Name", "Headache Tracker")
                .withProperty("Stress Level", getDoubleValue(mStressProgress))
                .withProperty("Pain", getDoubleValue(mSeverityProgress))
                .withProperty("Duration", getDuration())
                .track();
    }
}

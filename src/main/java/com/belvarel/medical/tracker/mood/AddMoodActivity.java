/*
 * Collects one mood entry from three sliders, two exclusive button groups, a tag picker and a note
 * field, and posts it to the server. The three seek-bar listeners copy each bar's latest progress
 * into fields that start at -1. A save needs a network connection and a moved mood bar. saveMood
 * then builds a Mood from those fields and the views, logs an analytics event and enqueues the
 * request. moodCallback shows a toast and closes the screen only when the server reports success.
 */
package com.belvarel.medical.tracker.mood;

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
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity used to create a Mood tracker
 *
 */
public class AddMoodActivity extends AddTrackerBaseActivity {

    @BindView(R.id.location) TextView mLocationText;
    @BindView(R.id.weather) TextView mWeatherText;
    @BindView(R.id.mood_bar) WrappedSeekBar mMoodBar;
    @BindView(R.id.anxiety_bar) WrappedSeekBar mAnxietyBar;
    @BindView(R.id.sleep) ExclusiveRadioButton mSleepButtons;
    @BindView(R.id.energy_bar) WrappedSeekBar mEnergyBar;
    @BindView(R.id.exercise) ExclusiveRadioButton mExerciseButtons;
    @BindView(R.id.tag_picker) TagPickerView mTagPicker;
    @BindView(R.id.notes) TextView mNoteText;
    @BindView(R.id.title) TextView mTitleText;
    @BindView(R.id.datetime) AutoCompleteTextView mTimeStampTextView;

    @Inject ServiceManager serviceManager;

    /**
     * -1 marks a bar the user has not moved. isMoodValid checks only mMoodProgress against it, so
     * an untouched anxiety or energy bar still reaches getDoubleValue as -1.
     */
    private int mMoodProgress          = -1;
    private int mAnxietyProgress       = -1;
    private int mEnergyProgress        = -1;

    /**
     * Shows the saved message and closes the screen once the server has accepted addMood.
     */
    private Callback<Mood> moodCallback = new Callback<Mood>() {
        @Override
        public void onResponse(Call<Mood> call, Response<Mood> response) {
            // A non-success status only shows an error and keeps the screen open with its entries,
            // so the user can press save again.
            if (!response.isSuccessful()) {
                showToast(R.string.error_with_server);
                return;
            }
            showToast(R.string.saved);
            finish();
        }

        @Override
        public void onFailure(Call<Mood> call, Throwable t) {
            // Network or conversion failures are handled like a server error: the toast appears
            // and the activity stays open.
            showToast(R.string.error_with_server);
        }
    };

    /**
     * Each of the three listeners only stores progress, whether or not the user moved the bar; the
     * stored values are read later, when the user saves.
     */
    private WrappedSeekBar.OnWrappedSeekBarChangeListener mMoodSeekBarChangeListener = new WrappedSeekBar.OnWrappedSeekBarChangeListener() {
        @Override
        public void onWrappedSeekBarChangeListener(SeekBar seekBar, int progress, boolean fromUser) {
            mMoodProgress = progress;
        }
    };

    private WrappedSeekBar.OnWrappedSeekBarChangeListener mAnxietySeekBarChangeListener = new WrappedSeekBar.OnWrappedSeekBarChangeListener() {
        @Override
        public void onWrappedSeekBarChangeListener(SeekBar seekBar, int progress, boolean fromUser) {
            mAnxietyProgress = progress;
        }
    };

    private WrappedSeekBar.OnWrappedSeekBarChangeListener mEnergySeekBarChangeListener = new WrappedSeekBar.OnWrappedSeekBarChangeListener() {
        @Override
        public void onWrappedSeekBarChangeListener(SeekBar seekBar, int progress, boolean fromUser) {
            mEnergyProgress = progress;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mood_add);
        // Views must be bound before initUI, which calls methods on mTitleText, the bars and the
        // tag picker.
        ButterKnife.bind(this);

        initUI();
    }

    /**
     * Setup all the UI Elements.
     */
    private void initUI() {
        mTitleText.setText(R.string.mymood);

        // Tags are taken from the launch extras only when extras were supplied; otherwise only the
        // default mood tag array passed below is used.
        if(mExtras != null) {
            initTagsFromExtra();
        }

        initCreatedAtDate();
        initDataTimePickerDialog();
        initTagPicker(R.array.mood_default_tags);

        mMoodBar.setOnWrappedSeekBarChangeListener(mMoodSeekBarChangeListener);
        mAnxietyBar.setOnWrappedSeekBarChangeListener(mAnxietySeekBarChangeListener);
        mEnergyBar.setOnWrappedSeekBarChangeListener(mEnergySeekBarChangeListener);
    }

    @Override
    protected void initCreatedAtDate() {
        mTimeStampTextView.setText(getCreatedAt());
    }

    @Override protected TagPickerView getTagPicker() {
        return mTagPicker;
    }

    @OnClick(R.id.datetime)
    public void onDateTimeClickListener() {
        // dialog is prepared in initUI by initDataTimePickerDialog, which runs before any click
        // can arrive.
        dialog.show();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        hideSoftInput();
        finish();
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        // && stops at the first false, so with no connection isMoodValid is not called and no
        // missing-happiness event is logged.
        if(Utils.verifyInternetConnection(this) && isMoodValid()) {
            saveMood();
        }
    }

    /**
     * Validates if Mood has the happiness value set.
     * @return boolean.
     */
    private boolean isMoodValid() {
        // A mood bar that has reported any progress, including 0, counts as set.
        boolean isValid = mMoodProgress != -1;

        if (!isValid) { trackErrorInMixpanel(R.string.mood_happiness_val); }
        return isValid;
    }

    /**
     * Get value which type of sleep is active.
     *
     * @return The given value.
     */
    private String getSleepActive() {
        return mSleepButtons.getActive();
    }

    /**
     * Get value which type of exercise is active.
     *
     * @return The given value.
     */
    private String getExerciseActive() {
        return mExerciseButtons.getActive();
    }


    /**
     * Reads the stored bar values, the active button in each group, the picker's tags, the note
     * text and the formatted creation time into a new Mood. It then sends the Mood with the user's
     * access token, and moodCallback handles the reply.
     */
    private void saveMood() {
        hideSoftInput();

        Mood mood = new Mood();
        mood.setHappiness(getDoubleValue(mMoodProgress));
        mood.setAnxiety(getDoubleValue(mAnxietyProgress));
        mood.setEnergy(getDoubleValue(mEnergyProgress));
        mood.setSleep(getSleepActive());
        mood.setExercise(getExerciseActive());
        mood.setTags(mTagPicker.getRelatedTags());
        mood.setNotes(mNoteText.getText().toString());
        mood.setCreatedAt(getFormatCreatedAtDate());
        mood.setUtcOffSet(Utils.getLocalUtcOffSet());

        // The analytics event is recorded before the request is enqueued, so it is logged even if
        // the server later rejects the entry.
        trackMixpanelData();
        serviceManager.getOAKZService().addMood(mUserProfile.getAccessToken(), mood).enqueue(moodCallback);
    }

    private void trackMixpanelData() {
        // The analytics properties repeat the values just put on the Mood, read again from the
        // same fields and button groups.
        mMixpanelService.addEvent("Data Entered")
            .withProperty("Screen Name",      "Mood Tracker")
            .withProperty("Happiness Level",  getDoubleValue(mMoodProgress))
            .withProperty("Anxiety Level",    getDoubleValue(mAnxietyProgress))
            .withProperty("Energy",           getDoubleValue(mEnergyProgress))
            .withProperty("Sleep Duration",   getSleepActive())
            .withProperty("Exercise Duration",getExerciseActive())
            .track();
    }
}

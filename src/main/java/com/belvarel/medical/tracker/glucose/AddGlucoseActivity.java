/*
 * Screen for entering one glucose reading, with a timestamp and tags. Values typed into the field
 * are checked by a validator, and earlier readings passed in the extras are offered as
 * suggestions. Save, which needs a connection, takes one of two paths. From easy add, it posts a
 * Glucose to the server and closes only on a successful response. Otherwise it returns the reading
 * to the caller as a result intent and closes at once.
 */
package com.belvarel.medical.tracker.glucose;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import javax.inject.Inject;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGlucoseActivity extends AddTrackerBaseActivity {
    /**
     * Any invalid non-empty entry is replaced by this value. For example, "500" becomes "100" when
     * validation runs.
     */
    private static final String DEFAULT_GLUCOSE = "100";
    private static final double MIN_GLUCOSE = 40.;
    private static final double MAX_GLUCOSE = 460.;

    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.glucose) AutoCompleteTextView mGlucoseTextView;
    @BindView(R.id.datetime) AutoCompleteTextView mTimeStampTextView;
    @BindView(R.id.tag_picker) TagPickerView mTagPickerView;
    @BindView(R.id.title) TextView mTitle;

    private Double[] mGlucoses;

    private AutoCompleteTextView.Validator mValidator = new AutoCompleteTextView.Validator(){
        @Override
        public boolean isValid(CharSequence text) {
            double value;
            try {
                value = Double.parseDouble(String.valueOf(text));
            } catch (NumberFormatException e) {
                return false;
            }
            // The bounds are exclusive: 40 and 460 are rejected, 40.5 is accepted, and text that
            // doesn't parse such as "abc" is rejected.
            return value > MIN_GLUCOSE && value < MAX_GLUCOSE;
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            return DEFAULT_GLUCOSE;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glucose_add);
        ButterKnife.bind(this);
        mMixpanelService.trackScreenView("Glucose Tracker");
        // mMixpanelService and mExtras come from the base class.
        initUI();
    }

    private void initUI() {
        initCreatedAtDate();
        // This must run before setupAdapter, because the adapter is built from the mGlucoses it
        // fills.
        initValueFromExtra();
        initDataTimePickerDialog();
        setupAdapter();
        initTagPicker(R.array.glucose_default_tags);
        mTitle.setText(R.string.glucose_app_name);
        mGlucoseTextView.setValidator(mValidator);
        mGlucoseTextView.setOnFocusChangeListener(mFocusChangeListener);
    }

    private void initValueFromExtra() {
        if (mExtras != null) {
            // A missing "glucoses" key yields null, and ArrayUtils.toObject returns null for null,
            // so setupAdapter then adds no suggestions.
            mGlucoses = ArrayUtils.toObject(mExtras.getDoubleArray("glucoses"));
            initTagsFromExtra();
        }
    }

    private void setupAdapter() {
        // The suggestion list is attached only when there is at least one earlier reading.
        if (mGlucoses != null && mGlucoses.length > 0) {
            mGlucoseTextView.setAdapter(new ArrayAdapter<>(this,
                    android.R.layout.simple_dropdown_item_1line, mGlucoses));
        }
    }

    @Override
    protected void initCreatedAtDate() {
        mTimeStampTextView.setText(getCreatedAt());
    }

    @Override
    protected TagPickerView getTagPicker() {
        return mTagPickerView;
    }

    @OnClick(R.id.datetime)
    public void onDateTimeClickListener() {
        dialog.show();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        hideSoftInput();
        finish();
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        if (Utils.verifyInternetConnection(this)) {
            // Without a connection the tap does nothing here.
            saveGlucoses();
        }
    }

    private String getGlucoses() {
        return mGlucoseTextView.getText().toString();
    }

    private void saveGlucoses() {
        // performValidation leaves empty text alone and replaces any other invalid text with
        // DEFAULT_GLUCOSE. After it runs, the text is either empty or a number within range, so
        // the parse in getGlucosesValue cannot fail.
        mGlucoseTextView.performValidation();
        if (getGlucoses().isEmpty()) {
            trackErrorInMixpanel(R.string.glucose_val);
        } else {
            setGlucoseAndTagsToResult();
            // In easy add, finish is left to the server callback so the screen stays open if
            // sending fails.
            if (!mIsFromEasyAdd) {
                finish();
            }
        }
    }

    private double getGlucosesValue() {
        return Double.parseDouble(getGlucoses());
    }

    private Intent getGlucosesIntent() {
        return new Intent()
                .putExtra("tags", mTagPickerView.getRelatedTags())
                .putExtra("glucoses", getGlucosesValue())
                .putExtra("createdAt", getFormatCreatedAtDate());
    }

    private void setGlucoseAndTagsToResult() {
        hideSoftInput();
        trackMixpanelData();
        if (mIsFromEasyAdd) {
            addGlucose();
        } else {
            // The result uses code 1, with extras "tags", "glucoses" (a double) and "createdAt".
            setResult(1, getGlucosesIntent());
        }
    }

    private void trackMixpanelData() {
        mMixpanelService
                .addEvent("Data Entered")
                .withProperty("Screen Name", "Glucose Tracker")
                .withProperty("Glucose", getGlucosesValue())
                .track();
    }

    private void addGlucose() {
        Glucose glucose = new Glucose();
        glucose.setCreatedAt(getFormatCreatedAtDate());
        glucose.setGlucose(getGlucosesValue());
        glucose.setTags(mTagPickerView.getRelatedTags());
        // The local UTC offset goes with the formatted timestamp so the server can place the local
        // time.
        glucose.setUtcOffSet(Utils.getLocalUtcOffSet());

        sendGlucose(glucose);
    }

    private void sendGlucose(Glucose gl) {
        // The request is asynchronous. Retrofit on Android delivers the callbacks on the main
        // thread, so toasts and finish are safe to call there.
        serviceManager.getOAKZService()
                .addGlucose(mUserProfile.getAccessToken(), gl)
                .enqueue(new Callback<Glucose>() {
                    @Override
                    public void onResponse(Call<Glucose> call, Response<Glucose> response) {
                        // Only a successful status counts as saved.
                        if (!response.isSuccessful()) {
                            showToast(R.string.error_with_server);
                            return;
                        }
                        showToast(R.string.saved);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Glucose> call, Throwable t) {
                        // On a network failure the activity stays open, so the user can try saving
                        // again.
                        showToast(R.string.error_with_server);
                    }
                });
    }
}

/*
 * Collects one blood pressure reading, made of systolic, diastolic and resting heart rate, with a
 * timestamp and tags, and saves it in one of two ways. When opened from easy add, it posts the
 * reading to the server and closes only when the server accepts it. Otherwise it puts the values
 * in a result intent for the caller and closes at once. Arrays passed in the extras under
 * systolic, diastolic and resting_hr become drop-down suggestions for the matching fields.
 */
package com.belvarel.medical.tracker.cardio;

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
import com.belvarel.medical.models.Cardio;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCardioActivity extends AddTrackerBaseActivity {
  @BindView(R.id.datetime) AutoCompleteTextView mTimeStampTextView;
  @BindView(R.id.cardio_systolic) AutoCompleteTextView mSystolicText;
  @BindView(R.id.cardio_diastolic) AutoCompleteTextView mDiastolicText;
  @BindView(R.id.cardio_resting_hr) AutoCompleteTextView mRestingHRText;
  @BindView(R.id.tag_picker) TagPickerView mTagPickerView;
  @BindView(R.id.title) TextView mTitle;
  @Inject ServiceManager serviceManager;
  /**
   * Suggestion values for the three fields stay null unless initValuesFromExtra fills them, and a
   * null array leaves its field without a drop-down.
   */
  private Integer[] mSystolics;
  private Integer[] mDiastolics;
  private Integer[] mRestingHRs;

  /**
   * Both bounds are exclusive: 40 and 460 fail the validators, while 41 and 459 pass.
   */
  private static final double MIN_SYSTOLIC_DIASTOLIC = 40;
  private static final double MAX_SYSTOLIC_DIASTOLIC = 460.0;

  /**
   * The widget checks its current text with isValid and, when that returns false, replaces the
   * text with the value from fixText. The systolic and diastolic fields share the same range but
   * fall back to different fixed values.
   */
  private AutoCompleteTextView.Validator mSystolicValidator = new AutoCompleteTextView.Validator() {
    @Override
    public boolean isValid(CharSequence text) {
      double value = Double.parseDouble(String.valueOf(text));
      return (value > MIN_SYSTOLIC_DIASTOLIC && value < MAX_SYSTOLIC_DIASTOLIC);
    }

    //fix input text if invalid
    @Override public CharSequence fixText(CharSequence invalidText) {
      return "120";
    }
  };

  private AutoCompleteTextView.Validator mDiastolicValidator =
      new AutoCompleteTextView.Validator() {
        @Override
        public boolean isValid(CharSequence text) {
          double value = Double.parseDouble(String.valueOf(text));
          return (value > MIN_SYSTOLIC_DIASTOLIC && value < MAX_SYSTOLIC_DIASTOLIC);
        }

        //fix input text if invalid
        @Override public CharSequence fixText(CharSequence invalidText) {
          return "80";
        }
      };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cardio_add);
    // The layout must be set before binding, and binding must come before initUI, which reads the
    // bound fields.
    ButterKnife.bind(this);

    mMixpanelService.trackScreenView("cardio Tracker Entry");

    initUI();
  }

  @Override
  protected void initCreatedAtDate() {
    mTimeStampTextView.setText(getCreatedAt());
  }

  @Override protected TagPickerView getTagPicker() {
    return mTagPickerView;
  }

  private void initUI() {
    initCreatedAtDate();
    initDataTimePickerDialog();

    // Extras are read before setAdapters because the suggestion arrays are filled only here.
    if (mExtras != null) initValuesFromExtra();

    setAdapters();

    initTagPicker(R.array.cardio_default_tags);

    mTitle.setText(R.string.pressure_blood_pressure);

    mSystolicText.setValidator(mSystolicValidator);
    mSystolicText.setOnFocusChangeListener(mFocusChangeListener);
    mDiastolicText.setValidator(mDiastolicValidator);
    mDiastolicText.setOnFocusChangeListener(mFocusChangeListener);
  }

  private void initValuesFromExtra() {
    // ArrayUtils.toObject turns the primitive arrays into Integer arrays for ArrayAdapter and
    // returns null when a key is absent, which initAdapter then skips.
    mSystolics = ArrayUtils.toObject(mExtras.getIntArray("systolic"));
    mDiastolics = ArrayUtils.toObject(mExtras.getIntArray("diastolic"));
    mRestingHRs = ArrayUtils.toObject(mExtras.getIntArray("resting_hr"));
    initTagsFromExtra();
  }

  private void setAdapters() {
    initAdapter(mSystolics, mSystolicText);
    initAdapter(mDiastolics, mDiastolicText);
    initAdapter(mRestingHRs, mRestingHRText);
  }

  private void initAdapter(Integer[] sugestions, AutoCompleteTextView view) {
    // Null and empty arrays are both skipped, so the field keeps whatever adapter it had, and none
    // is set elsewhere in this screen.
    if (sugestions != null && sugestions.length > 0) {
      ArrayAdapter<Integer> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sugestions);
      view.setAdapter(adapter);
    }
  }

  @OnClick(R.id.datetime)
  public void onDateTimeClickListener() {
    dialog.show();
  }

  @OnClick(R.id.close) public void onCloseClick(){
    hideSoftInput();
    finish();
  }

  @OnClick(R.id.save) public void onSaveClick() {
    // When the connection check fails, nothing is validated or saved.
    if (Utils.verifyInternetConnection(AddCardioActivity.this)){
      saveCardio();
    }
  }

  private void saveCardio() {
    if (isFieldsValid()){
      // Equal readings pass; only a diastolic strictly above systolic is rejected, so 80 over 90
      // reports the error and keeps the screen open.
      if (getDiastolicValue() > getSystolicValue()) {
        trackErrorInMixpanel(R.string.diastolic_cannot_be_highe_error);
      } else {
        setCardioAndTagsToResult();
        // Easy add finishes once the server accepts the reading. The other path finishes here,
        // even when setCardioAndTagsToResult did nothing because the tag list was null.
        if (!mIsFromEasyAdd) finish();
      }
    }
  }

  private String getSystolicText() {
    return mSystolicText.getText().toString();
  }

  private String getDiastolicText() {
    return mDiastolicText.getText().toString();
  }

  private String getRestingText() {
    return mRestingHRText.getText().toString();
  }

  /**
   * These parse with Integer.parseInt and are reached only after isFieldsValid has confirmed the
   * text is non-empty.
   */
  private int getSystolicValue() {
    return Integer.parseInt(getSystolicText());
  }

  private int getDiastolicValue() {
    return Integer.parseInt(getDiastolicText());
  }

  private int getRestingValue() {
    return Integer.parseInt(getRestingText());
  }

  private boolean isFieldsValid() {
    // Zero means no error. The checks run in field order and stop at the first empty one, so with
    // both systolic and diastolic empty only the systolic error is reported.
    int errorString = 0;

    if (getSystolicText().isEmpty())
      errorString = R.string.systolic_value_error;
    else if (getDiastolicText().isEmpty())
      errorString = R.string.diastolic_value_error;
    else if (getRestingText().isEmpty())
      errorString = R.string.resting_heart_rate_value_error;

    boolean result = errorString == 0;

    if (!result) trackErrorInMixpanel(errorString);

    return result;
  }

  private void trackMixPanelData() {
    mMixpanelService.addEvent("Data Entered")
        .withProperty("Screen Name", "Cardio Tracker")
        .withProperty("Systolic", getSystolicValue())
        .withProperty("Diastolic", getDiastolicValue())
        .withProperty("Heartrate", getRestingValue())
        .track();
  }

  private void setCardioAndTagsToResult() {
    hideSoftInput();
    // A null tag list skips both tracking and saving.
    ArrayList<String> clickedTagsList = mTagPickerView.getRelatedTags();
    if (clickedTagsList != null){
      trackMixPanelData();

      if (mIsFromEasyAdd) {
        addCardio(clickedTagsList);
      } else {
        // Result code 1 carries the intent built from the current field values.
        setResult(1, getCardioIntent(clickedTagsList));
      }
    }

  }

  private Intent getCardioIntent(ArrayList<String> clickedTagsList) {
    // The systolic, diastolic and resting_hr keys are the same names that initValuesFromExtra
    // reads.
    return new Intent().putExtra("tags", clickedTagsList)
        .putExtra("systolic", getSystolicValue())
        .putExtra("diastolic", getDiastolicValue())
        .putExtra("resting_hr", getRestingValue())
        .putExtra("createdAt", getFormatCreatedAtDate());
  }

  private void addCardio(ArrayList<String> clickedTagsList) {
    Cardio cardio = new Cardio();
    cardio.setCreatedAt(getFormatCreatedAtDate());
    cardio.setSystolic(getSystolicValue());
    cardio.setDiastolic(getDiastolicValue());
    // The resting heart rate is stored as the reading's pulse.
    cardio.setPulse(getRestingValue());
    cardio.setTags(clickedTagsList);
    cardio.setUtcOffSet(Utils.getLocalUtcOffSet());

    sendCardio(cardio);
  }

  private void sendCardio(Cardio cardio) {
    // The request runs asynchronously, and saveCardio has already returned without finishing, so
    // the screen stays open until this callback runs.
    serviceManager
        .getOAKZService()
        .addCardio(mUserProfile.getAccessToken(), cardio)
        .enqueue(new Callback<Cardio>() {
          @Override
          public void onResponse(Call<Cardio> call, Response<Cardio> response) {
            // Only a successful response closes the screen; an error status or a transport failure
            // shows a toast and leaves the fields in place for another save.
            if (response.isSuccessful()) {
              showToast(R.string.saved);
              finish();
            } else {
              showToast(R.string.error_with_server);
            }
          }

          @Override
          public void onFailure(Call<Cardio> call, Throwable t) {
            showToast(R.string.error_with_server);
          }
        });
  }
}

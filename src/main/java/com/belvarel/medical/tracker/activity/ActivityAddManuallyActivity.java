/*
 * Screen for recording an activity manually: the user picks a date through the base class's dialog
 * and a duration through a time picker with seconds, then saves. Saving checks connectivity and
 * validates the duration, then sends a request through the injected ServiceManager with the stored
 * user's access token. A successful response closes the screen. An error or failure shows a toast
 * and re-enables the save button. Injection must happen before onCreate, because onCreate reads
 * the user profile from userDataDbHelper.
 */
package com.belvarel.medical.tracker.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.TimePickerWithSeconds.MyTimePickerDialog;
import com.belvarel.common.TimePickerWithSeconds.TimePicker;
import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.ManualActivityRq;
import com.belvarel.network.responses.ManualActivityResponse;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAddManuallyActivity extends AddTrackerBaseActivity {

    @BindView(R.id.dateActivity) EditText mDateActivity;
    @BindView(R.id.durationActivity) EditText mDurationActivity;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.save) Button mSaveButton;
    private UserInfo mUserProfile;

    @Inject SharedPersistence mSharedPersistence;
    @Inject ServiceManager serviceManager;
    @Inject UserDataDbHelper userDataDbHelper;

    /**
     * Opening the dialog on focus as well as on click means a field reached by keyboard navigation
     * also shows its picker. This relies on dialog being prepared in initUI.
     */
    private View.OnFocusChangeListener mDateFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                dialog.show();
            }
        }
    };

    private View.OnFocusChangeListener mDurationFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showDurationsTimePickerDialog();
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_activity);
        ButterKnife.bind(this);

        // Read once and kept, because setManualActivity later needs the profile's access token.
        mUserProfile = userDataDbHelper.getUserInfo(this);

        initUI();
    }

    /**
     * Undoes the disable in setManualActivity so the user can try to save again.
     */
    private void showError() {
        showToast(R.string.error_with_server);
        mSaveButton.setEnabled(true);
    }

    private Callback<ManualActivityResponse> onManualActivityListener =
            new Callback<ManualActivityResponse>() {
        @Override
        public void onResponse(Call<ManualActivityResponse> call,
                               Response<ManualActivityResponse> response) {
            // A response that is not successful, such as an HTTP error status, is handled like a
            // network failure.
            if (response != null && response.isSuccessful()) {
                finish();
            } else {
                showError();
            }
        }

        @Override
        public void onFailure(Call<ManualActivityResponse> call, Throwable t) {
            showError();
        }
    };
    private void initUI() {
        // The date dialog is prepared before the focus listeners are attached, because those
        // listeners call dialog.show().
        initCreatedAtDate();
        initDataTimePickerDialog();

        title.setText(R.string.activity_durations_app_name);

        mDateActivity.setOnFocusChangeListener(mDateFocusChangeListener);
        mDurationActivity.setOnFocusChangeListener(mDurationFocusChangeListener);
    }

    private void showDurationsTimePickerDialog() {
        MyTimePickerDialog mTimePicker;
        // The field's current text is passed in so the picker opens at the last chosen duration.
        // onTimeSet writes the chosen hours, minutes and seconds back as formatted text.
        mTimePicker = new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
                mDurationActivity.setText(Utils.getFormatTimeString(hourOfDay, minute, seconds));
            }
        }, mDurationActivity.getText().toString());
        mTimePicker.show();
    }

    @Override
    protected void initCreatedAtDate() {
        mDateActivity.setText(getCreatedAt());
    }

    @Override
    protected TagPickerView getTagPicker() {  return null; }

    @OnClick(R.id.dateActivity)
    public void onDateTimeClick() {
        dialog.show();
    }

    @OnClick(R.id.durationActivity)
    public void onDurationClick() {
        showDurationsTimePickerDialog();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.save)
    public void saveClick() {
        // The check short-circuits, so the duration is validated, and its toast shown, only when a
        // connection is available.
        if (Utils.verifyInternetConnection(this) && isDurationsValid()) {
            setManualActivity();
        }
    }

    private String getTime() {
        return mDurationActivity.getText().toString();
    }

    private boolean isDurationsValid() {
        boolean isValid;
        // An empty field and any text that converts to zero seconds are both rejected with the
        // same prompt.
        if (getTime().isEmpty() || Utils.getTimeInSeconds(getTime()) == 0) {
            showToast(R.string.enter_activity_duration);
            isValid = false;
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void setManualActivity() {
        // Blocks duplicate submissions while the call is pending. Only showError turns the button
        // back on, because success finishes the activity.
        mSaveButton.setEnabled(false);
        // enqueue returns at once, and the outcome arrives later through onManualActivityListener.
        serviceManager.getOAKZService()
                .setManualActivity(mUserProfile.getAccessToken(), createManualActivity())
                .enqueue(onManualActivityListener);
    }

    private ManualActivityRq createManualActivity() {
        // The duration is sent in seconds, and the same formatted created-at date fills both date
        // arguments.
        return new ManualActivityRq(Utils.getTimeInSeconds(getTime()), getFormatCreatedAtDate(), getFormatCreatedAtDate());
    }
}

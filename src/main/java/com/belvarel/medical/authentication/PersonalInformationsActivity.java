/*
 * Collects the user's first name, last name and birthday during sign-up and sends them to the
 * server to complete the profile. nextClick checks the fields locally and tracks an "Error
 * Presented" event for each missing one, then fillProfile posts a FillProfileRequest. In the
 * variant where initUI disables editing, getInviteUserInfo requests the profile instead. Both
 * requests share fillProfileCallback, which passes the returned user to finishUserCreating or
 * marks the first reported field as invalid. The three isXErrorShow flags record which error texts
 * are visible, and the text watcher checks them before clearing a name error.
 */
package com.belvarel.medical.authentication;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.ui.DatePickerManager;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.FillProfileResponse;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.FillProfileRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import java.io.IOException;
import java.util.Calendar;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInformationsActivity extends AxialBaseActivity {
    private static final String SCREEN_NAME = "Sign Up - Onboarding";
    private static final String CAUSE = "Missing Information";

    private static final String DETAILS_FIRSTNAME = "First name required";
    private static final String DETAILS_LASTNAME = "Last name required";
    private static final String DETAILS_BIRTHDAY = "Birthday required";

    @Inject
    SharedPersistence mSharedPersistence;

    @Inject
    ServiceManager serviceManager;

    @Inject
    MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.firstname_edit_text)
    EditText mFirstName;

    @BindView(R.id.firstname_error_text_view)
    TextView mFirstNameError;

    @BindView(R.id.lastname_edit_text)
    EditText mLastName;

    @BindView(R.id.lastname_error_text_view)
    TextView mLastNameError;

    @BindView(R.id.birthday_edit_text)
    EditText mBirthday;

    @BindView(R.id.birthday_error_text_view)
    TextView mBirthdayError;

    @BindView(R.id.next_button)
    Button mNextButton;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private DatePickerManager mDatePickerManager;

    /**
     * Each flag is set together with the matching showError call and cleared when the error is
     * hidden, by the text watcher for names and by showDataPiker for the birthday.
     */
    private boolean isFirstNameErrorShow;
    private boolean isLastNameErrorShow;
    private boolean isBirthdayErrorShow;

    /**
     * Shared by fillProfile and getInviteUserInfo, so both flows handle results the same way.
     */
    private Callback<FillProfileResponse> fillProfileCallback = new Callback<FillProfileResponse>() {
        @Override
        public void onResponse(Call<FillProfileResponse> call, Response<FillProfileResponse> response) {
            progressBar.setVisibility(View.GONE);
            // The button is re-enabled before the body is checked, so any response, including an
            // error, lets the user submit again.
            mNextButton.setClickable(true);

            FillProfileResponse result = response.body();
            // Field errors arrive in two forms: a 2xx reply whose body has a non-200 status and
            // error strings, or a non-2xx reply whose error body handleCustomErrors parses.
            if (response.isSuccessful() && result != null) {
                if (result.getStatus() == 200) {
                    UserInfo user = result.getUser();
                    String accessToken = result.getAccessToken();
                    // An empty token in the response leaves the user's token as returned.
                    if (!accessToken.isEmpty()) {
                        user.setAccessToken(accessToken);
                    }
                    user.setHospitalName(result.getHospitalName());
                    finishUserCreating(user, result.getTrustedDeviceToken());
                } else if (!result.getMessage().isEmpty()) {
                    showToast(result.getMessage());
                } else if (!result.getFirstnameError().isEmpty()) {
                    isFirstNameErrorShow = true;
                    showError(result.getFirstnameError(), mFirstName, mFirstNameError);
                } else if (!result.getLastnameError().isEmpty()) {
                    isLastNameErrorShow = true;
                    showError(result.getLastnameError(), mLastName, mLastNameError);
                } else if (!result.getBirthdayError().isEmpty()) {
                    isBirthdayErrorShow = true;
                    showError(result.getBirthdayError(), mBirthday, mBirthdayError);
                }
            } else if (response.errorBody() != null) {
                handleCustomErrors(response);

            }
        }

        @Override
        public void onFailure(Call<FillProfileResponse> call, Throwable t) {
            // Runs when no HTTP response arrives; the same generic toast is shown whatever the
            // throwable is.
            progressBar.setVisibility(View.GONE);
            showToast(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
        }
    };

    /**
     * Reads the error body once; if that read throws, errorResponse stays null and nothing is
     * shown. Field keys are checked in the order firstname, lastname, birthday, and only the first
     * non-null message is displayed. When none of them match, ErrorUtils.getErrorMessage supplies
     * a general toast.
     */
    private void handleCustomErrors(Response response){
        String errorResponse = null;
        try {
            errorResponse = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (errorResponse != null) {

            String firstname = ErrorUtils.getCustomErrorMessage(errorResponse, "firstname_error_message");
            String lastname = ErrorUtils.getCustomErrorMessage(errorResponse, "lastname_error_message");
            String birthday = ErrorUtils.getCustomErrorMessage(errorResponse, "birthday_error_message");

            if(firstname != null){
                isFirstNameErrorShow = true;
                showError(firstname, mFirstName, mFirstNameError);
            } else if (lastname != null){
                isLastNameErrorShow = true;
                showError(lastname, mLastName, mLastNameError);
            }else if(birthday != null){
                isBirthdayErrorShow = true;
                showError(birthday, mBirthday, mBirthdayError);
            }else {
                showToast(ErrorUtils.getErrorMessage(errorResponse));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_informations);
        // Binding must follow setContentView, because it searches the window's views, and must
        // come before initUI, which uses the bound fields.
        ButterKnife.bind(this);
        mFirstName.clearFocus();
        initUI();
    }

    @OnClick(R.id.next_button)
    public void nextClick() {
        // Connectivity is checked only after the form passes, so missing fields are flagged even
        // when offline.
        if (isNameAndBdayFormComplete()) {
            if (Utils.verifyInternetConnection(this)) {
                // The button stays unclickable until fillProfileCallback runs, which blocks a
                // second submission while one is pending.
                mNextButton.setClickable(false);
                fillProfile();
            }
        }
    }

    private void fillProfile() {
        progressBar.setVisibility(View.VISIBLE);
        FillProfileRequest request = new FillProfileRequest();
        request.setFirstName(getFirstName());
        request.setLastName(getLastName());
        // For example, a field value of 03-15-1990 is sent as 1990-03-15.
        String dob = getBirthday();
        // The field shows MM-dd-yyyy; the API expects yyyy-MM-dd
        request.setBirthday(DateConversion.convertStringToString(dob, "MM-dd-yyyy", "yyyy-MM-dd"));

        // The session id comes from the user stored in UserDataDbHelper; fillProfileCallback
        // handles the reply asynchronously.
        serviceManager.getOAKZService().fillProfile(userDataDbHelper.getUserInfo(this).getSessionId(), request).enqueue(fillProfileCallback);
    }

    /**
     * The text watcher does not cover the birthday field, so its error is cleared here when the
     * picker opens. The picker is then preset from getCalendar.
     */
    private void showDataPiker() {
        isBirthdayErrorShow = false;
        hideError(mBirthday, mBirthdayError);
        mDatePickerManager = new DatePickerManager(mBirthday);
        mDatePickerManager.setCalendar(getCalendar());
        mDatePickerManager.show(this);

    }

    /**
     * An empty field falls back to DateConversion.getCalendar(). Otherwise the text is parsed with
     * the same MM-dd-yyyy pattern that fillProfile converts from, so the picker receives the date
     * already entered.
     */
    private Calendar getCalendar() {
        String dob = getBirthday();
        Calendar calendar;
        if (dob.isEmpty()) {
            calendar = DateConversion.getCalendar();
        } else {
            calendar = DateConversion.convertStringToCalendar(dob, "MM-dd-yyyy");
        }
        return calendar;
    }

    private void initUI() {
        
        // In the variant this check selects, the fields are read-only and the profile request is
        // sent at once without user input. Otherwise the fields are editable and get listeners.
        if (Constants.isLumerisApp(this)) {
            enableViewEditing(false);
            getInviteUserInfo();
        } else {
            enableViewEditing(true);
            mFirstName.addTextChangedListener(mTextWatcher);
            mLastName.addTextChangedListener(mTextWatcher);
            // Both focus and click open the picker: the first tap on an unfocused field only gives
            // it focus, and later taps on the focused field arrive as clicks.
            mBirthday.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showDataPiker();
                    }
                }
            });
            mBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDataPiker();
                }
            });
        }

    }

    private void enableViewEditing(boolean isEnable) {
        mFirstName.setEnabled(isEnable);
        mLastName.setEnabled(isEnable);
        mBirthday.setEnabled(isEnable);
    }

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }


    private String getFirstName() {
        return String.valueOf(mFirstName.getText()).trim();
    }

    private String getLastName() {
        return String.valueOf(mLastName.getText()).trim();
    }

    private String getBirthday() {
        return String.valueOf(mBirthday.getText());
    }
    /**
     * All three fields are checked before returning, without stopping at the first gap, so each
     * missing field gets its own error and tracked event. For example, with only the last name
     * filled, two events are sent, two errors are shown and false is returned. Names are trimmed,
     * so a name of only spaces counts as missing; the birthday is not trimmed.
     */
    private boolean isNameAndBdayFormComplete() {

        boolean isFirstNameFilled = true;
        boolean isLastNameFilled = true;
        boolean isBirthdayFilled = true;

        if (getFirstName() == null || getFirstName().length() <= 0) {
            isFirstNameFilled = false;
        }

        if (getLastName() == null || getLastName().length() <= 0) {
            isLastNameFilled = false;
        }

        if (getBirthday() == null || getBirthday().length() <= 0) {
            isBirthdayFilled = false;
        }

        if (!isFirstNameFilled) {
            mMixpanelService.addEvent("Error Presented")
                    .withProperty("Screen Name", SCREEN_NAME)
                    .withProperty("Cause", CAUSE)
                    .withProperty("Details", DETAILS_FIRSTNAME)
                    .track();

            isFirstNameErrorShow = true;
            showError(R.string.firstname_hint, mFirstName, mFirstNameError);
        }

        if (!isLastNameFilled) {
            mMixpanelService.addEvent("Error Presented")
                    .withProperty("Screen Name", SCREEN_NAME)
                    .withProperty("Cause", CAUSE)
                    .withProperty("Details", DETAILS_LASTNAME)
                    .track();
            isLastNameErrorShow = true;
            showError(R.string.lastname_hint, mLastName, mLastNameError);
        }

        if (!isBirthdayFilled) {
            mMixpanelService.addEvent("Error Presented")
                    .withProperty("Screen Name", SCREEN_NAME)
                    .withProperty("Cause", CAUSE)
                    .withProperty("Details", DETAILS_BIRTHDAY)
                    .track();
            isBirthdayErrorShow = true;
            showError(R.string.birthday_hint, mBirthday, mBirthdayError);
        }

        return (isFirstNameFilled && isLastNameFilled && isBirthdayFilled);
    }

    private void showError(int message, EditText editText, TextView errorTextView) {

        showError(getString(message), editText, errorTextView);
    }

    private void showError(String message, EditText editText,  TextView errorTextView) {
        // SRC_ATOP tints the field background red over its existing shape, and hideError restores
        // gray the same way.
        editText.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    private void hideError(EditText editText,  TextView errorTextView) {
        editText.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);
        // INVISIBLE rather than GONE keeps the error row's space, so the layout does not shift
        // when errors appear and disappear.
        errorTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * One watcher is attached to both name fields, so focus decides which field's error to clear.
     * The flags keep hideError from running on every keystroke once the error is gone.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mFirstName.isFocused() && isFirstNameErrorShow) {
                isFirstNameErrorShow = false;
                hideError(mFirstName, mFirstNameError);
            } else if (mLastName.isFocused() && isLastNameErrorShow){
                isLastNameErrorShow = false;
                hideError(mLastName, mLastNameError);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends only the session id, with no typed data, and reuses fillProfileCallback, so server
     * field errors still appear on the disabled fields.
     */
    public void getInviteUserInfo() {
      serviceManager.getInviteOAKZService().fillProfile(userDataDbHelper.getUserInfo(this).getSessionId()).enqueue(fillProfileCallback);
    }
}

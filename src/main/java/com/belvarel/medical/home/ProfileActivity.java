/*
 * Shows and edits the signed-in user's profile. onCreate binds views, sets up the action bar and
 * the image fragment, then requests the profile using the stored access token. A successful
 * response is saved to the database and read back into currentUserProfile, which initUI copies
 * into the fields. Saving rebuilds a UserInfo from the fields, compares it with
 * currentUserProfile, validates it and posts it; the sent copy becomes the new baseline only on
 * confirmed success. Back navigation uses the same comparison to warn about unsaved edits, and a
 * flavor check in Constants turns the email field into a username and locks editing.
 */
package com.belvarel.medical.home;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.ui.DatePickerManager;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.ChangePhoneNumberActivity;
import com.belvarel.medical.authentication.VerificationPasscodeActivity;
import com.belvarel.medical.user.SmallUserImageFragment;
import com.belvarel.medical.user.UserImageFragment;
import com.belvarel.medical.utils.DateConversion;
import com.belvarel.modules.ProfileActivityModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends DeprecatedAxialBaseActivity {
    protected static final String TITLE = "Profile";
    /**
     * Sentinel for no validation message; it works because Android resource ids are never 0.
     */
    private static final int EMPTY_MESSAGE_ID = 0;
    /**
     * Values getGenderString writes into UserInfo's sex; with neither radio checked the value is
     * an empty string.
     */
    private static final String MALE = "M";
    private static final String FEMALE = "F";
    protected static final String ANDROID = "android";
    protected static final String UP = "up";
    protected static final String ID = "id";

    /**
     * updateProfileCallback counts a save as done only when the JSON body's status field equals
     * 200, on top of a successful HTTP response.
     */
    private static final int STATUS_CODE_OK = 200;
    private static final String STATUS_CODE_KEY = "status";


    @Nullable
    private ActionBar actionBar;
    @Nullable
    private View actionBarTitleLayout;
    @Nullable
    private View actionBarHomeButton;

    @Inject
    MixpanelService mMixpanelService;
    @Inject
    UserDataDbHelper userDataDbHelper;

    @BindView(R.id.dobText)
    TextView mDobText;

    @BindView(R.id.emailText)
    TextView mEmailText;

    @BindView(R.id.firstNameText)
    TextView mFirstNameText;

    @BindView(R.id.lastNameText)
    TextView mLastNameText;

    @BindView(R.id.radio_male)
    RadioButton mMaleButton;

    @BindView(R.id.radio_female)
    RadioButton mFemaleButton;

    @BindView(R.id.radio_imperial)
    RadioButton mImperialButton;

    @BindView(R.id.radio_metric)
    RadioButton mMetricButton;

    @BindView(R.id.change_phone_button)
    Button mChangePhoneButton;

    @BindView(R.id.update_pid)
    Button mUpdatePIDButton;

    @BindView(R.id.textView3)
    TextView emailTitle;

    @BindView(R.id.genderLayout)
    LinearLayout genderLayout;

    @BindView(R.id.patient_id_layout)
    LinearLayout patientIdLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.redact_photo_image)
    ImageView redactPhoto;

    /**
     * Last profile taken to match the server. It is null until the first fetch succeeds, and while
     * it is null saving and the unsaved-changes check both do nothing.
     */
    private UserInfo currentUserProfile;
    /**
     * Snapshot of the fields sent by the latest save; it replaces currentUserProfile only when the
     * server confirms.
     */
    private UserInfo localUser;
    private DatePickerManager mDatePickerManager;

    @Inject
    ServiceManager serviceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.right_trans_in, R.anim.left_trans_out);
        // Keeps the keyboard hidden when the screen opens, even though the text fields are
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The spinner stays until initUI hides it, and initUI runs only after a successful profile
        // fetch, so a failed fetch leaves the spinner showing.
        progressBar.setVisibility(View.VISIBLE);

        mMixpanelService.trackScreenView(TITLE);
        initActionBar();

        // The has_pid resource decides whether the patient-id controls exist; when it is false,
        // both the button and the row are removed.
        if (!getResources().getBoolean(R.bool.has_pid)) {
            mUpdatePIDButton.setVisibility(View.GONE);
            patientIdLayout.setVisibility(View.GONE);
        } else {
            patientIdLayout.setVisibility(View.VISIBLE);
            patientIdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPIDActivity();
                }
            });
        }

        // The small image fragment is shown first; onActivityResult swaps in the full
        // UserImageFragment after goals or interests change.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment mImageFragment = new SmallUserImageFragment();
            fragmentTransaction.add(R.id.gender_image_frame, mImageFragment);
            fragmentTransaction.commit();
        }

        // The token is read from the locally stored user, so a user record must already exist in
        // the database at this point.
        getProfile(mOnGetProfileListener, userDataDbHelper.getUserInfo(this)
                .getAccessToken());

        // In that flavor the fields are locked and the date picker is never attached.
        if (Constants.isLumerisApp(this)) {
            disableEditFields();
        } else {
            mDobText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    boolean result = false;
                    switch (motionEvent.getAction()) {
                        // Consuming the press opens the picker and stops the text view's own touch
                        // handling from starting on it.
                        case MotionEvent.ACTION_DOWN:
                            showDataPickerManager();
                            result = true;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return result;
                }
            });
        }
    }

    protected void initActionBar() {
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorActionBarBackground));
        actionBar.setDisplayShowTitleEnabled(true);

        // Looks up the platform's up-button view id by name; getIdentifier returns 0 when no such
        // id exists.
        int homeId = getResources().getIdentifier(UP, ID, ANDROID);

        actionBarTitleLayout = LayoutInflater.from(this).inflate(R.layout.back_toolbar_for_profile, null);
        // Action bars built on a Toolbar have no view with that id; actionBarHomeButton then
        // stays null and the title gets no balancing padding.
        actionBarHomeButton = findViewById(homeId);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    protected void setActionBarCenterTitle() {
        // Does nothing until initActionBar has inflated the title layout.
        if (actionBarTitleLayout != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            TextView actionBarTitle = (TextView) actionBarTitleLayout.findViewById(R.id.title_text);
            actionBarTitle.setText(R.string.profile_title);
            if (actionBarHomeButton != null)
                actionBarHomeButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Right padding equal to the home button's width offsets the button on the left, so
            // the title sits centered. For example, a 48px button gives 48px of right padding, and
            // with no button the padding is 0.
            actionBarTitle.setPadding(0, 0, actionBarHomeButton != null ? actionBarHomeButton.getMeasuredWidth() : 0, 0);
            TextView saveChangeTextView = (TextView) actionBarTitleLayout.findViewById(R.id.save_change);
            // The save view in the custom title is the only caller of updateProfile.
            saveChangeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateProfile();
                }
            });


            actionBarTitleLayout.setPadding(0, 0, (int) getResources().getDimension(R.dimen.profile_actionbar_customview_padding), 0);
            actionBar.setCustomView(actionBarTitleLayout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public List<Object> getModules() {
        return Arrays.<Object>asList(new ProfileActivityModule(this));
    }

    private String getDOB() {
        return mDobText.getText().toString();
    }

    /**
     * An empty field starts the picker at DateConversion's default calendar; otherwise the text is
     * parsed in the MM-dd-yyyy form that initUI writes.
     */
    private Calendar getCalendar() {
        String dob = getDOB();
        final Calendar calendar;
        if (dob.isEmpty()) {
            calendar = DateConversion.getCalendar();
        } else {
            calendar = DateConversion.convertStringToCalendar(dob, "MM-dd-yyyy");
        }
        return calendar;
    }

    private void showDataPickerManager() {
        // A new manager is made on each press, given the date field and seeded with the field's
        // current date.
        mDatePickerManager = new DatePickerManager(mDobText);
        mDatePickerManager.setCalendar(getCalendar());
        mDatePickerManager.show(this);
    }

    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // This runs for every view the activity's inflater creates, so the title setup is
        // repeated. It has no effect before initActionBar has inflated the title layout.
        View view = super.onCreateView(name, context, attrs);
        setActionBarCenterTitle();
        return view;
    }

    /**
     * True only when a profile has loaded and the fields differ from it; the flavor check picks
     * between UserInfo's full equals and the narrower equalsLumeris comparison.
     */
    private boolean needUpdate() {
        if (currentUserProfile == null) {
            return false;
        }
        UserInfo newUser = initLocalUser();
        boolean result = true;
        if (Constants.isLumerisApp(this)) {
            if (currentUserProfile.equalsLumeris(newUser)) {
                result = false;
            }
        } else if (currentUserProfile.equals(newUser)) {
            result = false;
        }
        return result;
    }

    /**
     * Checks run in order and only the first failure is shown, and email is checked only outside
     * that flavor. For example, an empty first name together with a bad email toasts only the
     * first-name message.
     */
    private boolean verificationUser(UserInfo userProfile) {
        int message = EMPTY_MESSAGE_ID;
        String email = userProfile.getEmail();
        boolean isLumeris = Constants.isLumerisApp(this);
        if (userProfile.getFirstName().isEmpty()) {
            message = R.string.first_name_required;
        } else if (userProfile.getLastName().isEmpty()) {
            message = R.string.last_name_required;
        } else if (!isLumeris && email.isEmpty()) {
            message = R.string.email_required;
        } else if (!isLumeris && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            message = R.string.email_invalid;
        }

        if (message != EMPTY_MESSAGE_ID) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        return message == EMPTY_MESSAGE_ID;
    }


    /**
     * Saving is a no-op until a profile has loaded, since there is no baseline to compare against
     * or token to send.
     */
    private void updateProfile() {
        if (currentUserProfile == null) {
            return;
        }
        localUser = initLocalUser();
        // initLocalUser fills only the fields, so the token is copied across; localUser later
        // replaces currentUserProfile and must keep it.
        localUser.setAccessToken(currentUserProfile.getAccessToken());
        // The short-circuit order means validation toasts appear only when online and something
        // has actually changed.
        if (Utils.verifyInternetConnection(this) && needUpdate() && verificationUser(localUser)) {
            serviceManager.getOAKZService().updateProfile(currentUserProfile.getAccessToken(), localUser
                    .getUserJsonObject()).enqueue(updateProfileCallback);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to whichever image fragment currently fills the frame, small or
        // full.
        Fragment userImageFragment = getFragmentManager().findFragmentById(R.id.gender_image_frame);
        if (userImageFragment != null) {
            userImageFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Callback<UserInfo> mOnGetProfileListener = new Callback<UserInfo>() {

        @Override
        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
            // The body is written to the database first and the profile is read back from there,
            // so currentUserProfile reflects what the helper stores, not the raw response.
            if (response.isSuccessful() && response.body() != null) {
                userDataDbHelper.updateUserDataToDb(response.body());
                currentUserProfile = userDataDbHelper.getUserInfo(ProfileActivity.this);
                initUI();
            }
        }

        @Override
        public void onFailure(Call<UserInfo> call, Throwable t) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_with_server), Toast.LENGTH_LONG).show();
        }
    };

    private Callback<JsonObject> updateProfileCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            String resultMessage = "";
            // On success the sent snapshot becomes the new baseline, so needUpdate then reports no
            // changes and back navigation no longer warns.
            if(response.isSuccessful() && response.body().get(STATUS_CODE_KEY).getAsInt() == STATUS_CODE_OK) {
                currentUserProfile = localUser;
                resultMessage = getResources().getString(R.string.updated);
            } else if(response.errorBody() != null) {
                try {
                    String errorBody = response.errorBody().string();
                    resultMessage = ErrorUtils.getErrorMessage(errorBody);
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            } else {
                resultMessage = getResources().getString(R.string.unable_to_save_axial);
            }
            Toast.makeText(getBaseContext(), resultMessage, Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Toast.makeText(getBaseContext(), getString(R.string.error_with_server), Toast.LENGTH_LONG).show();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits a dialog asks first; otherwise HomeActivity is started.
        if (needUpdate()) {
            showWarningDialog();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar's home button takes the same path as the system back key, including
            // the unsaved-changes warning.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.profile_warning_dialog_message)
                .setCancelable(false)
                .setNegativeButton(R.string.profile_warning_dialog_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ProfileActivity.this.finish();
                    }
                })
                .setPositiveButton(R.string.profile_warning_dialog_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void initUI() {
        progressBar.setVisibility(View.GONE);
        // Stores a UserInfo whose only fields set here are the session id, taken from the access
        // token, and the unit setting, which is always written.
        UserInfo newUser = new UserInfo();
        newUser.setSessionId(currentUserProfile.getAccessToken());
        newUser.setMetric(currentUserProfile.isMetric());
        userDataDbHelper.updateUserDataToDb(newUser);
        // The server's yyyy-MM-dd date is shown as MM-dd-yyyy, the form that getCalendar and
        // initLocalUser parse back; for example, 1980-03-15 becomes 03-15-1980.
        final String dobDateStyle = DateConversion.convertStringToString(
                currentUserProfile.getDateOfBirth(),
                "yyyy-MM-dd", "MM-dd-yyyy");
        mDobText.setText(dobDateStyle);
        mEmailText.setText(currentUserProfile.getEmail());
        mFirstNameText.setText(currentUserProfile.getFirstName());
        mLastNameText.setText(currentUserProfile.getLastName());
        // The radio buttons are left untouched when sex is null or empty, so neither is checked
        // and a later save sends an empty sex.
        if (currentUserProfile.getSex() != null && !currentUserProfile.getSex().isEmpty()) {
            boolean isMale = currentUserProfile.isMale();
            mMaleButton.setChecked(isMale);
            mFemaleButton.setChecked(!isMale);
        }

        boolean isMetric = currentUserProfile.isMetric();
        mImperialButton.setChecked(!isMetric);
        mMetricButton.setChecked(isMetric);
        // In that flavor the same text field holds the username, matching how initLocalUser reads
        // it.
        emailTitle.setText(Constants.isLumerisApp(this)? R.string.username : R.string.email);
    }

    @OnClick({R.id.update_conditions, R.id.update_goals, R.id.change_phone_button, R.id.change_passcode_button, R.id.update_pid})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.update_goals:
                startGoalsActivity();
                break;
            case R.id.update_conditions:
                startInterestsActivity();
                break;
            case R.id.change_phone_button:
                startChangePhoneFlow();
                break;
            case R.id.change_passcode_button:
                startChangePasscodeFlow();
                break;
            case R.id.update_pid:
                startPIDActivity();
                break;
        }
    }

    private void startChangePhoneFlow() {
        Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
        startActivity(intent);
    }

    private void startChangePasscodeFlow() {
        Intent intent = new Intent(this, VerificationPasscodeActivity.class);
        startActivity(intent);
    }

    private void startPIDActivity() {
        Intent intent = new Intent(this, SetPIDActivity.class);
        startActivity(intent);
    }

    private void startGoalsActivity() {
        // Goals and interests both return with the same request code, which onActivityResult uses
        // to refresh the image.
        startActivityForResult(new Intent(this, GoalsActivity.class),
                Constants.RESULT_CODE_REFRESH_ACTIVITY);
    }

    private void startInterestsActivity() {
        startActivityForResult(new Intent(this, InterestsActivity.class),
                Constants.RESULT_CODE_REFRESH_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so the image is also refreshed when the child screen was
        // cancelled.
        if (requestCode == Constants.RESULT_CODE_REFRESH_ACTIVITY) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                Fragment newFragment = new UserImageFragment();
                ft.replace(R.id.gender_image_frame, newFragment);
                ft.commit();
            }
        }
    }

    private String getGenderString(boolean isMale, boolean isFemale) {
        String gender = "";
        if (isMale) {
            gender = MALE;
        } else if (isFemale) {
            gender = FEMALE;
        }
        return gender;
    }

    /**
     * Builds a UserInfo from the on-screen fields only, setting no access token. The date is
     * converted back from MM-dd-yyyy to yyyy-MM-dd for the server, the reverse of initUI.
     */
    private UserInfo initLocalUser() {
        UserInfo user = new UserInfo();
        boolean isMetric = mMetricButton.isChecked();
        user.setMetric(isMetric);
        boolean isMale = mMaleButton.isChecked();
        boolean isFemale = mFemaleButton.isChecked();
        String gender = getGenderString(isMale, isFemale);
        user.setSex(gender);

        user.setFirstName(String.valueOf(mFirstNameText.getText()));
        user.setLastName(String.valueOf(mLastNameText.getText()));
        if(Constants.isLumerisApp(this)){
            user.setUsername(String.valueOf(mEmailText.getText()));
        } else {
            user.setEmail(String.valueOf(mEmailText.getText()));
        }
        String dob = getDOB();
        final String dobString = DateConversion.convertStringToString(
                dob,
                "MM-dd-yyyy", "yyyy-MM-dd");
        user.setDateOfBirth(dobString);
        return user;
    }

    private void disableEditFields() {
        mChangePhoneButton.setVisibility(View.GONE);
        mFirstNameText.setFocusable(false);
        mLastNameText.setFocusable(false);
        mDobText.setFocusable(false);
        mEmailText.setFocusable(false);
        // Hiding the gender row also hides the radio buttons, although initLocalUser still reads
        // their checked state.
        genderLayout.setVisibility(View.GONE);
    }

    public void setVisibleProgressBar(boolean isVisible){
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The photo-edit icon is hidden while the bar shows; INVISIBLE keeps its space, so the
        // layout does not shift.
        redactPhoto.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }
}

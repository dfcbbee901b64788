/*
 * A screen for entering one health-journal event. It reads category data from its arguments and
 * collects a name, a start date, an optional end date, notes and an optional uploaded document,
 * then posts the event to a remote service. The start date arrives on the Otto bus as a
 * TrackerEvent, and the uploaded image URL arrives as an ImageEvent posted by the upload callback,
 * so both reach the fragment only while it is registered between onResume and onPause. Image
 * capture runs from a chooser dialog, through permission checks and startActivityForResult, into
 * onActivityResult and an upload. The result of a save goes to healthEventSaveSuccess, which
 * either finishes the activity or restores the form.
 */
package com.belvarel.medical.tracker.health_journal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ui.widget.EditText;
import com.belvarel.common.utils.ImageUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.events.ImageEvent;
import com.belvarel.events.TrackerEvent;
import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.HealthEventCategory;
import com.belvarel.medical.tracker.TrackerLocationActivity;
import com.belvarel.medical.tracker.health_journal.cholesterol.AddCholesterolEventFragment;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddHealthEventFragment extends AxialBaseFragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String BUTTON_TEXT = "EVENT_BUTTON_TEXT";
    private static final String DISPLAY = "EVENT_DISPLAY_NAME";
    private static final String EVENT_NAME = "EVENT_NAME";
    private static final String EXPLANATION = "EVENT_EXPLANATION";
    private static final String HAS_END_DATE = "EVENT_HAS_END_DATE";
    private static final String ICON_ID = "EVENT_ICON_ID";
    private static final String IMAGE_TYPE = "image/*";
    private static final String JPG = ".jpg";
    private static final String IMG = "IMG_";
    private static final String CAMERA_FACING_EXTRAS = "android.intent.extras.CAMERA_FACING";
    private static final String MIXPANEL_TRACKER_ENTRY = "journal Tracker Entry";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final static int PICK_FROM_CAMERA = 0;
    private final static int PICK_FROM_GALLERY = 1;

    protected static final String TAG = "AddHealthEventFragment";
    protected static final String CHOLESTEROL = "cholesterol";
    private final static String IMAGE_URL = "image_url";


    /**
     * Filled by the inject adapter; onCreate reads userDataDbHelper and onResume registers on
     * mBus, so both must be set by then.
     */
    @Inject
    protected Bus mBus;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    protected MixpanelService mMixpanelService;
    @Inject
    ServiceManager serviceManager;

    /**
     * ButterKnife binds these in onCreateView, and the view binding's unbind sets them back to
     * null.
     */
    @BindView(R.id.title)
    protected TextView mTitleView;
    @BindView(R.id.event_icon)
    protected ImageView mEventIconImageView;
    @BindView(R.id.event_title)
    protected TextView mEventTitleView;
    @BindView(R.id.explanation)
    protected TextView mExplanationTextView;

    @BindView(R.id.event_start_date)
    protected EditText mEventStartDateView;
    @BindView(R.id.event_end_date)
    protected EditText mEventEndDateView;
    @BindView(R.id.event_name)
    protected EditText mEventNameView;
    @BindView(R.id.event_notes)
    protected EditText mEventNotesView;
    @BindView(R.id.add_doc)
    protected Button mAddDocButton;
    @BindView(R.id.save)
    protected Button mSaveButton;

    @BindView(R.id.progress_bar_add_health_event)
    protected ProgressBar progressBar;
    @BindView(R.id.scrollview_add_health_event)
    protected ScrollView scrollView;

    protected String mButtonText;
    protected String mDisplayName;
    protected int mEventIconID;
    protected String mEventName;
    protected String mExplanation;
    /**
     * Set only by setStartDate from a bus event, not read from the start-date field; checkFilds
     * blocks a save while it is null.
     */
    protected String mStartDate;
    protected UserInfo mUserProfile;
    /**
     * Stays null until an upload completes; saveEvent attaches it only when it is set.
     */
    protected String mDocumentUrl;
    protected Activity mActivity;


    /**
     * The result is passed as a plain Boolean directly to healthEventSaveSuccess, which also
     * handles any Boolean posted on the shared bus while this fragment is registered.
     */
    private Callback<HealthEvent> addHealthEventCallback = new Callback<HealthEvent>() {
        @Override
        public void onResponse(Call<HealthEvent> call, Response<HealthEvent> response) {
            // A success status with an empty body is still treated as a failed save.
            if (response.isSuccessful() && response.body() != null) {
                Toast.makeText(mActivity, mActivity.getString(R.string.saved), Toast.LENGTH_LONG).show();
                healthEventSaveSuccess(true);
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.could_not_save_server_issue), Toast.LENGTH_LONG).show();
                healthEventSaveSuccess(false);
            }
        }

        @Override
        public void onFailure(Call<HealthEvent> call, Throwable t) {
            Toast.makeText(mActivity, mActivity.getString(R.string.could_not_save_server_issue), Toast.LENGTH_LONG).show();
            healthEventSaveSuccess(false);
        }
    };

    /**
     * The URL is passed on through the bus rather than by a direct call, so it reaches getImageUrl
     * only while this fragment is registered.
     */
    private Callback<JsonObject> imageUploadCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            JsonObject jsonObject = response.body();
            // A failed status, or a body without image_url, falls through with no message to the
            // user.
            if (response.isSuccessful() && jsonObject != null && jsonObject.has(IMAGE_URL)) {
                if (mBus != null) {
                    mBus.post(new ImageEvent(jsonObject.get(IMAGE_URL).getAsString()));
                } else {
                    LogManager.error(TAG, "Error post to bus");
                    Toast.makeText(mActivity, R.string.toast_image_load_error, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            LogManager.error(TAG, "Error sending up file", t);
            Toast.makeText(mActivity, R.string.toast_image_load_error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Index 0 is the camera entry and index 1 the gallery entry of the dialog's string array; if
     * permission is not yet granted, the action resumes in onRequestPermissionsResult.
     */
    private DialogInterface.OnClickListener itemsClickListener = new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                boolean permissionGranted = PermissionUtil.RequestTakePhotoPermission(mActivity);
                if (permissionGranted) {
                    doTakePhotoAction();
                }
            }
            if (which == 1) {
                boolean permissionIsGranted = PermissionUtil.RequestReadPermission(mActivity);
                if (permissionIsGranted) {
                    openGallery();
                }
            }
        }
    };

    private DialogInterface.OnClickListener neutralButtonClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };


    /**
     * A category whose name matches "cholesterol" in any letter case gets an
     * AddCholesterolEventFragment; both kinds receive the same argument bundle.
     */
    public static Fragment newInstance(@NonNull HealthEventCategory category) {
        Fragment fragment;
        if(isCholesterol(category.getName())){
            fragment = new AddCholesterolEventFragment();
        } else {
            fragment = new AddHealthEventFragment();
        }
        Bundle args = new Bundle();
        args.putString(EVENT_NAME, category.getName());
        args.putInt(ICON_ID, category.getOnIconResource());
        args.putString(EXPLANATION, category.getExplanation());
        args.putString(DISPLAY, category.getDisplayName());
        args.putString(BUTTON_TEXT, category.getAddDocButtonLabel());
        args.putBoolean(HAS_END_DATE, category.getHasEndDate());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so the network callbacks and toasts can use the activity after a request returns.
        mActivity = getActivity();
        // mUserProfile supplies the access token for both the save request and the upload request.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            mEventIconID = args.getInt(ICON_ID);
            mEventName = args.getString(EVENT_NAME);
            mExplanation = args.getString(EXPLANATION);
            mDisplayName = args.getString(DISPLAY);

            // A category without its own label falls back to the generic add-picture text.
            String buttonText = args.getString(BUTTON_TEXT);
            if (buttonText == null) {
                buttonText = getString(R.string.add_picture);
            }
            mButtonText = buttonText;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_health_event, container, false);
        ButterKnife.bind(this, rootView);
        initUI();

        return rootView;
    }

    private void initUI() {
        mTitleView.setText(getString(R.string.card_journal));
        mAddDocButton.setText(mButtonText);
        mEventTitleView.setText(mDisplayName);
        mEventIconImageView.setImageResource(mEventIconID);
        mExplanationTextView.setText(mExplanation);
    }

    private void showToast(int message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    private static boolean isCholesterol(String eventName) {
        return CHOLESTEROL.equalsIgnoreCase(eventName);
    }

    /**
     * Both checks run even after the first one fails, so a form missing both the name and the date
     * shows two toasts.
     */
    private Boolean checkFilds(String eventName) {
        Boolean state = true;
        if (StringUtils.isBlank(eventName)) {
            showToast(R.string.event_name_empty);
            state = false;
        }
        if (mStartDate == null) {
            showToast(R.string.event_date_empty);
            state = false;
        }
        return state;
    }

    /**
     * The start date also serves as the created-at value. Empty notes and an empty end date are
     * left unset rather than sent as empty strings.
     */
    protected void saveEvent() {
        String endDate = mEventEndDateView.getText().toString();
        String notes = mEventNotesView.getText().toString();
        HealthEvent mHealthEvent = new HealthEvent(mEventName, mEventNameView.getText().toString(), mStartDate);
        mHealthEvent.setCategoryDisplayName(mDisplayName);
        mHealthEvent.setCreatedAt(mStartDate);

        if (!notes.isEmpty()) {
            mHealthEvent.setNotes(notes);
        }
        if (!endDate.isEmpty()) {
            mHealthEvent.setEndDate(endDate);
        }
        if (mDocumentUrl != null) {
            mHealthEvent.setDocUrl(mDocumentUrl);
        }
        // The reply is handled by addHealthEventCallback, which leads to healthEventSaveSuccess.
        serviceManager.getOAKZService().addHealthEvents(mUserProfile.getAccessToken(), mHealthEvent).enqueue(addHealthEventCallback);
    }

    /**
     * true shows the form and enables saving; false hides the form behind the progress bar while a
     * request runs, so the save button can't start a second save.
     */
    private void changeUIVisibility(boolean state) {
        mSaveButton.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        scrollView.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        progressBar.setVisibility(state ? View.GONE : View.VISIBLE);
        mSaveButton.setEnabled(state);
    }

    @OnClick(R.id.save)
    public void onSaveClick() {
        String eventName = mEventNameView.getText().toString();

        if (Utils.verifyInternetConnection(mActivity)) {
            // Cholesterol events skip the name and date checks entirely. Without a connection
            // nothing more happens here.
            if (isCholesterol(mEventName) || checkFilds(eventName)) {
                changeUIVisibility(false);
                saveEvent();
                hideSoftInput();
            }
        }
    }

    private void doTakePhotoAction() {
        // The camera output path is read back later through Utils.getPhotoPatch, not from the
        // result intent.
        Intent intent = Utils.getPhotoIntentAction(mActivity);
        try {
            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.mypills_photoPickerNotFoundText);
        }
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType(IMAGE_TYPE);
        startActivityForResult(photoPickerIntent, PICK_FROM_GALLERY);
    }

    @OnClick(R.id.add_doc)
    public void selectImage (){
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle(getString(R.string.mypills_method));
        dialog.setItems(getResources().getStringArray(R.array.mypills_add_photo), itemsClickListener);
        dialog.setNeutralButton(R.string.cancel, neutralButtonClickListener);
        dialog.show();
    }

    @OnClick(R.id.close)
    public void close (){
        hideSoftInput();
        mActivity.onBackPressed();
    }

    /**
     * getView() returns null once the view is destroyed, so this needs a live view.
     */
    protected void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lets setStartDate, healthEventSaveSuccess and getImageUrl receive bus
        // events. The date picker is attached only when the host is a TrackerLocationActivity.
        mBus.register(this);
        if(mActivity instanceof TrackerLocationActivity){
            ((TrackerLocationActivity)mActivity).setUpDatePicker(mEventStartDateView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An ImageEvent posted by an upload that finishes after this point is not delivered here,
        // so mDocumentUrl stays unset.
        mBus.unregister(this);
    }



    @Subscribe
    public void setStartDate(TrackerEvent trackerEvent) {
        // Other event types are ignored, and the date picked earlier is kept.
        if (TrackerEvent.EventType.TIME_EVENT == trackerEvent.type) {
            mStartDate = trackerEvent.time;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The request code is compared only after the helper confirms that the permissions were
        // granted.
        boolean arePermissionsGranted = PermissionUtil.ArePermissionsGranted(mActivity, permissions, grantResults, requestCode);
        if (arePermissionsGranted) {
            // 31: camera permission request, 26: read storage permission request
            if (31 == requestCode) {
                doTakePhotoAction();
            } else if (26 == requestCode) {
                openGallery();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void healthEventSaveSuccess(Boolean success) {
        if (success) {
            // Example: category "sleep" gives the screen name "sleepjournal Tracker Entry", with
            // no space between the two parts.
            mMixpanelService.addEvent("Data Entered").withProperty("Screen Name", mEventName.toLowerCase() + MIXPANEL_TRACKER_ENTRY).track();
            mActivity.finish();
        } else {
            changeUIVisibility(true);
            showToast(R.string.error_with_server);
        }
    }


    @Subscribe
    public void getImageUrl(ImageEvent imageEvent) {
        // The next saveEvent attaches this URL to the event.
        mDocumentUrl = imageEvent.imageUrl;
        mAddDocButton.setText(getString(R.string.upload_complete));
    }

    /**
     * An OutOfMemoryError while the multipart body is built is caught and shown as a memory
     * warning instead of ending the app.
     */
    private void uploadImage(String imagePath) {
        try {
            serviceManager.getPlatesService().uploadImage(mUserProfile.getAccessToken(),
                    ImageUtils.composeMultipartImage(imagePath)).enqueue(imageUploadCallback);
        } catch (OutOfMemoryError error) {
            LogManager.error(TAG, "Out of memory uploading image", error);
            UIWarnings.displayGeneralMemoryWarning(mActivity);
        }
    }

    /**
     * Called for gallery results. It reads the MediaStore DATA column from the first row of the
     * returned content URI.
     */
    private String getPathFromGalleryData(Intent data, Context context) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        // With no cursor, or with no row or column as checked below, the caller gets an empty
        // path.
        if (cursor == null) {
            return "";
        }
        String picturePath = "";
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0) {
                picturePath = cursor.getString(columnIndex);
            }
        }
        cursor.close();
        return picturePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. An OK gallery result with null data, or with no activity,
        // still goes to uploadImage with an empty path.
        if (Activity.RESULT_OK == resultCode) {
            String path = "";
            if (requestCode == PICK_FROM_CAMERA) {
                path = Utils.getPhotoPatch();
            } else if (PICK_FROM_GALLERY == requestCode) {
                if (data != null && mActivity != null) {
                    path = getPathFromGalleryData(data, mActivity);
                }
            }
            uploadImage(path);
        }
    }

}

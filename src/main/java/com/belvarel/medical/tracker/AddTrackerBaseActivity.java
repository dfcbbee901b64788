package com.belvarel.medical.tracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Base for activities that add a tracker entry. It holds the tag list, the intent extras and one
 * shared date/time picker dialog. Subclasses supply the tag picker and apply the chosen date in
 * initCreatedAtDate.
 */
public abstract class AddTrackerBaseActivity extends TrackerLocationActivity {

    /**
     * Divisor used by getDoubleValue, so an int of 12345 becomes 123.45.
     */
    private static final double VALUE_TO_DOUBLE = 100.0;

    protected static final String CREATED_AT_EXTRA = "createdAt";
    protected static final String TAGS_EXTRA = "tags";
    private static final String EASY_ADD_EXTRA = "from_easy_add";

    protected boolean mIsFromEasyAdd;

    @Inject
    protected MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;

    protected ArrayList<String> mTags = new ArrayList<String>();
    protected Bundle mExtras;

    protected AlertDialog dialog;
    protected LinearLayout layout;
    protected UserInfo mUserProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras can be null when the activity is started without any; mIsFromEasyAdd then stays
        // false.
        mExtras = getIntent().getExtras();

        if(mExtras != null) {
            mIsFromEasyAdd = mExtras.getBoolean(EASY_ADD_EXTRA, false);
        }

        // userDataDbHelper must already be injected at this point.
        mUserProfile = userDataDbHelper.getUserInfo(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent and reused as the picker dialog's view; the Set button
        // reads from this same instance.
        layout = (LinearLayout) inflater.inflate(R.layout.datetime_picker,
                null);
    }

    /**
     * Initialize tags from extra constants.
     */
    protected void initTagsFromExtra() {
        // Requires mExtras to be non-null; a missing tags array adds nothing.
        String[] extraTags = mExtras.getStringArray(TAGS_EXTRA);

        if (extraTags != null) {
            // Appends without removing duplicates, so tags from the extra come before any added
            // later by initTagPicker.
            Collections.addAll(mTags, extraTags);
        }
    }

    /**
     * Builds the dialog but does not show it. Call after onCreate, because layout is inflated
     * there.
     */
    protected void initDataTimePickerDialog() {

        // build the dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setNegativeButton(R.string.cancel, cancelClickListener);
        builder.setPositiveButton(R.string.set, setClickListener);

        // Setting some logic for date picker in data picker dialog.
        initMinMaxDataPicker(layout);
        dialog = builder.create();
        dialog.setTitle(R.string.date_time);
    }

    /**
     * Sets min and max selection limit for date picker.
     * @param layout layout containing the DatePicker view
     */
    protected void initMinMaxDataPicker(LinearLayout layout) {
        DatePicker dateField = (DatePicker) layout.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        // Max must be set before the calendar is moved back, since the same Calendar gives both
        // limits. The range runs from 30 days before now up to now.
        dateField.setMaxDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DATE, -30);
        dateField.setMinDate(calendar.getTimeInMillis());
    }

    /**
     * Hides keyboard
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getTagPicker must return a view attached to a window, or there is no token to hide
        // against.
        imm.hideSoftInputFromWindow(getTagPicker().getWindowToken(), 0);
    }

    /**
     * Adding default tags into tag picker.
     *
     * @param res array that contains default tags in strings
     */
    protected void initTagPicker(int res) {
        // Appends to mTags, so calling this twice duplicates the defaults. The picker receives the
        // same list instance, not a copy.
        mTags.addAll(new ArrayList<String>(Arrays.asList(getResources().getStringArray(res))));
        TagPickerView tagPicker = getTagPicker();
        tagPicker.setAvailableTags(mTags);
        tagPicker.setAdapterResource(R.layout.available_tag);
    }

    /**
     * The screen name sent is the same for every subclass. The same string resource is used for
     * the event details and the toast.
     */
    protected void trackErrorInMixpanel(int res) {
        mMixpanelService.addEvent("Error Presented").withProperty("Screen Name", "Cardio Tracker")
                .withProperty("Cause", "Missing Information").withProperty("Details", getString(res))
                .track();
        showToast(res);
    }

    /**
     * Sets created at date.
     */
    protected abstract void initCreatedAtDate();

    /**
     * Returns tag picker.
     * @return {@link com.belvarel.common.ui.TagPickerView}
     */
    protected abstract TagPickerView getTagPicker();

    /**
     * Returns value as double.
     *
     * @param value value as int
     * @return value as double
     */
    protected double getDoubleValue(int value) {
        // For example, 250 becomes 2.5.
        return value / VALUE_TO_DOUBLE;
    }

    /**
     * OnClickListener for cancel button in date pick dialog.
     */
    private DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * OnClickListener for set button in date pick dialog.
     */
    private DialogInterface.OnClickListener setClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // The picker values are handled first, then the subclass hook runs.
            initDateTimePicker(layout);
            initCreatedAtDate();
        }
    };

    /**
     * This listener is used by tags in the adding activities.
     */
    protected View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {

        /**
         * This callback is called when the tag's focus changes.
         */
        public void onFocusChange(View view, boolean hasFocus) {
            // Attach only to AutoCompleteTextView instances; any other view throws
            // ClassCastException. Validation runs both when focus is gained and when it is lost.
            AutoCompleteTextView textView = (AutoCompleteTextView) view;
            textView.performValidation();
        }
    };
}

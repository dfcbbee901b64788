/*
 * Shows the user's notifications and surveys fetched from the server, and can first open one
 * notification by id before showing the list. onCreate picks an id from the intent extra or the
 * last stored push id and calls loadNotifications; notificationCallback either opens that item
 * through showNotificationsOrSurveys or falls back to loadList. loadList feeds surveysCallback,
 * which refills the adapter's shared list through updateListView. The showList flag decides
 * whether onResume reloads the list. Surveys open in the SurveyMonkey SDK under request code
 * SHOW_SURVEY; their status goes to the server before launch and again in onActivityResult, and
 * each successful status change reloads the list through emptyCallback.
 */
package com.belvarel.notification.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.notification.entity.NotificationMessage;
import com.belvarel.notification.entity.Surveys;
import com.belvarel.notification.ui.adapters.NotificationsSurveysListAdapter;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonObject;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;
import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsSurveysListActivity extends AxialBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * ANDROID, ID and UP together look up the platform up-button id in initActionBar; ID also
     * names the intent extra that carries a message id.
     */
    private static final String ANDROID = "android";
    private static final String ID = "id";
    private static final String UP = "up";
    /**
     * Keys of the JSON sent to the server and the survey SDK, and of the respondent JSON read
     * back.
     */
    private static final String USER_SURVEY_ID = "user_survey_id";
    private static final String COMPL_STATUS = "completion_status";
    private static final String RESPONSE_STATUS = "response_status";
    /**
     * Keys of the extras in the result Intent returned by the survey activity.
     */
    private static final String SM_RESPONDENT = "smRespondent";
    private static final String SM_ERROR = "smError";

    /**
     * Request code passed to the survey SDK and matched in onActivityResult.
     */
    private static int SHOW_SURVEY = 1;
    /**
     * Status sent before a survey opens, so the server sees it as started even if the user leaves
     * early.
     */
    private static String PARTIAL = "partial";
    @Nullable
    private ActionBar actionBar;
    @Nullable
    private View actionBarTitleLayout;
    private View actionBarHomeButton;
    private String currentSurveyID;
    private UserInfo mUserProfile;
    /**
     * onResume reloads the list only when this is true; it stays false while a notification opened
     * by id is still being fetched.
     */
    private boolean showList;
    private SurveyMonkey sdkInstance = new SurveyMonkey();

    /**
     * The adapter holds this same list object, so updateListView changes it in place instead of
     * replacing it.
     */
    private ArrayList<NotificationMessage> mNotifSurvList = new ArrayList<>();
    private NotificationsSurveysListAdapter mNotificationsSurveysListAdapter;

    private ProgressBar mProgressBar;

    private ListView mNotifSurvListView;
    private TextView mPlaceholder;

    @Inject
    MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    SharedPersistence sharedPersistence;

    @Inject
    ServiceManager serviceManager;

    /**
     * Used after a survey status change; a successful reply reloads the list so the new status
     * shows. A failure is only logged.
     */
    public Callback<ArrayList<String>> emptyCallback = new Callback<ArrayList<String>>() {
        @Override
        public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
            if (response.isSuccessful()) {
                loadList();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<String>> call, Throwable t) {
            LogManager.error("error", t + "");

        }
    };

    private Callback<ArrayList<NotificationMessage>> surveysCallback = new Callback<ArrayList<NotificationMessage>>() {
        @Override
        public void onResponse(Call<ArrayList<NotificationMessage>> call, Response<ArrayList<NotificationMessage>> response) {

            // Hidden before the outcome is checked, so a failed or empty reply leaves the old list
            // without a spinner or dialog.
            mProgressBar.setVisibility(View.GONE);
            ArrayList<NotificationMessage> notifSurvList = response.body();
            if (response.isSuccessful() && notifSurvList != null) {
                // Set so later onResume calls refresh the list.
                showList = true;
                updateListView(notifSurvList);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<NotificationMessage>> call, Throwable t) {
            // The dialog's retry button calls loadList again.
            showServerConnectErrorDialog();
            mProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * If the notification has content it is opened. An error reply, a missing body or content, or
     * a network failure falls back to loading the whole list.
     */
    private Callback<NotificationMessage> notificationCallback = new Callback<NotificationMessage>() {
        @Override
        public void onResponse(Call<NotificationMessage> call, Response<NotificationMessage> response) {
            NotificationMessage notifications = response.body();
            if (response.isSuccessful() && notifications != null) {
                if (notifications.getContent() != null) {
                    showNotificationsOrSurveys(notifications);
                    // Set after opening the item, so when the user returns, onResume loads the
                    // list instead of the screen staying empty.
                    showList = true;
                } else {
                    loadList();
                }
            } else {
                loadList();
            }
        }

        @Override
        public void onFailure(Call<NotificationMessage> call, Throwable t) {
            loadList();
        }
    };

    /**
     * A null or empty id makes onCreate fall back to the last stored push id.
     */
    public static Intent newIntent(Context context, String messageId) {
        return new Intent(context, NotificationsSurveysListActivity.class).putExtra(ID, messageId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_notifications_surveys_list);

        mNotifSurvListView = (ListView) findViewById(R.id.notifications_surveys_list);
        mProgressBar = (ProgressBar) findViewById(R.id.notifications_progress);
        mPlaceholder = (TextView) findViewById(R.id.placeholder);

        initActionBar();

        mUserProfile = userDataDbHelper.getUserInfo(this);

        // Opening this screen clears the unread flag.
        sharedPersistence.setFlagHasUnreadNotifications(false);
        String lastNotificationsId = sharedPersistence.getLastPushNotificatoinsId();
        String currentNotificationsId = getIntent().getStringExtra(ID);
        // The intent id wins over the stored push id. With neither, showList is set here and the
        // onResume that follows onCreate loads the list.
        if (currentNotificationsId != null && !currentNotificationsId.isEmpty()) {
            loadNotifications(currentNotificationsId);
        } else if (lastNotificationsId != null && !lastNotificationsId.isEmpty()) {
            loadNotifications(lastNotificationsId);
        } else {
            showList = true;
        }

        mMixpanelService.trackScreenView(getString(R.string.notifications));
        mNotifSurvListView.setOnItemClickListener(this);

        mNotificationsSurveysListAdapter = new NotificationsSurveysListAdapter(this, mNotifSurvList);
        mNotifSurvListView.setAdapter(mNotificationsSurveysListAdapter);

        // Stays visible until surveysCallback hides it; when a notification is opened directly, it
        // stays up until the list loads on return.
        mProgressBar.setVisibility(View.VISIBLE);
        Utils.verifyInternetConnection(this);
    }

    /**
     * Runs whenever the activity inflates a view; setActionBarCenterTitle does nothing until
     * initActionBar has found the home button.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);
        setActionBarCenterTitle();
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showList){
            loadList();
        }
    }

    /**
     * Back and the up button both finish this screen and open HomeActivity, not the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startActivity(new Intent(this, HomeActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorActionBarBackground));
        actionBar.setDisplayShowTitleEnabled(true);
        // Looks up the platform's up-button id by name; if no view has that id,
        // actionBarHomeButton stays null and the title is not centred.
        int homeId = getResources().getIdentifier(UP, ID, ANDROID);
        actionBarTitleLayout = LayoutInflater.from(this).inflate(R.layout.back_toolbar, null);
        actionBarHomeButton = findViewById(homeId);
    }

    private void setActionBarCenterTitle() {
        if (actionBarHomeButton != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            TextView titleTextView = (TextView) actionBarTitleLayout.findViewById(R.id.title_text);
            titleTextView.setText(R.string.notification_list_screen_title);
            actionBarHomeButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The title spans the full screen width, and right padding equal to the home button's
            // width balances the button on the left. For example, a 48 px button on a 1080 px
            // screen gives a 1080 px title with 48 px right padding.
            titleTextView.setPadding(0, 0, actionBarHomeButton.getMeasuredWidth(), 0);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setWidth(metrics.widthPixels);
            actionBar.setCustomView(actionBarTitleLayout);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    private void updateListView(ArrayList<NotificationMessage> notifSurvList) {
        // Clearing and refilling in place keeps the adapter's reference valid before
        // notifyDataSetChanged.
        mNotifSurvList.clear();
        mNotifSurvList.addAll(notifSurvList);
        // The placeholder shows only when the list is empty.
        mPlaceholder.setVisibility((!mNotifSurvList.isEmpty() && mNotifSurvList.size() != 0) ? View.GONE : View.VISIBLE);
        mNotificationsSurveysListAdapter.notifyDataSetChanged();
    }

    public void loadList() {
        // Needs mUserProfile from onCreate for the access token; surveysCallback handles the
        // result.
        serviceManager.getOAKZService().loadNotificationsSurveysList(mUserProfile.getAccessToken(), getString(R.string.bundle_id), true).enqueue(surveysCallback);
    }

    private void showServerConnectErrorDialog() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.axial_connection_error))
                .setMessage(getResources().getString(R.string.dialog_alert_title))
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry requests the list again and closes the dialog.
                        loadList();
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void loadNotifications(String notificationsId) {
        serviceManager.getOAKZService().getNotifications(mUserProfile.getAccessToken(), notificationsId).enqueue(notificationCallback);
    }

    private void showNotification(NotificationMessage notificationMessage) {
        // The content id is passed as a string, with the content, to NotificationActivity.
        Intent resultIntent = NotificationActivity.newIntent(this, notificationMessage.getContent(), String.valueOf(notificationMessage.getContentId()));
        startActivity(resultIntent);
    }

    /**
     * Sends {"response_status": status} for currentSurveyID, so showNotificationsOrSurveys must
     * have set that id first; success reloads the list through emptyCallback.
     */
    private void changeSurveysStatus(String status) {
        JsonObject regJson = new JsonObject();
        regJson.addProperty(RESPONSE_STATUS, status);
        serviceManager.getOAKZService().changeSurveyStatus(mUserProfile.getAccessToken(), currentSurveyID, regJson).enqueue(emptyCallback);
    }

    /**
     * Marks the survey partial, then opens the SDK activity with user_survey_id as extra data. The
     * SDK opens only if the connection check passes; in that case the list stays disabled and the
     * spinner stays visible until onActivityResult.
     */
    private void showSurvey(String surveysHash){
        changeSurveysStatus(PARTIAL);
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put(USER_SURVEY_ID, currentSurveyID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Utils.verifyInternetConnection(NotificationsSurveysListActivity.this)) {
            mProgressBar.setVisibility(View.VISIBLE);
            mNotifSurvListView.setEnabled(false);
            sdkInstance.startSMFeedbackActivityForResult(this, SHOW_SURVEY, surveysHash, json);
        }
    }

    /**
     * Surveys record their id first. A completed survey shows a toast and reloads the list; an
     * open survey is marked read and launched. Any other message opens in NotificationActivity.
     */
    public void showNotificationsOrSurveys(NotificationMessage notificationMessage) {
        if (notificationMessage.isSurvey()) {
            Surveys currentSurvey = notificationMessage.getSurvey();
            currentSurveyID = String.valueOf(currentSurvey.getId());

            if (currentSurvey.isCompleted()) {
                Toast.makeText(this, getString(R.string.survey_completed), Toast.LENGTH_LONG).show();
                loadList();
            } else {
                // Marks the notification read by its content id before the survey opens.
                serviceManager.getOAKZService().readNotification(mUserProfile.getAccessToken(), String.valueOf(notificationMessage.getContentId())).enqueue(emptyJsonCallback);
                showSurvey(currentSurvey.getHash());
            }
        } else {
            showNotification(notificationMessage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showNotificationsOrSurveys(mNotificationsSurveysListAdapter.getItem(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The spinner and the list are restored for every result code, including cancel.
        if (requestCode == SHOW_SURVEY) {
            mProgressBar.setVisibility(View.GONE);
            mNotifSurvListView.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                // No SMError extra means the survey was submitted.
                SMError e = (SMError) data.getSerializableExtra(SM_ERROR);
                if (e == null) {
                    Toast.makeText(this, getString(R.string.send_surveys_toast), Toast.LENGTH_LONG).show();
                    try {
                        // The respondent extra is JSON; its completion_status is sent as the new
                        // response_status, replacing the earlier partial.
                        changeSurveysStatus(new JSONObject(data.getStringExtra(SM_RESPONDENT)).getString(COMPL_STATUS));
                    } catch (JSONException exp) {
                        exp.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                }
            }
        }
    }
}

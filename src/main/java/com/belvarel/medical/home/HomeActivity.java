/*
 * Runs the app's home screen. onCreate wipes legacy unencrypted data once and checks whether this
 * version is blocked. It then wraps the window in a drawer and builds the side menu, tracker
 * strip, top grid menu and news lists. onResume refreshes the profile, feeds and
 * unread-notification count. Retrofit callbacks held in fields carry network results back into the
 * shared lists, adapters and flags, while mUserProfile and SharedPersistence decide between
 * logged-in and guest behaviour. Constants flavour checks choose which feeds load, which menu
 * arrays are used and how drawer items launch, and no @BindView field may be touched before
 * ButterKnife.bind in onCreate.
 */
package com.belvarel.medical.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvarel.adapters.GridMenuAdapter;
import com.belvarel.adapters.HealthTrackerMenuAdapter;
import com.belvarel.adapters.HospitalMenuAdapter;
import com.belvarel.adapters.TrackersAdapter;
import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.ExpandableHeightGridView;
import com.belvarel.common.ExpandableHeightListView;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.Notifications;
import com.belvarel.medical.BuildConfig;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.challenge.CallToActionsActivity;
import com.belvarel.medical.database.DBSQLite;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.models.CustomActionDataModel;
import com.belvarel.medical.models.HealthLibItem;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.medical.models.TrackerView;
import com.belvarel.medical.news.NewsAdapter;
import com.belvarel.medical.news.NewsArticleActivity;
import com.belvarel.medical.news.NewsArticleAdapter;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment;
import com.belvarel.medical.utils.MenuConflater;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PushDeviceRequest;
import com.belvarel.network.responses.BlockStatusResponse;
import com.belvarel.network.responses.NotificationsCountResponse;
import com.belvarel.notification.events.NotificationReceivedEvent;
import com.belvarel.notification.ui.NotificationsSurveysListActivity;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.sqlcipher.database.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AxialBaseActivity implements NewsAdapter.OnNewsClickListener {

    /**
     * Length in milliseconds of the tracker strip's slide-in animation built in initTrackers.
     */
    private static final int DURATION = 1200;

    /**
     * ACO, VISITORS and CONTACT are values that initIntentData writes to the TYPE extra.
     */
    private static final String ACO = "aco";

    private static final String VISITORS = "visitors";

    private static final String CONTACT = "contact";

    /**
     * Menu titles matched in click and initIntentData with equals or case-sensitive contains, so
     * SERVICES and SERVICES_2 each match only their own capitalisation of "and".
     */
    private static final String ACTIVITIES = "Activities";

    private static final String LOCATION_HOURS = "Locations And Hours";

    private static final String SERVICES = "Services and Resources";

    private static final String SERVICES_2 = "Services And Resources";

    private static final String LOCATIONS = "Locations";

    private static final String URGENT_CARE = "Urgent Care Locations";

    private static final String CATEGORY_CARE = "urgent_care";

    /**
     * Name fragments protected during the one-time folder wipe: any file whose name contains one
     * of these three is kept.
     */
    private static final String SHARED_PREFERENCE_FILTER = "SHARED_PREFERENCE";

    private static final String COM_GOOGLE_FILTER = "com.google";

    private static final String COM_MIXPANEL_FILTER = "com.mixpanel";

    /**
     * Appended to the parent of getFilesDir(), the app's data directory, to reach its cache
     * folder; SHARED_PREFS does the same for the shared_prefs folder.
     */
    private static final String CACHE = "/cache";

    /**
     * Run once by clearInsuranceInfo; IF EXISTS keeps it harmless when the table is already gone.
     */
    private static final String DELETE_INSURANCE_QUERRY = "DROP TABLE IF EXISTS INSURANCE";

    /**
     * Substrings of a grid item's action string; the grid click handler uses them to require
     * login, or to ignore items that would reopen this screen.
     */
    private static final String CALL_TO_ACTIONS_ACTIVITY = "CallToActionsActivity";

    private static final String HOME_ACTIVITY = "HomeActivity";

    private static final String HOME_SCREEN = "Home Screen";

    private static final String SHARED_PREFS = "/shared_prefs";

    private static final String FROM_UPPERCASE = "FROM";

    private static final String ATLANTIC_ACO = "Atlantic ACO";

    /**
     * Extra keys placed on intents by initIntentData and startNewArticleActivity.
     */
    private static final String TITLE = "title";

    private static final String CATEGORY = "CATEGORY";

    private static final String TYPE = "type";

    private static final String SOURCE = "SOURCE";

    /**
     * Tag shared by initSnapshot and clearSnapshot so that the pair can find and remove the same
     * fragment.
     */
    private static final String SNAPSHOT = "SNAPSHOT";

    @Inject
    SharedPersistence sharedPersistence;

    @Inject
    UserDataDbHelper userDataDbHelper;

    /**
     * Backing lists of the two NewsArticleAdapter instances created in initNews; the callbacks
     * clear and refill these same objects, so the fields are never reassigned.
     */
    private ArrayList<NewsArticle> mNewsArticles = new ArrayList<>();

    private ArrayList<NewsArticle> mFbArticles = new ArrayList<>();

    private SparseArray<Fragment> mFragmentArray = new SparseArray<>();

    /**
     * Side-menu actions in display order: setupSideMenuContents rebuilds them,
     * modifyListForAdapter reads them, and the notification callback writes a count onto index 1.
     */
    private List<CustomAction> mCustomActions = new ArrayList<>();

    private FragmentManager mFragManager = getFragmentManager();


    @Inject
    ServiceManager serviceManager;

    /**
     * Profile loaded from the encrypted database in onCreate and replaced by
     * mOnGetProfileListener; every logged-in check in this class reads isUserLoggedIn from it.
     */
    private UserInfo mUserProfile;

    @BindView(R.id.news_list)
    ExpandableHeightListView mNewsList;

    @BindView(R.id.fb_list)
    ExpandableHeightListView mFbList;

    @BindView(R.id.gridview)
    ExpandableHeightGridView mGridView;

    @BindView(R.id.progress_bar1)
    ProgressBar mProgressBarOne;

    @BindView(R.id.progress_bar2)
    ProgressBar mProgressBarTwo;

    @BindView(R.id.news_recycle)
    ExpandableHeightListView newsRecycle;

    @BindView(R.id.trackers)
    RecyclerView mTrackerList;

    @BindView(R.id.headerNews)
    AppCompatTextView headerNews;

    @Inject
    MixpanelService mMixpanelService;

    @BindView(R.id.drawer_top)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.left_drawer)
    RecyclerView mDrawerList;

    @BindView(R.id.badge_image)
    ImageView mBadge;

    private NewsArticleAdapter mFbAdapter;

    private NewsArticleAdapter mNewsArticleAdapter;

    /**
     * Replaced on each setUpTopDrawer call; the notification callback sets a badge on its position
     * 0.
     */
    private HealthTrackerMenuAdapter mGridAdapter;

    private ProgressDialog progressDialog;

    /**
     * Built only when a block status applies; onPause dismisses it and onResume shows it again, so
     * it reappears after every resume.
     */
    private AlertDialog blockDialog;

    private int countMessage;

    private NewsAdapter newsAdapter;

    private HospitalMenuAdapter mHospitalMenuAdapter;

    /**
     * Tracker icons from initTrackersArray; a tracker's position in this list is the value
     * onTrackerClickListener passes to TrackerActivity.
     */
    private List<TrackerView> trackerViewList;

    private TrackersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads SQLCipher's native libraries; this must come before the encrypted user database is
        // read two lines below.
        SQLiteDatabase.loadLibs(this);
        // Undone in onDestroy; while registered, onEventMainThread receives each
        // NotificationReceivedEvent.
        EventBus.getDefault().register(this);
        // Read once here; the guest-versus-user branches below use this object until the profile
        // callback replaces it.
        mUserProfile = userDataDbHelper.getUserInfo(this);
        trackInMixpanel();
        // Can finish this activity and open the welcome screen when no trusted device is stored;
        // the rest of onCreate still runs afterwards.
        checkAppVersion();
        // Must come before setContentView: it moves the window's content root into the drawer, so
        // the layout set next lands inside the drawer's container.
        initDrawerUI();
        setContentView(R.layout.activity_home);
        // Binds the @BindView fields from activity_home, so it must follow setContentView and
        // precede every step below that touches a view.
        ButterKnife.bind(this);
        initTrackersArray();
        checkNotifications();
        // Creates mHospitalMenuAdapter, which setupSideMenuContents below needs for swapData.
        initDrawer();
        // The news adapters exist only under this condition; refresh tests the same condition
        // before loading feeds, so the news callbacks never run without them.
        if (!Constants.isProviderApp(this) && !Constants.isLumerisApp(this))
            initNews();
        // Both the token upload and the challenge prompt need a connection and a logged-in user.
        if (Utils.verifyInternetConnection(this) && mUserProfile.isUserLoggedIn()) {
            updateFirebaseTokenIfNeed();
            checkJoinChallenge();
        }
        setupSideMenuContents();
        initTrackers();
        setUpTopDrawer();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends any queued Mixpanel events before the activity goes away.
        mMixpanelService.flush();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise finishAffinity closes this activity and
        // those below it in the task.
        if (mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawers();
        else
            finishAffinity();
    }

    @Override
    protected void onPause() {
        // Removes the snapshot fragment that onResume adds again, so repeated pause and resume
        // cycles never stack copies.
        clearSnapshot();
        // The dialog is dismissed but the field is kept, so onResume can show it again.
        if (blockDialog != null)
            blockDialog.dismiss();
        closeProgressDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        updateUnreadNotificationsCount();
        if (blockDialog != null)
            blockDialog.show();
        // Logged-in users get a profile refresh and a feed reload, guests who skipped sign-up
        // still get the feeds, and other guests get neither.
        if (mUserProfile.isUserLoggedIn()) {
            sharedPersistence.setUserLoggedIn(true);
            getProfile(mOnGetProfileListener, mUserProfile.getAccessToken());
            refresh();
        } else if (sharedPersistence.isSignupSkipped())
            refresh();
        initSnapshot();
        super.onResume();
    }

    @OnClick(R.id.drawer_image_container)
    public void onDriverLogoClick() {
        mDrawerLayout.openDrawer(Gravity.START);
        if (mUserProfile.isUserLoggedIn())
            updateUnreadNotificationsCount();
    }

    @OnClick(R.id.btnAdded)
    protected void onAddedClick() {
        if (Utils.verifyInternetConnection(this))
            handleEasyAdd();
    }

    private void clearSnapshot() {
        Fragment snapshotFragment = mFragManager.findFragmentByTag(SNAPSHOT);
        if (snapshotFragment != null)
            mFragManager.beginTransaction().remove(snapshotFragment).commit();
    }

    /**
     * Second stage of the feed chain: contentFeedCallback calls this only in the newsRecycle
     * flavour, and facebookCallback then fills mFbList.
     */
    private void loadFacebookNewAtlantic() {
        serviceManager.getPlatesService().getFacebookNews().enqueue(facebookCallback);
    }

    /**
     * Guests go to the welcome screen with its hint and this screen finishes; logged-in users get
     * the tracker overlay.
     */
    private void handleEasyAdd() {
        if (!mUserProfile.isUserLoggedIn()) {
            showWelcomeScreen(true);
            finish();
        } else
            startActivity(new Intent(this, TrackerOverlayActivity.class));
    }

    private void updateFirebaseTokenIfNeed() {
        boolean fire = FirebaseInstanceId.getInstance().getInstanceId() != null;
        boolean share = !sharedPersistence.isFirebaseShouldBeUpdated();
        Log.e("firebase", String.valueOf(fire));
        Log.e("share", String.valueOf(share));
        if (FirebaseInstanceId.getInstance().getInstanceId() != null && !sharedPersistence.isFirebaseShouldBeUpdated()) {
            sendPushDeviceId();
        }
    }

    public void sendPushDeviceId() {
        final String[] mToken = new String[1];
        final PushDeviceRequest request = new PushDeviceRequest();
        request.setAppId(getString(R.string.bundle_id));
        request.setPlatform("android");
        request.setAccessToken(mUserProfile.getAccessToken());
        // Token retrieval is asynchronous; the listener is scoped to this activity, and on success
        // it hands the token to sendPush.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                mToken[0] = instanceIdResult.getToken();
                sendPush(mToken[0]);
            }
        });
    }

    public void sendPush(String mToken) {
        PushDeviceRequest request = new PushDeviceRequest();
        request.setAppId(getString(R.string.bundle_id));
        request.setPlatform("android");
        request.setAccessToken(mUserProfile.getAccessToken());
        request.setRegistrationId(mToken);
        request.setTimeZone(getTimeZone());
        // Sends the token together with the app id, platform, access token and time zone;
        // pushCallback records success in SharedPersistence.
        serviceManager.getOAKZService().pushDeviceId(request).enqueue(pushCallback);
    }

    private void checkJoinChallenge() {
        // Opens the call-to-actions screen only in one flavour, only when the from extra says
        // login, and only for a user without an organization.
        if (Constants.isSalinas(this) && "login".equals(getIntent().getStringExtra("from")) && !mUserProfile.isHasOrganization())
            startActivity(new Intent(this, CallToActionsActivity.class));
    }

    private void updateUnreadNotificationsCount() {
        // notificationCallback applies the result; this fetch also runs on resume, on drawer open
        // and on each NotificationReceivedEvent.
        serviceManager
                .getOAKZService()
                .getUnreadNotificationsSurveysCount(mUserProfile.getAccessToken(), getString(R.string.bundle_id))
                .enqueue(notificationCallback);
    }

    private void initRecycleView() {
        // Switches the news area to newsRecycle: the two other lists are hidden, and the header
        // shows until contentFeedCallback finds the feed empty.
        newsAdapter = new NewsAdapter(this);
        newsRecycle.setExpanded(true);
        newsRecycle.setAdapter(newsAdapter);
        newsAdapter.setListener(this);
        mFbList.setVisibility(View.GONE);
        mNewsList.setVisibility(View.GONE);
        newsRecycle.setVisibility(View.VISIBLE);
        headerNews.setVisibility(View.VISIBLE);
    }

    private void initDrawer() {
        // Stores the menu array ids that setUpTopDrawer reads back; this runs before the first
        // setUpTopDrawer call in onCreate.
        if (Constants.isLumerisApp(this))
            initDrawerActions();
        mHospitalMenuAdapter = new HospitalMenuAdapter(this, mUserProfile, onMenuItemClickListener);
        mDrawerList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mDrawerList.getContext(), DividerItemDecoration.VERTICAL);
        mDrawerList.addItemDecoration(dividerItemDecoration);
        mDrawerList.setAdapter(mHospitalMenuAdapter);
        for (CustomAction bean : mCustomActions) {
            Fragment mFragment = bean.getFragment();
            if (mFragment != null)
                mFragmentArray.append(mFragment.getId(), mFragment);
        }
    }

    private void initDrawerActions() {
        // Each setting picks the first or second family of resource arrays depending on isPCJ;
        // setUpTopDrawer reads the activity, text and transparent-icon ids back.
        sharedPersistence.setInvitationHospitalType(mUserProfile.isPCJ() ? R.array.hospital_first_type_menu_activity : R.array.hospital_second_type_menu_activity);

        sharedPersistence.setInvitationTextType(mUserProfile.isPCJ() ? R.array.hospital_menu_first_type : R.array.hospital_menu_second_type);

        sharedPersistence.setInvitationIconType(mUserProfile.isPCJ() ? R.array.hospital_menu_icon_first_type : R.array.hospital_menu_icon_second_type);

        sharedPersistence.setInvitationTransparentType(mUserProfile.isPCJ() ? R.array.hospital_menu_transparent_icons_first_type
                : R.array.hospital_menu_transparent_icons_second_type
        );

        sharedPersistence.setInvitationMixPanelType(mUserProfile.isPCJ() ? R.array.hospital_menu_mixpanel_keys_first_type
                : R.array.hospital_menu_mixpanel_keys_second_type
        );
    }

    private void trackInMixpanel() {
        mMixpanelService.registerNonUserSuperProperties();
        // App Installed is tracked once, because the installed flag is set right after the first
        // send.
        if (!sharedPersistence.isAlreadyInstalled()) {
            mMixpanelService.addEvent("App Installed").track();
            sharedPersistence.setInstalled(true);
        }
        // App Opened is skipped when the launch carries a from extra or when there is no access
        // token.
        if (!(getIntent().hasExtra("from")) && mUserProfile.getAccessToken() != null)
            mMixpanelService.addEvent("App Opened").track();
    }

    private void checkNotifications() {
        // A logged-in user whose flag was set by onNotificationsClick while still a guest goes
        // straight to the notifications list; a guest gets the flag cleared and all notifications
        // removed.
        if (mUserProfile.isUserLoggedIn()) {
            if (sharedPersistence.getFlagShowNotificationsSurveysListActivity())
                showNotificationsSurveysListActivity();
        } else {
            sharedPersistence.setFlagShowNotificationsSurveysListActivity(false);
            removeNotifications();
        }
    }

    private void showNotificationsSurveysListActivity() {
        // The flag is cleared first, so one request opens the list only once.
        sharedPersistence.setFlagShowNotificationsSurveysListActivity(false);
        startActivity(new Intent(this, NotificationsSurveysListActivity.class));
    }

    private void checkAppVersion() {
        // One-time wipe of legacy unencrypted data, guarded by its own stored flag so later
        // launches skip it.
        clearNonSecureData();
        // When online, the block status is fetched fresh and checkVersionCallback closes the
        // progress dialog; when offline, the last stored status is replayed, so a blocked version
        // stays blocked without a network.
        if (Utils.isConnected(this)) {
            showProgressDialog();
            // Logged-in users send their hospital name, and guests send the app's configured name.
            String s = mUserProfile.isUserLoggedIn() ? mUserProfile.getHospitalName() : getString(R.string.hospital_name);
            serviceManager.getOAKZService()
                    .getAppVersionBlockStatus(
                            Utils.getLang(),
                            "7.4",
                            getString(R.string.bundle_id),
                            s,
                            "android")
                    .enqueue(checkVersionCallback);
        } else if (sharedPersistence.isBlockStatus())
            showBlockAppVersionDialog(sharedPersistence.getBlockStatusMessage(), sharedPersistence.getBlockStatusUrl());
        // With no trusted device record and sign-up not skipped, local data is wiped and the
        // welcome screen replaces this one.
        if (getTrustedDevice() == null && !sharedPersistence.isSignupSkipped()) {
            clearAlldData();
            showWelcomeScreen(false);
            finish();
        }
    }

    private String getTrustedDevice() {
        // Looks up the device record for the stored user's email; a null trusted-device value is
        // what checkAppVersion acts on.
        return userDataDbHelper.getDeviceInfo(this, userDataDbHelper.getUserInfo(this).getEmail()).getTrustedDevice();
    }

    private void showProgressDialog() {
        // The null check allows one dialog at a time, and the isFinishing check avoids showing one
        // on a closing activity.
        if (!isFinishing() && progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();
        }
    }

    private void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so that showProgressDialog can create a fresh dialog later.
            progressDialog = null;
        }
    }

    private void clearNonSecureData() {
        if (!sharedPersistence.isNonSecureDataCleared()) {
            sharedPersistence.clearAllData();
            clearInsuranceInfo();
            clearProjectFolders();
            sharedPersistence.setNonSecureDataClearStatus(true);
        }
    }

    private void clearInsuranceInfo() {
        DBSQLite sqliteDB = Constants.getDbsqLite(this);
        // getDbsqLite may return null, and then there is no table to drop.
        if (sqliteDB != null)
            sqliteDB.executeQuery(DELETE_INSURANCE_QUERRY);
    }

    private void clearProjectFolders() {
        clearProjectFolder(CACHE);
        clearProjectFolder(SHARED_PREFS);
    }

    private void clearProjectFolder(String folderName) {
        // The parent of getFilesDir() is the app's data directory; for CACHE this path is its
        // cache folder.
        File sharedPreferenceFile = new File(getFilesDir().getParent() + folderName);
        if (sharedPreferenceFile.isDirectory()) {
            File[] listFiles = sharedPreferenceFile.listFiles();
            // listFiles returns null on an I/O error; a null result and an empty array both mean
            // nothing to delete.
            if (listFiles != null && listFiles.length > 0)
                for (File file : listFiles) {
                    deleteByFilter(file);
                }
        }
    }

    private void deleteByFilter(File file) {
        String name = file.getName();
        // Only direct children are examined. For example, a file whose name contains com.google is
        // kept while other.xml is deleted, and File.delete removes a subdirectory only if it is
        // empty.
        if (!(name.contains(COM_GOOGLE_FILTER) || name.contains(SHARED_PREFERENCE_FILTER) || name.contains(COM_MIXPANEL_FILTER)))
            file.delete();
    }

    private void showBlockAppVersionDialog(String message, final String url) {
        // Not cancelable and offering only the update button, so the back key cannot close it; the
        // button opens url, and onResume shows the dialog again.
        blockDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.update_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAppOnMarket(url);
                    }
                })
                .setCancelable(false)
                .create();
        blockDialog.show();
    }

    private void showAppOnMarket(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private HospitalMenuAdapter.OnMenuItemClickListener onMenuItemClickListener = new HospitalMenuAdapter.OnMenuItemClickListener() {
        @Override
        public void onProfileClick(CustomAction action) {
            // A profile header click needs a connection.
            if (Utils.verifyInternetConnection(HomeActivity.this))
                click(action);
        }

        @Override
        public void onMenuItemClick(CustomAction action) {
            // The notifications entry is recognised by its title and goes through the login check
            // first.
            if (getString(R.string.notifications).equals(action.getTitle()))
                onNotificationsClick(action);
            else
                click(action);
        }

        @Override
        public void onSignOutClick() {
            // Sign-out is offered only to a logged-in user.
            if (mUserProfile.isUserLoggedIn())
                showSignOutDialog();
        }
    };

    private Callback<NotificationsCountResponse> notificationCallback = new Callback<NotificationsCountResponse>() {
        @Override
        public void onResponse(Call<NotificationsCountResponse> call, Response<NotificationsCountResponse> response) {
            NotificationsCountResponse result = response.body();
            // Only a successful response with a body changes anything; errors leave the badge and
            // counts as they were.
            if (response.isSuccessful() && result != null) {
                int count = result.getNotificationsCount();
                initDrawerLogo(count > 0);
                // Expects the side menu to hold at least two entries; the count goes on the entry
                // at index 1, and swapData then redraws the menu.
                mCustomActions.get(1).setCount(count);
                mHospitalMenuAdapter.swapData(modifyListForAdapter());
                if (Constants.isLumerisApp(HomeActivity.this)) {
                    // In this flavour the grid is rebuilt first, so the badge lands on the fresh
                    // adapter's position 0.
                    setUpTopDrawer();
                    mGridAdapter.setBadge(0, count > 0, count);
                }
            }
        }

        @Override
        public void onFailure(Call<NotificationsCountResponse> call, Throwable t) {
            // On failure the grid is rebuilt while mBadge and the menu counts keep their previous
            // state.
            setUpTopDrawer();
        }
    };

    private Callback<JsonObject> pushCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (response.isSuccessful()) {
                // Records a successful token upload; a failure only shows a toast.
                sharedPersistence.setFirebaseUpdateStatus(true);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<NewsArticle>> healthNewsCallback = new Callback<ArrayList<NewsArticle>>() {
        @Override
        public void onResponse(Call<ArrayList<NewsArticle>> call, Response<ArrayList<NewsArticle>> response) {
            ArrayList<NewsArticle> newsArticles = response.body();
            if (response.isSuccessful() && newsArticles != null) {
                // Cleared and refilled in place because mNewsArticleAdapter holds this same list.
                mNewsArticles.clear();
                mProgressBarTwo.setVisibility(View.GONE);
                mNewsArticles.addAll(newsArticles);
                // Each successful response also hands the adapter one HealthLibItem that Gson
                // parses from a raw JSON resource; the finally block closes the reader even if
                // parsing throws.
                InputStreamReader healthLibReader = new InputStreamReader(getResources().openRawResource(R.raw.healthlib_item));
                try {
                    mNewsArticleAdapter.addHealthLibItem(new Gson().fromJson(healthLibReader, HealthLibItem.class));
                } finally {
                    try {
                        healthLibReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mNewsArticleAdapter.notifyDataSetChanged();
                // The list is hidden when the server returns an empty feed.
                mNewsList.setVisibility(mNewsArticles.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<NewsArticle>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<NewsArticle>> contentFeedCallback = new Callback<ArrayList<NewsArticle>>() {
        @Override
        public void onResponse(Call<ArrayList<NewsArticle>> call, Response<ArrayList<NewsArticle>> response) {
            ArrayList<NewsArticle> newsArticles = response.body();
            if (response.isSuccessful() && newsArticles != null) {
                // In the newsRecycle flavour this feed goes to newsAdapter, the header hides on an
                // empty feed, and the Facebook feed is requested next; in other flavours this feed
                // fills mFbList.
                if (Constants.isAtlanticAnywhereApp(getBaseContext())) {
                    if (newsArticles.isEmpty()) {
                        headerNews.setVisibility(View.GONE);
                    } else {
                        headerNews.setVisibility(View.VISIBLE);
                    }
                    newsAdapter.swapData(newsArticles);
                    mProgressBarTwo.setVisibility(View.GONE);
                    loadFacebookNewAtlantic();
                } else {
                    mFbArticles.clear();
                    mProgressBarOne.setVisibility(View.GONE);
                    mFbArticles.addAll(newsArticles);
                    mFbAdapter.notifyDataSetChanged();
                    mFbList.setVisibility(mFbArticles.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }

        @Override
        public void onFailure(Call<ArrayList<NewsArticle>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<NewsArticle>> facebookCallback = new Callback<ArrayList<NewsArticle>>() {
        @Override
        public void onResponse(Call<ArrayList<NewsArticle>> call, Response<ArrayList<NewsArticle>> response) {
            ArrayList<NewsArticle> newsArticles = response.body();
            if (response.isSuccessful() && newsArticles != null) {
                mFbArticles.clear();
                mProgressBarOne.setVisibility(View.GONE);
                mFbArticles.addAll(newsArticles);
                mFbAdapter.notifyDataSetChanged();
                mFbList.setVisibility(mFbArticles.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<NewsArticle>> call, Throwable throwable) {
            showToast(R.string.error_with_server);
            // The spinner is hidden on failure as well, so it does not keep spinning.
            mProgressBarOne.setVisibility(View.GONE);
        }
    };

    private Callback<BlockStatusResponse> checkVersionCallback = new Callback<BlockStatusResponse>() {
        @Override
        public void onResponse(Call<BlockStatusResponse> call, Response<BlockStatusResponse> response) {
            BlockStatusResponse result = response.body();
            if (response.isSuccessful() && result != null) {
                String errorMessage = result.getErrorMessage();
                // A non-empty error message means this version is blocked; message and url are
                // stored so checkAppVersion can show the dialog while offline.
                if (errorMessage != null && !errorMessage.isEmpty()) {
                    sharedPersistence.setBlockStatus(true);
                    sharedPersistence.setBlockStatusMessage(errorMessage);
                    String url = result.getUrl();
                    // Without a url from the server, the dialog points at this application's store
                    // listing, built from BuildConfig.APPLICATION_ID.
                    if (url == null || url.isEmpty()) {
                        url = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
                    }
                    sharedPersistence.setBlockStatusUrl(url);
                    showBlockAppVersionDialog(errorMessage, url);
                } else {
                    // An empty message lifts any stored block.
                    sharedPersistence.setBlockStatus(false);
                }
            }
            // Runs for every response, successful or not.
            closeProgressDialog();
        }

        @Override
        public void onFailure(Call<BlockStatusResponse> call, Throwable t) {
            closeProgressDialog();
            showToast(R.string.error_with_server);
        }
    };

    private TrackersAdapter.OnTrackerViewClickListener onTrackerClickListener = new TrackersAdapter.OnTrackerViewClickListener() {
        @Override
        public void onClick(int position) {
            // Guests go to the welcome screen; logged-in users need a connection, and the tapped
            // position selects the tracker through TrackerActivity.newIntent.
            if (mUserProfile.isUserLoggedIn()) {
                if (Utils.verifyInternetConnection(HomeActivity.this)) {
                    Intent intent = TrackerActivity.newIntent(HomeActivity.this, position);
                    startActivity(intent);
                }
            } else
                showWelcomeScreen(true);
        }
    };

    private void showSignOutDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sign_out_warning)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signOutOfAccount();
                    }
                })
                .create()
                .show();
    }

    private void signOutOfAccount() {
        // Local data is cleared before the logout request, so the device is signed out locally
        // even if the call fails; only a successful response moves on to the welcome screen.
        clearAlldData();
        serviceManager
                .getOAKZService()
                .logout(mUserProfile.getAccessToken())
                .enqueue(logoutCallback);
    }

    private Callback<BasicHttpsResponse> logoutCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            if (response.isSuccessful()) {
                showWelcomeScreen(false);
                finish();
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private void clearAlldData() {
        // Clears stored user info, both login flags and all notifications; used by sign-out and by
        // checkAppVersion.
        userDataDbHelper.clearUserInfo();
        sharedPersistence.setUserLoggedIn(false);
        sharedPersistence.setSignupSkipped(false);
        removeNotifications();
    }


    private void removeNotifications() {
        Notifications.scheduleMedNotifDeletion(HomeActivity.this);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app currently shows.
        notificationManager.cancelAll();
    }

    private void showWelcomeScreen(boolean showHint) {
        // Passes the flag as the SHOW_HINT extra; callers pass true when redirecting a guest from
        // a feature, and false after sign-out or a wipe.
        startActivity(new Intent(this, WelcomeActivity.class).putExtra("SHOW_HINT", showHint));
    }

    private void initDrawerUI() {
        // Inflated without a parent because it is attached to the decor view by hand below.
        final DrawerLayout drawer = (DrawerLayout) ((LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(R.layout.decor, null);
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // The decor's first child holds the content frame; moving it into easy_add_container puts
        // the whole screen inside this drawer.
        View child = decor.getChildAt(0);
        decor.removeView(child);
        FrameLayout container = (FrameLayout) drawer.findViewById(R.id.easy_add_container);
        container.addView(child);
        decor.addView(drawer);
        // The drawer's scrim, drawn over the content while the drawer is open, is white.
        drawer.setScrimColor(getResources().getColor(android.R.color.white));
        LinearLayout closeButton = (LinearLayout) drawer.findViewById(R.id.drawer_background);
        // Tapping the drawer_background area closes the drawer.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });
    }


    private void initTrackersArray() {

        trackerViewList = new ArrayList<>();
        TypedArray imageResources =
                getResources().obtainTypedArray(R.array.tracker_menu_transparent_icons);

        for (int i = 0; i < imageResources.length(); i++) {
            // getResourceId returns -1 for an entry that is not a resource reference.
            trackerViewList.add(new TrackerView(imageResources.getResourceId(i, -1)));
        }
    }

    private void click(CustomAction item) {
        // The method closes the drawer and logs the title, then launches the intent (only when
        // there is no fragment), swaps in the fragment and runs the menu strategy, each only if
        // present; one item can trigger more than one of these.
        mGridView.clearAnimation();
        try {
            mDrawerLayout.closeDrawers();
            mMixpanelService
                    .addEvent("Drawer Item Tapped")
                    .withProperty("Item Name", item.getTitle())
                    .track();
            Fragment fragment = item.getFragment();
            if (fragment == null && item.getIntent() != null) {
                // In the invitation flavour, the URGENT_CARE title and both location titles get a
                // CATEGORY_CARE extra, with the values CATEGORY_CARE and LOCATION_HOURS; these are
                // written on the item's own intent, so they persist there and initIntentData
                // copies them.
                if (Constants.isLumerisApp(this) && URGENT_CARE.equals(item.getTitle())) {
                    item.getIntent().putExtra(CATEGORY_CARE, CATEGORY_CARE);
                } else if (Constants.isLumerisApp(this) && (LOCATION_HOURS.equals(item.getTitle())
                        || LOCATIONS.equals(item.getTitle()))) {
                    item.getIntent().putExtra(CATEGORY_CARE, LOCATION_HOURS);
                }
                // Started for a result so that onActivityResult refreshes the feeds and menu when
                // the user returns.
                startActivityForResult(initIntentData(item),
                        Constants.RESULT_CODE_REFRESH_ACTIVITY
                );
            }
            if (fragment != null)
                changeFragment(item, fragment);
            if (item.getMenuStrategy() != null)
                item.getMenuStrategy().execute(this);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a bad menu item cannot crash the screen.
            e.printStackTrace();
        }
    }


    /**
     * Fills in and returns a copy of the item's intent. A non-empty tracker takes precedence over
     * every title match.
     */
    private Intent initIntentData(CustomAction item) {
        // A copy, so the TITLE, CATEGORY, TYPE and data changes below do not build up on the
        // item's stored intent.
        Intent mIntent = new Intent(item.getIntent());
        String mTracker = item.getTracker();
        String mTitle = item.getTitle();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        mIntent.putExtra(TITLE, item.getTitle());
        boolean isAtlanticCare = Constants.isAtlanticCare(this);
        // Example: with an empty tracker and a title containing ATLANTIC_ACO, TYPE becomes ACO.
        // The later branches apply only in the flavours their Constants guards name, and
        // SERVICES_2 is tested before SERVICES.
        if (item.getTracker() != null && mTracker.length() > 0) {
            mIntent.putExtra(CATEGORY, mTracker);
        } else if (mTitle.contains(ATLANTIC_ACO)) {
            mIntent.putExtra(TYPE, ACO);
        } else if (isAtlanticCare && mTitle.contains(LOCATIONS)) {
            mIntent.putExtra(TYPE, VISITORS);
        } else if (isAtlanticCare && mTitle.contains(ACTIVITIES)) {
            mIntent.putExtra(TYPE, CONTACT);
        } else if (Constants.isLumerisApp(this) && mTitle.contains(SERVICES_2)) {
            mIntent.putExtra(TYPE, SERVICES_2);
        } else if (Constants.isLumerisApp(this) && mTitle.contains("Healthy Living")) {
            mIntent.putExtra(TYPE, "Healthy Living");
        } else if (Constants.isLumerisApp(this) && mTitle.contains(SERVICES)) {
            mIntent.putExtra(TYPE, SERVICES);
        }
        // A data URI is used as a format string and filled in by createUrl.
        String url = mIntent.getDataString();
        if (url != null)
            mIntent.setData(Uri.parse(createUrl(url)));
        mIntent.putExtra(SOURCE, "");
        return mIntent;
    }


    private void changeFragment(CustomAction item, Fragment fragment) {
        // If R.id.container already holds a fragment of the same class, the method returns before
        // commit and nothing changes; otherwise the old fragment is replaced and the change goes
        // on the back stack under the item's title.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(item.getTitle());
        Fragment fragmentById = getFragmentManager().findFragmentById(R.id.container);
        if (fragmentById != null) {
            if (fragmentById.getClass() == fragment.getClass())
                return;
            ft.remove(fragmentById);
        }
        ft.add(R.id.container, fragment);
        ft.commit();
    }


    private String createUrl(String url) {
        // The url's %s slots are filled in order with the app's hospital name, the URI-encoded
        // full name and the URI-encoded email, and guests get empty strings for the last two.
        // Example: "h=%s&n=%s&e=%s" with full name "a b" yields n=a%20b.
        final String appName = getString(R.string.hospital_name);
        final String userName;
        if (mUserProfile.isUserLoggedIn()) {
            userName = Uri.encode(mUserProfile.getFullName());
        } else {
            userName = "";
        }
        return String.format(
                url,
                appName,
                userName,
                mUserProfile.isUserLoggedIn() ? Uri.encode(mUserProfile.getEmail()) : "");
    }

    private void onNotificationsClick(CustomAction action) {
        // Guests are sent to log in with a flag set, so checkNotifications opens the list once
        // they are logged in; logged-in users have the stored push id and the unread flag cleared
        // before the item opens.
        if (!mUserProfile.isUserLoggedIn()) {
            sharedPersistence.setFlagShowNotificationsSurveysListActivity(true);
            showWelcomeScreen(true);
        } else {
            sharedPersistence.deleteLastPushNotificatoinsId();
            sharedPersistence.setFlagHasUnreadNotifications(false);
            click(action);
        }
    }

    private List<CustomActionDataModel> modifyListForAdapter() {
        // Marks only the first action as the title element, changing the shared CustomAction
        // objects. Example: three actions get the flags true, false, false, and an empty list
        // gives an empty result.
        List<CustomActionDataModel> customActionDataModels = new ArrayList<>();
        boolean isFirst = true;
        for (CustomAction bean : mCustomActions) {
            bean.setTitleElement(isFirst);
            isFirst = false;
            customActionDataModels.add(new CustomActionDataModel(bean));
        }
        return customActionDataModels;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requests started by click trigger a refresh; when the result carries no data, the
        // activity's own intent is passed on instead.
        if (requestCode == Constants.RESULT_CODE_REFRESH_ACTIVITY) {
            refresh();
            super.onActivityResult(requestCode, resultCode, data != null ? data : getIntent());
        }
    }

    private void refresh() {
        // Uses the same flavour condition as initNews, so feeds load only where the news adapters
        // exist; elsewhere the spinners are hidden at once.
        if (!(Constants.isProviderApp(this) || Constants.isLumerisApp(this)))
            loadHealthDayNewsFeed();
        else {
            mProgressBarOne.setVisibility(View.GONE);
            mProgressBarTwo.setVisibility(View.GONE);
        }
        // The menu is redrawn on every refresh, picking up counts and flags changed since the last
        // one.
        mHospitalMenuAdapter.swapData(modifyListForAdapter());
    }

    private void loadHealthDayNewsFeed() {
        // The content feed is skipped in the isAco flavour, and the health news feed is skipped in
        // two flavours; in the newsRecycle one, the second list is filled by the Facebook chain
        // instead.
        if (!Constants.isAco(this)) {
            getContentFeed();
        } else {
            mProgressBarOne.setVisibility(View.GONE);
        }
        if (Constants.isLima(this)) {
            mProgressBarTwo.setVisibility(View.GONE);
        } else if (!Constants.isAtlanticAnywhereApp(this)) {
            getHealthNewsFeed();
        }
    }

    private void getHealthNewsFeed() {
        serviceManager.getOAKZService().getHealthNews().enqueue(healthNewsCallback);
    }

    private void getContentFeed() {
        serviceManager.getPlatesService().getClientNews(getString(R.string.bundle_id)).enqueue(contentFeedCallback);
    }

    private void setupSideMenuContents() {
        mCustomActions.clear();
        // Built from four parallel resource arrays that MenuConflater reads together.
        List<CustomAction> customActions = MenuConflater.inflateFromResources(this, R.array.home_menu, R.array.home_menu_activity, R.array.home_menu_tracker, R.array.home_menu_icon);
        // The header is inserted at index 0, so modifyListForAdapter makes it the title element.
        if (getResources().getBoolean(R.bool.enable_health_day))
            customActions.add(0, createUserPersonalizeHeaderAction());
        // Guests lose the last entry, which expects at least one entry to be present. Example: 6
        // inflated entries plus the header give 7, and a guest sees 6.
        if (!mUserProfile.isUserLoggedIn())
            customActions.remove(customActions.size() - 1);
        mCustomActions.addAll(customActions);
        mHospitalMenuAdapter.swapData(modifyListForAdapter());
    }


    /**
     * Builds the header item of the side menu: a personalize prompt leading to the welcome screen
     * when no user is logged in, otherwise the user's name leading to the profile screen.
     *
     * @return the header item for our side menu.
     */
    private CustomAction createUserPersonalizeHeaderAction() {
        CustomAction personalizeClickAction = new CustomAction();
        personalizeClickAction.setTitle(getString(R.string.personalize));
        if (mUserProfile.isUserLoggedIn()) {
            personalizeClickAction.setTitle(mUserProfile.getFirstName() + " " + mUserProfile.getLastName());
            personalizeClickAction.setIntent(new Intent(this, Constants.getProfileClass(this)));
        } else
            personalizeClickAction.setIntent(new Intent(this, WelcomeActivity.class).putExtra("SHOW_HINT", true));
        return personalizeClickAction;
    }

    private void initTrackers() {
        // A horizontal strip; makeInAnimation with fromLeft set to false slides it in from the
        // right over DURATION milliseconds.
        adapter = new TrackersAdapter(onTrackerClickListener);
        mTrackerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTrackerList.setAdapter(adapter);
        adapter.swapData(trackerViewList);
        AnimationSet animationSet = new AnimationSet(this, null);
        animationSet.addAnimation(AnimationUtils.makeInAnimation(this, false));
        animationSet.setDuration(DURATION);
        mTrackerList.setAnimation(animationSet);
    }

    private void setUpTopDrawer() {
        // In the invitation flavour the array ids come from the values initDrawerActions stored;
        // other flavours use fixed arrays.
        int arrayResId = Constants.isLumerisApp(this) ? sharedPersistence.getInvitationHospitalTypeArray() : R.array.hospital_menu_activity;
        if (Constants.isLumerisApp(this)) {
            sharedPersistence.getInvitationIconType();
        }
        int iconsTransparent = Constants.isLumerisApp(this) ? sharedPersistence.getInvitationTransparentIconType() : R.array.hospital_menu_transparent_icons;
        int arrayDrawerId = Constants.isLumerisApp(this) ? sharedPersistence.getInvitationTextType() : R.array.hospital_menu;
        if (Constants.isLumerisApp(this)) {
            sharedPersistence.getInvitationMixPanel();
        }
        // A zero id skips building the grid entirely.
        if (arrayResId != 0) {
            final List<CustomAction> customJunkDrawerActions = MenuConflater
                    .inflateFromResources(this, arrayDrawerId, arrayResId, R.array.hospital_menu_tracker, iconsTransparent, R.array.hospital_menu_colors);
            // Each call creates a new adapter and click listener, replacing any previous grid
            // state such as badges.
            mGridAdapter = new GridMenuAdapter(this, serviceManager, customJunkDrawerActions);
            mGridView.setExpanded(true);
            mGridView.setAdapter(mGridAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                     String action = customJunkDrawerActions.get(position).getAction();
                                                     // Example: a guest tapping an item whose action
                                                     // contains CallToActionsActivity goes to the welcome
                                                     // screen. Items whose action contains HomeActivity
                                                     // are ignored, and any other item goes to click with
                                                     // the CustomAction stored in the cell's tag.
                                                     if (action.contains(CALL_TO_ACTIONS_ACTIVITY) && !mUserProfile.isUserLoggedIn())
                                                         showWelcomeScreen(true);
                                                     else if (!action.contains(HOME_ACTIVITY)) {
                                                         CustomAction item = (CustomAction) view.getTag();
                                                         click(item);
                                                     }
                                                 }
                                             }
            );
        }
    }

    private void initDrawerLogo(boolean hasUnreadNotifications) {
        // The badge shows only for a logged-in user with at least one unread notification.
        mBadge.setVisibility(hasUnreadNotifications && mUserProfile.isUserLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNewsClick(NewsArticle newsArticle) {
        startNewArticleActivity(newsArticle);
    }


    private void initSnapshot() {
        // Added under SNAPSHOT so that clearSnapshot can remove it in onPause, and kept off the
        // back stack so Back does not pop it.
        mFragManager.beginTransaction()
                .add(R.id.snapshot_container, HealthSnapshotFragment.newInstance(), SNAPSHOT)
                .disallowAddToBackStack()
                .commit();
    }


    private void initNews() {
        mNewsArticleAdapter = new NewsArticleAdapter(this, mNewsArticles);
        mFbAdapter = new NewsArticleAdapter(this, mFbArticles);
        // Each list gets its own inflated header; mFbList's header text depends on the flavour,
        // and in the isAco flavour that list is hidden.
        FrameLayout headerNews = (FrameLayout) getLayoutInflater().inflate(R.layout.healthnews_header, null);
        initListView(mNewsList, mNewsArticleAdapter, headerNews);
        FrameLayout headerFb = setHeaderforContentListWithTitle(String.format(getString(R.string.hospital_updates), getString(R.string.hospital_name)));
        FrameLayout headerFbAtlantic = setHeaderforContentListWithTitle(getString(R.string.facebook_atlantic));
        if (Constants.isAtlanticAnywhereApp(this)) {
            initRecycleView();
            initListView(mFbList, mFbAdapter, headerFbAtlantic);
        } else if (!Constants.isAco(this)) {
            initListView(mFbList, mFbAdapter, headerFb);
        } else {
            mFbList.setVisibility(View.GONE);
        }


    }

    private void initListView(ExpandableHeightListView mListView, NewsArticleAdapter mAdapter, View header) {
        mListView.addHeaderView(header);
        mListView.setExpanded(true);
        mListView.setAdapter(mAdapter);
    }

    private FrameLayout setHeaderforContentListWithTitle(String text) {
        FrameLayout header = (FrameLayout) getLayoutInflater().inflate(R.layout.healthnews_header, null);
        TextView title = (TextView) header.findViewById(R.id.title);
        title.setText(text);
        return header;
    }

    @OnItemClick({R.id.news_recycle, R.id.news_list})
    public void onNewsItemClick(AdapterView<?> parent, int position) {
        // Header rows and any other item that is not a NewsArticle are ignored.
        Object itemAtPosition = parent.getItemAtPosition(position);
        if (itemAtPosition instanceof NewsArticle) {
            startNewArticleActivity((NewsArticle) itemAtPosition);
        }
    }

    private void startNewArticleActivity(NewsArticle mNewsArticle) {
        // Sends the article under BUNDLE_SELECTION_ID and marks the origin as HOME_SCREEN.
        startActivity(new Intent(this, NewsArticleActivity.class).putExtra(Constants.BUNDLE_SELECTION_ID, mNewsArticle).putExtra(FROM_UPPERCASE, HOME_SCREEN));
    }

    private Callback<UserInfo> mOnGetProfileListener = new Callback<UserInfo>() {
        @Override
        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
            // The fetched profile replaces the cached one, but the existing access token is copied
            // onto it before saving, so the database record and later requests keep that token.
            if (response.isSuccessful() && response.body() != null) {
                String accessToken = mUserProfile.getAccessToken();
                mUserProfile = response.body();
                mUserProfile.setAccessToken(accessToken);
                userDataDbHelper.updateUserDataToDb(mUserProfile);
            }
        }

        @Override
        public void onFailure(Call<UserInfo> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    /**
     * greenrobot EventBus calls this on the main thread for each posted NotificationReceivedEvent
     * while the activity is registered, and it refetches the unread count.
     */
    public void onEventMainThread(NotificationReceivedEvent event) {
        updateUnreadNotificationsCount();
    }

}

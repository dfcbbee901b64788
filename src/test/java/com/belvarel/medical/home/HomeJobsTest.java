/*
 * Robolectric tests cover the home dashboard, running against the backend store inherited from
 * BackendTestSupport. They exercise signed-in and guest layouts, the version-block dialog and how
 * it persists offline, push-token registration with the unread count, sign-out cleanup, and
 * opening a news article. Each test prepares store records or shared persistence before launch(),
 * then waits on asynchronous loads with waitFor. It checks views, recorded started intents,
 * persistence flags and the local databases. Several tests relaunch home within one test and rely
 * on state persisted by the earlier launch, such as the block flag or the registered push device.
 */
package com.belvarel.medical.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.AxialDb;
import com.belvarel.db.LocalReminder;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.medical.news.NewsArticleActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment;
import com.belvarel.medical.tracker.weight.AddWeightActivity;
import com.belvarel.notification.events.NotificationReceivedEvent;
import com.belvarel.stubs.backend.Store;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

import static com.belvarel.medical.home.HomeScreens.className;
import static com.belvarel.medical.home.HomeScreens.findText;
import static com.belvarel.medical.home.HomeScreens.launch;
import static com.belvarel.medical.home.HomeScreens.layout;
import static com.belvarel.medical.home.HomeScreens.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends BackendTestSupport {

    /**
     * Persistence for the Robolectric application. Tests use it to mark sign-up as skipped (guest
     * mode) and to read the block and push-registration flags that home sets.
     */
    private SharedPersistence persistence() {
        return Constants.getPersistence(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void dashboardSignedIn() {
        Store.User user = SignedInUser.signIn(store, "lee@example.com");
        user.profile.addProperty("first_name", "Lee");
        user.profile.addProperty("last_name", "Park");
        HomeActivity home = launch();
        ListView news = home.findViewById(R.id.news_list);
        // More than one row means the news request has filled the list beyond any single initial
        // row.
        waitFor("health news", () -> news.getAdapter().getCount() > 1);
        View screen = layout(home);
        // The first headline from each of the health and client news catalogues must appear
        // somewhere in the laid-out screen.
        assertNotNull(findText(screen, store.catalogueArray("health_news").get(0).getAsJsonObject().get("headline").getAsString()));
        assertNotNull(findText(screen, store.catalogueArray("client_news").get(0).getAsJsonObject().get("headline").getAsString()));
        assertNotNull(findText(screen.findViewById(R.id.left_drawer), "My Profile"));
        assertNotNull(findText(screen.findViewById(R.id.left_drawer), "Sign Out"));
        // A signed-in user gets 14 grid tiles and 9 tracker cards.
        assertEquals(14, ((android.widget.GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.trackers)).getAdapter().getItemCount());
        Fragment snapshot = home.getFragmentManager().findFragmentById(R.id.snapshot_container);
        assertTrue(snapshot instanceof HealthSnapshotFragment);
        // On resume the profile is fetched and stored.
        waitFor("profile stored", () -> "Lee".equals(UserDataDbHelper.getInstance(home).getUserInfo(home).getFirstName()));

        ((RecyclerView) home.findViewById(R.id.trackers)).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent tracker = shadowOf(home).getNextStartedActivity();
        assertEquals(TrackerActivity.class.getName(), className(tracker));

        // Easy-add opens the overlay. Its weight tile starts AddWeightActivity for a result and
        // marks the intent with FROM_EASY_ADD set to true.
        home.findViewById(R.id.btnAdded).performClick();
        Intent easyAdd = shadowOf(home).getNextStartedActivity();
        assertEquals(TrackerOverlayActivity.class.getName(), className(easyAdd));
        TrackerOverlayActivity overlay = Robolectric.buildActivity(TrackerOverlayActivity.class, easyAdd).setup().get();
        overlay.findViewById(R.id.llWeight).performClick();
        Intent weight = shadowOf(overlay).getNextStartedActivityForResult().intent;
        assertEquals(AddWeightActivity.class.getName(), className(weight));
        assertTrue(weight.getBooleanExtra(TrackerOverlayActivity.FROM_EASY_ADD, false));
    }

    @Test public void dashboardAsGuest() {
        // With sign-up skipped, home stays open for a guest instead of finishing.
        persistence().setSignupSkipped(true);
        HomeActivity home = launch();
        assertFalse(home.isFinishing());
        ListView news = home.findViewById(R.id.news_list);
        waitFor("health news", () -> news.getAdapter().getCount() > 1);
        View drawer = layout(home).findViewById(R.id.left_drawer);
        assertNotNull(findText(drawer, "You are not signed in"));
        assertNotNull(findText(drawer, "About"));
        assertNull(findText(drawer, "Sign Out"));

        // For a guest, easy-add starts the welcome screen with SHOW_HINT set to true rather than
        // opening the overlay.
        home.findViewById(R.id.btnAdded).performClick();
        Intent welcome = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), className(welcome));
        assertTrue(welcome.getBooleanExtra("SHOW_HINT", false));
        // Easy-add sent the guest to sign in and closed home; the challenge needs an account too.
        HomeActivity again = launch();
        HomeScreens.tapGrid(again, R.id.gridview, "Join a Challenge");
        assertEquals(WelcomeActivity.class.getName(), className(shadowOf(again).getNextStartedActivity()));
    }

    @Test public void versionBlockShowsUpdateDialogAndKeepsItOffline() {
        // The catalogue sets a minimum version that the running app is expected to fall below, so
        // home must block it.
        store.putCatalogue("app_versions", new JsonParser().parse("{\"blackstone\": {\"minimum_version\": \"8.0\","
                + " \"current_version\": \"8.1\", \"update_url\": \"market://details?id=com.axialexchange.blackstone\"}}"));
        persistence().setSignupSkipped(true);
        HomeActivity home = launch();
        // The test waits on the persisted block flag, then takes the newest dialog. That dialog
        // cannot be cancelled, so its positive button is the only way out, and the button starts a
        // view intent carrying update_url as its data.
        waitFor("the update dialog", () -> persistence().isBlockStatus());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("This version is no longer supported. Please update the app.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.axialexchange.blackstone", shadowOf(home).getNextStartedActivity().getDataString());

        // Offline, the next start shows the stored block at once.
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity offline = launch();
        // The dialog is checked with no waitFor. Offline, home shows it during launch from the
        // persisted block flag alone.
        AlertDialog stored = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This version is no longer supported. Please update the app.", shadowOf(stored).getMessage().toString());
        stored.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.axialexchange.blackstone", shadowOf(offline).getNextStartedActivity().getDataString());

        // Once the server accepts this version again, the stored block is lifted.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Lowering the minimum to 7.0 makes the server accept the app again, so the next online
        // launch clears the stored flag.
        store.putCatalogue("app_versions", new JsonParser().parse("{\"blackstone\": {\"minimum_version\": \"7.0\","
                + " \"current_version\": \"8.1\", \"update_url\": \"market://details?id=com.axialexchange.blackstone\"}}"));
        launch();
        waitFor("the block to be lifted", () -> !persistence().isBlockStatus());
    }

    @Test public void pushTokenIsRegisteredOnceAndUnreadCountShows() {
        Store.User user = SignedInUser.signIn(store, "lee@example.com");
        // Three messages with only the middle one read leave two unread, which the drawer later
        // shows as "2 new".
        for (boolean read : new boolean[] {false, true, false}) {
            JsonObject message = new JsonObject();
            if (read) message.addProperty("read_at", "2026-12-01T09:00:00Z");
            user.records("notifications").add(message);
        }
        HomeActivity home = launch();
        // The test waits for the registration flag, then reads the Firebase token through a
        // one-element array, because the lambda can only write to an effectively final holder.
        waitFor("push registration", () -> persistence().isFirebaseShouldBeUpdated());
        String[] token = new String[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(home, result -> token[0] = result.getToken());
        waitFor("the token", () -> token[0] != null);
        // Exactly one push device exists, holding this token and the app name.
        assertEquals(1, user.records("push_devices").size());
        JsonObject device = user.records("push_devices").get(0);
        assertEquals(token[0], device.get("registration_id").getAsString());
        assertEquals("blackstone", device.get("app").getAsString());

        waitFor("the unread badge", () -> home.findViewById(R.id.badge_image).getVisibility() == View.VISIBLE);
        // findText returns the "Notifications" label; its parent row holds the count view.
        TextView count = (TextView) ((View) findText(layout(home).findViewById(R.id.left_drawer), "Notifications").getParent()).findViewById(R.id.notif_count);
        assertEquals("2 new", count.getText().toString());

        // A push arriving while home is open refreshes the count.
        for (JsonObject message : user.records("notifications")) message.addProperty("read_at", "2026-12-02T09:00:00Z");
        EventBus.getDefault().post(new NotificationReceivedEvent());
        waitFor("the badge to clear", () -> home.findViewById(R.id.badge_image).getVisibility() == View.GONE);

        // A second launch must not add a device record, so the count stays at one.
        launch();
        idle();
        assertEquals("registered once", 1, user.records("push_devices").size());
    }

    @Test public void signOutFromTheDrawer() {
        Store.User user = SignedInUser.signIn(store, "lee@example.com");
        AxialDb reminders = new AxialDb(RuntimeEnvironment.getApplication());
        // A local reminder is stored before sign-out, so the test can check that sign-out empties
        // the reminder table.
        reminders.insertOrReplaceLocalReminder(new LocalReminder(null, "Aspirin", "Take 1 pill", "08:00", "2026-01-01", "2026-12-31", "DAILY"));
        HomeActivity home = launch();
        tapDrawer(home, "Sign Out");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to sign out?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the welcome screen", () -> home.isFinishing());
        Intent next;
        // Sign-out may start other activities before the welcome screen, so queued intents are
        // drained until the welcome one turns up.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (!WelcomeActivity.class.getName().equals(className(next)));
        assertFalse(UserDataDbHelper.getInstance(home).getUserInfo(home).isUserLoggedIn());
        assertTrue(reminders.localReminderList().isEmpty());
        // After sign-out, no session token in the store still maps to this user.
        assertTrue("the session ended on the server", store.tokens.values().stream().noneMatch(u -> u == user));
    }

    @Test public void newsRowOpensTheArticle() {
        persistence().setSignupSkipped(true);
        HomeActivity home = launch();
        ListView news = home.findViewById(R.id.news_list);
        waitFor("health news", () -> news.getAdapter().getCount() > 1);
        layout(home);
        // Row 1 is clicked. The started intent carries "Home Screen" as FROM and the parcelled
        // NewsArticle under BUNDLE_SELECTION_ID.
        news.performItemClick(news.getChildAt(1), 1, news.getItemIdAtPosition(1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), className(intent));
        assertEquals("Home Screen", intent.getStringExtra("FROM"));
        NewsArticle article = intent.getParcelableExtra(Constants.BUNDLE_SELECTION_ID);
        assertEquals("Flu shots are available at every clinic", article.getHeadline());

        NewsArticleActivity screen = Robolectric.buildActivity(NewsArticleActivity.class, intent).setup().get();
        // The article page is read back from the HTML last passed to loadDataWithBaseURL. It must
        // wrap the headline in h1 and include the article body text.
        String page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h1>Flu shots are available at every clinic</h1>"));
        assertTrue(page, page.contains("Seasonal flu vaccines are now offered at all our locations."));
    }
}

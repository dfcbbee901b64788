package com.belvarel.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.notification.service.MyFirebaseMessagingService;
import com.belvarel.notification.ui.NotificationActivity;
import com.belvarel.notification.ui.NotificationsSurveysListActivity;
import com.belvarel.stubs.backend.NotificationRoutes;
import com.belvarel.stubs.backend.Store;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends BackendTestSupport {
    /**
     * The Robolectric application context; the notification manager, the package manager and each
     * SharedPersistence used in these tests come from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The id must be a decimal integer, because the notification is looked up under
     * Integer.parseInt(id): "4242" is fetched as notification 4242, and a non-numeric id throws
     * NumberFormatException before anything is checked. Returns the saved intent of the
     * notification's content PendingIntent, so a tap is never simulated.
     */
    private Intent push(String message, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("message", message);
        data.put("message_id", id);
        // Each push gets its own service instance from setupService, and the payload carries only
        // the "message" and "message_id" data keys.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // If nothing was posted under that number, the notification is null and the next line
        // fails.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Integer.parseInt(id));
        assertEquals(message, shadowOf(notification).getContentText().toString());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * The seeded store gives this user two unread notifications, and a delivered message makes
     * three. The push intent opens the list, the list starts the detail by itself, and the detail
     * marks the message read on the backend.
     */
    @Test public void pushWhileSignedInRefreshesTheCountAndOpensTheMessage() {
        Store.User user = SignedInUser.signIn(store, "ann@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The count is matched as a substring of any TextView under the home window.
        waitFor("the seeded unread count", () -> hasText(home.getWindow().getDecorView(), "2 new"));

        // The message is stored on the backend before the push, so the refresh the push causes
        // already finds it. The returned id is its content_id, which isRead matches on.
        String id = NotificationRoutes.deliver(store, user, "Lab results", "<p>Your results are ready.</p>");
        Intent open = push("Your results are ready", id);
        assertTrue(new SharedPersistence(app).getFlagHasUnreadNotifications());
        waitFor("the new unread count", () -> hasText(home.getWindow().getDecorView(), "3 new"));

        assertEquals(NotificationsSurveysListActivity.class.getName(), open.getComponent().getClassName());
        // The list is built from the push's own intent, so its extras steer which message it
        // opens.
        ShadowActivity list = shadowOf(Robolectric.buildActivity(NotificationsSurveysListActivity.class, open).setup().get());
        waitFor("the message to open", () -> list.peekNextStartedActivity() != null);
        Intent detail = list.getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(NotificationActivity.class, detail).setup();
        waitFor("the message to be read", () -> isRead(user, id));
    }

    /**
     * Signed out, the push only records that the list is owed and which message came last, and it
     * points the tap at WelcomeActivity with the same facts as extras. Home started after sign-in
     * then opens the list and clears the flag.
     */
    @Test public void pushWhileSignedOutWaitsForSignIn() {
        Intent open = push("Clinic news", "4242");
        SharedPersistence prefs = new SharedPersistence(app);
        assertTrue(prefs.getFlagShowNotificationsSurveysListActivity());
        assertEquals("4242", prefs.getLastPushNotificatoinsId());
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("SHOW_NOTIFICATIONS", false));
        assertEquals("4242", open.getStringExtra("LAST_MESSAGE"));

        SignedInUser.signIn(store, "ann@example.com");
        // The "from"="login" extra marks this Home start as coming from sign-in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("from", "login")).setup().get();
        assertEquals(NotificationsSurveysListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getFlagShowNotificationsSurveysListActivity());
    }

    /**
     * The update status is set true first, so that reading false right after onNewToken shows the
     * token event reset it. Once Home has registered the device, the flag reads true again.
     */
    @Test public void newTokenIsSentByHome() throws Exception {
        Store.User user = SignedInUser.signIn(store, "ann@example.com");
        SharedPersistence prefs = new SharedPersistence(app);
        prefs.setFirebaseUpdateStatus(true);
        // The service comes from the manifest, not from a class name, so the test exercises
        // whatever class Firebase would actually be given.
        messagingEventService().onNewToken("new-token");
        assertFalse(prefs.isFirebaseShouldBeUpdated());

        Robolectric.buildActivity(HomeActivity.class).setup();
        // Registration shows up as a "push_devices" record. Its access_token must map back to the
        // signed-in user through the store.
        waitFor("the token registration", () -> !user.records("push_devices").isEmpty());
        JsonObject device = user.records("push_devices").get(0);
        assertFalse(device.get("registration_id").getAsString().isEmpty());
        assertEquals(user, store.userByToken(device.get("access_token").getAsString()));
        waitFor("the sent flag", prefs::isFirebaseShouldBeUpdated);
    }

    /** Messages open their page; an open survey is marked partial, runs, and takes the survey's result. */
    @Test public void listOpensMessagesAndRunsSurveys() {
        Store.User user = SignedInUser.signIn(store, "ann@example.com");
        // Built without an intent, the list loads all three seeded rows. Row 0 is a survey and row
        // 1 a message.
        Activity activity = Robolectric.buildActivity(NotificationsSurveysListActivity.class).setup().get();
        ListView list = activity.findViewById(com.belvarel.medical.R.id.notifications_surveys_list);
        waitFor("the list", () -> list.getAdapter().getCount() == 3);
        assertEquals("Tell us about your visit", ((TextView) row(list, 0).findViewById(
                com.belvarel.medical.R.id.notifications_surveys_subject)).getText().toString());

        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(row(list, 0), 0, 0);
        // The survey shown in row 0 is the second stored notification record, so the list order is
        // not the storage order.
        JsonObject survey = user.records("notifications").get(1).getAsJsonObject("survey");
        waitFor("the survey to be marked partial", () -> "partial".equals(survey.get("response_status").getAsString()));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SMFeedbackActivity.class.getName(), started.getComponent().getClassName());
        // Stands in for the SurveyMonkey result. The completion_status inside smRespondent is what
        // should move the record from partial to completed.
        Intent result = new Intent().putExtra("smRespondent", "{\"completion_status\":\"completed\"}");
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        waitFor("the survey to be completed", () -> "completed".equals(survey.get("response_status").getAsString()));
        assertTrue(NotificationRoutes.isRead(user.records("notifications").get(1)));
    }

    /** A stored push id the server no longer knows falls back to the whole list. */
    @Test public void unknownLastPushLoadsTheList() {
        SignedInUser.signIn(store, "ann@example.com");
        // 9999 matches no stored notification, so the list must load everything and hide its
        // progress view.
        new SharedPersistence(app).setLastPushNotificatoinsId("9999");
        Activity activity = Robolectric.buildActivity(NotificationsSurveysListActivity.class).setup().get();
        ListView list = activity.findViewById(com.belvarel.medical.R.id.notifications_surveys_list);
        waitFor("the list", () -> list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, activity.findViewById(com.belvarel.medical.R.id.notifications_progress).getVisibility());
    }

    /**
     * Returns false, not an error, when no record has that content_id yet, so waitFor keeps
     * waiting.
     */
    private boolean isRead(Store.User user, String id) {
        for (JsonObject m : user.records("notifications")) {
            if (m.get("content_id").getAsString().equals(id)) return NotificationRoutes.isRead(m);
        }
        return false;
    }

    /**
     * Makes a fresh row from the adapter (convertView null), not the one on screen; that is enough
     * to read its text and to pass to performItemClick.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Depth-first search by substring, so hasText(decor, "2 new") is also true for a view reading
     * "12 new".
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The service the manifest gives Firebase's MESSAGING_EVENT, which Firebase hands every event (new tokens too). */
    @SuppressWarnings("unchecked")
    private FirebaseMessagingService messagingEventService() throws ClassNotFoundException {
        // The query is limited to the app's own package, and exactly one match is required.
        // Class.forName then loads the manifest's class, and the cast fails if that class is not a
        // FirebaseMessagingService.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        return (FirebaseMessagingService) Robolectric.setupService(
                (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name));
    }
}

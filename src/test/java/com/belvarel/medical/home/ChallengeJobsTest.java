/*
 * Robolectric tests drive challenge enrolment from the home grid through the call-to-action and
 * enrolment screens, against the backend store inherited from BackendTestSupport. Each screen is
 * built from the intent its predecessor recorded. The test then waits on spinner or profile state,
 * because organization data and the enrolment result arrive after the activity is set up. The
 * checks cover the type and name spinners, the organization written into the signed-in user's
 * profile, and the overlay and tracker screens started afterwards. The second test holds the
 * store's monitor so the enroll tap happens before any organization types load.
 */
package com.belvarel.medical.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.medical.R;
import com.belvarel.medical.challenge.CallToActionsActivity;
import com.belvarel.medical.challenge.EnrollmentActivity;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.stubs.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvarel.medical.home.HomeScreens.className;
import static com.belvarel.medical.home.HomeScreens.launch;
import static com.belvarel.medical.home.HomeScreens.layout;
import static com.belvarel.medical.home.HomeScreens.tapGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest extends BackendTestSupport {

    /**
     * Runs every task queued on the main looper, so posted view updates and callbacks finish
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user opens the spinner's list and picks an entry. */
    private static void pick(EnrollmentActivity screen, int spinnerId, int position) {
        // Asking the adapter for the drop-down row first mimics opening the list. Layout and idle
        // afterwards let the selection callbacks and any posted updates to dependent views run
        // before the caller inspects them.
        Spinner spinner = screen.findViewById(spinnerId);
        spinner.getAdapter().getDropDownView(position, null, spinner);
        spinner.setSelection(position);
        layout(screen);
        idle();
    }

    @Test public void joinTheChallengeWithANewOrganization() {
        Store.User user = SignedInUser.signIn(store, "lee@example.com");
        HomeActivity home = launch();
        tapGrid(home, R.id.gridview, "Join a Challenge");
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        CallToActionsActivity callToAction = Robolectric.buildActivity(CallToActionsActivity.class, intent).setup().get();
        callToAction.findViewById(R.id.joinBtn).performClick();
        EnrollmentActivity enroll = Robolectric.buildActivity(EnrollmentActivity.class,
                shadowOf(callToAction).getNextStartedActivity()).setup().get();
        Spinner types = enroll.findViewById(R.id.selectType);
        // Waits for exactly three organization types. Layout and idle then give the spinner real
        // child views before anything is picked.
        waitFor("the organization types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        layout(enroll);
        idle();

        // A harmless mistake: enrolling before choosing a type shows the error and sends nothing.
        enroll.findViewById(R.id.enrollBtn).performClick();
        assertEquals(View.VISIBLE, enroll.findViewById(R.id.errorSelectType).getVisibility());

        // Picking the first type hides the type error with INVISIBLE, so the label keeps its space
        // in the layout.
        pick(enroll, R.id.selectType, 0);
        assertEquals(View.INVISIBLE, enroll.findViewById(R.id.errorSelectType).getVisibility());
        Spinner names = enroll.findViewById(R.id.selectName);
        // The name list always ends with "Other". Choosing that last entry reveals the free-text
        // field, whose text becomes the organization name.
        assertEquals("Other", names.getAdapter().getItem(names.getAdapter().getCount() - 1));
        pick(enroll, R.id.selectName, names.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, enroll.findViewById(R.id.otherItem).getVisibility());
        ((EditText) enroll.findViewById(R.id.otherName)).setText("Riverside Runners");
        enroll.findViewById(R.id.enrollBtn).performClick();

        waitFor("the enrolment", () -> user.profile.has("has_organization"));
        // Uses peek rather than get so the intent stays queued, and the get call further down can
        // still take and check it.
        waitFor("the overlay", () -> TrackerOverlayActivity.class.getName().equals(className(shadowOf(enroll).peekNextStartedActivity())));
        assertEquals("Riverside Runners", user.profile.get("organization_name").getAsString());
        Intent overlay = shadowOf(enroll).getNextStartedActivity();
        assertEquals(TrackerOverlayActivity.class.getName(), className(overlay));
        assertEquals("FROM_ENROLL", overlay.getStringExtra("from"));
        // From enrolment the overlay goes straight on to the activity tracker.
        TrackerOverlayActivity easyAdd = Robolectric.buildActivity(TrackerOverlayActivity.class, overlay).setup().get();
        // Built with an intent whose "from" is FROM_ENROLL, the overlay immediately starts the
        // tracker and passes the same extra along.
        Intent tracker = shadowOf(easyAdd).getNextStartedActivity();
        assertEquals(TrackerActivity.class.getName(), className(tracker));
        assertEquals("FROM_ENROLL", tracker.getStringExtra("from"));

        // The new organization is listed for the next participant, before "Other".
        EnrollmentActivity next = Robolectric.buildActivity(EnrollmentActivity.class).setup().get();
        Spinner nextTypes = next.findViewById(R.id.selectType);
        waitFor("the organization types", () -> nextTypes.getAdapter() != null);
        layout(next);
        idle();
        pick(next, R.id.selectType, 0);
        Spinner nextNames = next.findViewById(R.id.selectName);
        assertEquals("Riverside Runners", nextNames.getAdapter().getItem(nextNames.getAdapter().getCount() - 2));
    }

    @Test public void enrollingBeforeTheOrganizationsArriveAsksForAType() {
        Store.User user = SignedInUser.signIn(store, "kai@example.com");
        EnrollmentActivity enroll;
        synchronized (store) { // the stand-in holds the organizations answer until the tap is done
            enroll = Robolectric.buildActivity(EnrollmentActivity.class).setup().get();
            enroll.findViewById(R.id.enrollBtn).performClick();
        }
        // Once the monitor is released, the error is still shown and no organization was written.
        // A tap before the types load is handled like a tap with no type chosen.
        assertEquals(View.VISIBLE, enroll.findViewById(R.id.errorSelectType).getVisibility());
        assertFalse(user.profile.has("has_organization"));
    }
}

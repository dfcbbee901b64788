/*
 * Drives the connected-apps flow end to end with Robolectric activities over the stub backend.
 * Without a user, the market sends the user to the welcome screen. After sign-in, a card in the
 * tracker strip leads to the market grid, then an app's detail, then the web viewer. Each step
 * builds the next activity from the intent the previous one started, found with started(). The
 * test itself fetches the service's page and feeds its callback to the web view client. It then
 * checks the result handed back, the connection record in the store, and the market's refreshed
 * label.
 */
package com.belvarel.medical.validic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.cardio.CardioCardFragment;
import com.belvarel.stubs.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connected apps from a tracker card: the market's grid, an app's detail, connecting through the web viewer. */
@RunWith(RobolectricTestRunner.class)
public class ValidicJobsTest extends BackendTestSupport {

    /**
     * Drains the activity's queue of started intents until one targets the given class, discarding
     * any others on the way. A second call cannot find an intent already consumed. It throws
     * AssertionError when the queue runs out.
     */
    private static Intent started(Activity any, Class<?> type) {
        for (Intent intent; (intent = shadowOf(any).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static View cell(ListView list, int position) {
        ListAdapter grid = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The list adapter is wrapped for headers, and each adapter row holds two cells. Position
        // p is therefore child p % 2 of row p / 2; for example, position 1 is child 1 of row 0.
        return ((ViewGroup) grid.getView(position / 2, null, list)).getChildAt(position % 2);
    }

    @Test public void connectingAnAppFromTheBloodPressureCard() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity signedOut = Robolectric.buildActivity(ValidicMarketActivity.class).setup().get();
        // Opened with no one signed in, the market starts WelcomeActivity with SHOW_HINT set to
        // true.
        assertTrue(started(signedOut, WelcomeActivity.class).getBooleanExtra("SHOW_HINT", false));

        Store.User user = SignedInUser.signIn(store, "vic@example.com");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v7.widget.RecyclerView strip = home.findViewById(R.id.trackers);
        // The RecyclerView has to be measured and laid out before view holders exist. The
        // 5000-pixel width leaves room to lay out adapter position 4 for the click.
        strip.measure(0, 0);
        strip.layout(0, 0, 5000, 200);
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        TrackerActivity tracker = Robolectric.buildActivity(TrackerActivity.class, started(home, TrackerActivity.class)).setup().get();
        View card = null;
        // Among the tracker's fragments, the view of the CardioCardFragment is taken; if there
        // were several, the last match would win.
        for (android.app.Fragment fragment : tracker.getFragmentManager().getFragments()) {
            if (fragment instanceof CardioCardFragment) card = fragment.getView();
        }
        View connect = card.findViewById(R.id.connect_button);
        // The connect button only becomes visible once the card has loaded with no readings, so
        // the test waits for it.
        waitFor("the empty card", () -> connect.getVisibility() == View.VISIBLE);
        connect.performClick();

        ActivityController<ValidicMarketActivity> market = Robolectric.buildActivity(ValidicMarketActivity.class,
                started(tracker, ValidicMarketActivity.class)).setup();
        ListView list = market.get().findViewById(android.R.id.list);
        // The market fills its grid after loading, so the test waits until the adapter reports 3.
        waitFor("the apps", () -> list.getAdapter().getCount() == 3);
        assertEquals("Withings", ((TextView) cell(list, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("Connect", ((TextView) cell(list, 0).findViewById(R.id.connect_button)).getText().toString());

        // Clicking cell 0 opens the detail screen for "Fitbit", the app whose button read
        // "Connect".
        cell(list, 0).performClick();
        Activity detail = Robolectric.buildActivity(ValidicAppDetailActivity.class, started(market.get(), ValidicAppDetailActivity.class)).setup().get();
        assertEquals("Fitbit", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView button = detail.findViewById(R.id.connect_button);
        assertEquals("Connect", button.getText().toString());

        // Backing out of the service's page is no connection: the screen says so and stays.
        button.performClick();
        // The connect button starts the web viewer for a result. Returning RESULT_CANCELED must
        // only show the generic error toast and keep the detail screen open.
        IntentForResult web = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        assertEquals(detail.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        button.performClick();
        web = shadowOf(detail).getNextStartedActivityForResult();
        // The viewer is built from the detail screen's request and must load exactly the URI in
        // that intent's data.
        Activity viewer = Robolectric.buildActivity(WebViewerActivity.class, web.intent).setup().get();
        WebView page = viewer.findViewById(R.id.webview);
        String syncUrl = shadowOf(page).getLastLoadedUrl();
        assertEquals(web.intent.getData().toString(), syncUrl);
        // The browser's part: fetch the service's page and follow it back into the app.
        String html;
        // The test fetches the page over the network itself and reads it in full as UTF-8.
        try (InputStream in = new URL(syncUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the text after "url=" up to the next double quote: the address the page sends
        // the browser on to.
        Matcher callback = Pattern.compile("url=([^\"]+)\"").matcher(html);
        assertTrue(callback.find());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback.group(1)));
        assertEquals("axial://validicrequest", shadowOf(viewer).getNextStartedActivity().getDataString());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // Passing the viewer's result back to the detail screen must finish it. The backend must
        // now hold a connection named "Fitbit" for the user.
        shadowOf(detail).receiveResult(web.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertTrue(detail.isFinishing());
        assertEquals("Fitbit", user.records("validic_connections").get(0).get("name").getAsString());

        // Pausing and resuming the market reloads its grid, after which cell 0 must read
        // "Connected".
        market.pause().resume();
        waitFor("the connected app", () -> list.getAdapter().getCount() == 3
                && "Connected".equals(((TextView) cell(list, 0).findViewById(R.id.connect_button)).getText().toString()));
    }
}

/*
 * Checks what several home-area screens do once opened: the web viewer for plain pages, the
 * patient portal and store links, bill pay, About, and the image viewer. Screens reached from
 * menus are built from the intent the previous activity started for a result, using open.
 * Asynchronous loads are awaited with waitFor from BackendTestSupport, which polls the given
 * condition under the given description.
 */
package com.belvarel.medical.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.ui.ImageViewerActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.about.AboutActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.belvarel.medical.home.HomeScreens.launch;
import static com.belvarel.medical.home.HomeScreens.tapDrawer;
import static com.belvarel.medical.home.HomeScreens.tapGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends BackendTestSupport {

    /**
     * Runs queued main-looper tasks; used so a dialog dismissal takes effect before it is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the activity just started (for a result, as the menus do). */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next for-result intent off the shadow's queue, so each call must follow
        // exactly one tap that started a screen.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), HomeScreens.className(intent));
        // Robolectric starts nothing by itself; the target activity is built from the captured
        // intent and taken through setup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The same HomeActivity serves several taps; each tap is followed at once by open, so the
     * queue head is always the screen just requested.
     */
    @Test public void webPagesPortalAndLinks() {
        SignedInUser.signIn(store, "lee@example.com");
        HomeActivity home = launch();

        // A plain page from a sub-menu loads its URL.
        tapGrid(home, R.id.gridview, "Parking and Accommodations");
        GridMenuActivity parking = open(home, GridMenuActivity.class);
        tapGrid(parking, R.id.gridview, "Parking");
        WebViewerActivity page = open(parking, WebViewerActivity.class);
        // A plain page entry is loaded by URL, not fetched as data.
        assertEquals("http://127.0.0.1:18089/files/parking.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The patient portal is fetched as HTML and shown with the app's web-view style added to its head.
        tapGrid(home, R.id.gridview, "Patient Portal");
        WebViewerActivity portal = open(home, WebViewerActivity.class);
        WebView portalView = portal.findViewById(R.id.webview);
        // The portal HTML arrives asynchronously, so the test polls until loadDataWithBaseURL has
        // been called at least once.
        waitFor("the portal page", () -> shadowOf(portalView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(portalView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Blackstone Hospital Patient Portal</h1>"));
        // (?s) lets .* cross newlines; the match needs a style block beginning with
        // body{font-family:Lato between <head> and </head>.
        assertTrue(html, html.matches("(?s).*<head>.*<style>body\\{font-family:Lato.*</head>.*"));
        // Links: an in-page anchor reloads the portal, another page opens outside, "axial-" asks for the device link.
        android.webkit.WebViewClient client = shadowOf(portalView).getWebViewClient();
        // An in-page anchor is handled by the client, which returns true and reloads the portal
        // URL without the "#results" fragment.
        assertTrue(client.shouldOverrideUrlLoading(portalView, "http://127.0.0.1:18089/oakz/app/blackstone/patient_portal#results"));
        assertEquals("http://127.0.0.1:18089/oakz/app/blackstone/patient_portal", shadowOf(portalView).getLastLoadedUrl());
        // Another page on the same host is also overridden, but it is handed to a started activity
        // with that URI instead of being loaded in the view.
        assertTrue(client.shouldOverrideUrlLoading(portalView, "http://127.0.0.1:18089/files/portal-help.html"));
        assertEquals("http://127.0.0.1:18089/files/portal-help.html", shadowOf(portal).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(portalView, "http://127.0.0.1:18089/axial-connect"));
        assertEquals("axial://validicrequest", shadowOf(portal).getNextStartedActivity().getDataString());

        // A store link (as a menu URI entry gives it) goes to the market and closes the viewer.
        Intent market = new Intent(home, WebViewerActivity.class).setData(Uri.parse("market://details?id=com.example.fitness"));
        WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class, market).setup().get();
        // The redirect is a plain start, not a start for a result, so it is read with
        // getNextStartedActivity.
        Intent store = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.fitness", store.getDataString());
        assertTrue(viewer.isFinishing());

        // Bill pay posts the catalog link id to the hosted checkout page.
        tapGrid(home, R.id.gridview, "Contact Us");
        GridMenuActivity contact = open(home, GridMenuActivity.class);
        tapGrid(contact, R.id.gridview, "Bill Pay");
        GiftShopActivity billPay = open(contact, GiftShopActivity.class);
        assertNotNull(billPay.findViewById(R.id.notification_content_webview));
    }

    /**
     * About opens from the last side-menu row and is built from the captured intent.
     */
    @Test public void aboutShowsVersionLicenceAndLinks() {
        SignedInUser.signIn(store, "lee@example.com");
        HomeActivity home = launch();
        tapDrawer(home, "About");
        AboutActivity about = open(home, AboutActivity.class);
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        // The version text is the app label, a newline, the version name with an opening
        // parenthesis, and ends with the axial_about string.
        assertTrue(version, version.startsWith("Belvarel Health\n7.4 ("));
        assertTrue(version, version.endsWith(about.getString(R.string.axial_about)));

        about.findViewById(R.id.reviewButton).performClick();
        // The review button opens the store page for the app's own package.
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.emailsupportButton).performClick();
        // The send intent is read from EXTRA_INTENT of the started intent, so the email intent
        // reaches the test wrapped inside another intent.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@belvarel.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body must contain the full version text read above.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(version));
        about.findViewById(R.id.privacy_policy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());

        about.findViewById(R.id.termsButton).performClick();
        // getLatestDialog returns the dialog shown most recently, which is the terms dialog the
        // tap just opened.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertEquals("Terms and Agreements", ((TextView) terms.findViewById(R.id.topBar)).getText().toString());
        assertTrue(((TextView) terms.findViewById(R.id.messageEditText)).getText().toString().startsWith("Terms and Agreements\n\nBy using this app"));
        terms.findViewById(R.id.acceptButton).performClick();
        // Lets the dismissal queued by the accept tap run before isShowing is checked.
        idle();
        assertTrue(!terms.isShowing());
    }

    /** The image Glide loaded into the view: shown directly, or as the end of its cross-fade. */
    private static Drawable loaded(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
        return shown instanceof GlideBitmapDrawable ? shown : null;
    }

    /**
     * Builds ImageViewerActivity directly with an image URL as its data.
     */
    @Test public void imageViewerShowsTheImage() {
        // The health library opens pictures this way.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .setData(Uri.parse("http://127.0.0.1:18089/files/news1.png"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // The viewer's ImageView is the first child of android.R.id.content.
        ImageView image = (ImageView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        waitFor("the picture", () -> loaded(image) != null);
        // Requires the loaded image to be wider than one pixel.
        assertTrue(loaded(image).getIntrinsicWidth() > 1);
    }
}

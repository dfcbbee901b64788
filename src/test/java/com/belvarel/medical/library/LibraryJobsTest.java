/*
 * Drives the medical library and health library screens as a user would, then checks the rows,
 * intent extras and views each screen produces. Every test signs in and builds HomeActivity, then
 * reaches its screen from the side menu, the home grid or the news list. Each tap is captured as
 * the intent the current activity starts, and start builds the next activity from that intent. The
 * path is always open, wait, read rows, tap, start. waitFor polls until asynchronous loads have
 * filled an adapter, and rows and clickRow build adapter views directly, so list contents can be
 * read without laying the list out.
 */
package com.belvarel.medical.library;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.ui.ImageViewerActivity;
import com.belvarel.common.ui.VideoViewerActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.utils.FileHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medical library (menu, A to Z, article, first aid) from the side menu, and the health library (search, article)
 * from the home grid and the news list, against the backend stand-in's library documents and articles.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest extends BackendTestSupport {
    /**
     * Prefix of the media and page URLs that the served library documents point at; expected URIs
     * are built from it, so changing where files are served changes every media assertion here.
     */
    private static final String FILES = "http://127.0.0.1:18089/files/";

    /**
     * Only the two first-level menu entries appear, and loading the menu also leaves the menu XML
     * in the cache directory; tapping an entry passes its id and title, plus the menu screen's
     * title, to the index screen.
     */
    @Test public void libraryMenuListsFirstLevelEntriesAndOpensOne() {
        Activity menu = openFromDrawer("Medical Library");
        ListView list = menu.findViewById(android.R.id.list);
        // The adapter is set only after the asynchronous load, so the null check must come before
        // getCount.
        waitFor("the library menu", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Diseases and Conditions", "First Aid"), rows(list));
        assertTrue(FileHandler.getCacheDirectoryWithFile(menu, Constants.MENU_XML_FILE).exists());

        // clickRow returns the intent without starting it, so the extras can be checked before the
        // next screen exists.
        Intent next = clickRow(menu, list, "First Aid");
        assertEquals(MedicalLibrarySearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first_aid", next.getStringExtra(Constants.BUNDLE_SELECTION_ID));
        assertEquals("First Aid", next.getStringExtra(Constants.BUNDLE_SELECTION_TITLE));
        assertEquals("Medical Library", next.getStringExtra(Constants.BUNDLE_CONTENT_TITLE));
    }

    /**
     * The A to Z index mixes one-letter header rows with titles, each header directly before its
     * entries, and search narrows both together.
     */
    @Test public void aToZListsLetterSectionsAndSearchNarrowsThem() {
        Activity index = openIndex("Diseases and Conditions");
        ListView list = index.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("A", "Allergies", "Anemia", "Asthma", "B", "Bronchitis", "D", "Diabetes"), rows(list));

        // The search view comes from a menu built by optionsMenu, because no action bar is drawn
        // to take it from.
        SearchView search = (SearchView) optionsMenu(index).findItem(R.id.menu_search).getActionView();
        // With submit false only the text listener fires, so the filter runs as the user types;
        // "an" leaves the header A and the one title starting with those letters, which gives the
        // count of 2 waited for below.
        search.setQuery("an", false);
        waitFor("the filtered index", () -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("A", "Anemia"), rows(list));

        // The definition screen gets the menu id of the entry that opened the index, along with
        // the tapped title's own id and text.
        Intent next = clickRow(index, list, "Anemia");
        assertEquals(MedicalLibraryDefinitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("conditions", next.getStringExtra(Constants.BUNDLE_MENU_ID));
        assertEquals("anemia", next.getStringExtra(Constants.BUNDLE_SELECTION_ID));
        assertEquals("Anemia", next.getStringExtra(Constants.BUNDLE_SELECTION_TITLE));
    }

    /**
     * One article is followed through its heading, its body, its section list, the photo viewer
     * for its media, a section's own media, and its share action.
     */
    @Test public void articleShowsSectionsPhotosAndShares() {
        Activity index = openIndex("Diseases and Conditions");
        Activity article = start(clickRow(index, index.findViewById(android.R.id.list), "Asthma"));
        TextView heading = article.findViewById(R.id.headings);
        // The heading is filled only once the article is parsed; contentEquals compares the
        // CharSequence that getText returns without converting it.
        waitFor("the article", () -> "Asthma".contentEquals(heading.getText()));
        assertEquals("Updated March 2, 2026", ((TextView) article.findViewById(R.id.update_date)).getText().toString());
        // The WebView does not render under Robolectric, so the body HTML is read from the last
        // loadDataWithBaseURL call its shadow recorded.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.details)).getLastLoadDataWithBaseURL().data.contains("airways narrow"));
        ListView sections = article.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Overview", "Symptoms", "Treatment"), rows(sections));

        ViewGroup media = article.findViewById(R.id.multimedia_layout);
        // With one photo the media label is "Photo:" followed by its title; with several it
        // becomes a count, as the symptoms section shows below.
        assertNotNull(findText(media, "Photo:Using an inhaler"));
        media.performClick();
        Intent photos = shadowOf(article).getNextStartedActivity();
        assertEquals(PhotoViewer.class.getName(), photos.getComponent().getClassName());
        // The photo viewer gets parallel lists: image URIs under BUNDLE_IMG_URI and caption HTML
        // under IMG_DESC, both at the same index.
        assertEquals(Arrays.asList(FILES + "library-inhaler.png"), photos.getStringArrayListExtra(Constants.BUNDLE_IMG_URI));
        assertEquals("<p>Breathe out, then press the inhaler as you breathe in.</p>", photos.getStringArrayListExtra("IMG_DESC").get(0));
        // Starting the viewer checks that its grid makes one cell per URI passed in.
        GridView grid = start(photos).findViewById(R.id.imageGrid);
        assertEquals(1, grid.getAdapter().getCount());

        // A section row opens a screen titled with the section head, with its own WebView and its
        // own media row.
        Activity symptoms = start(clickRow(article, sections, "Symptoms"));
        assertEquals("Symptoms", symptoms.getTitle().toString());
        assertTrue(shadowOf((WebView) symptoms.findViewById(R.id.webDetailsView)).getLastLoadDataWithBaseURL().data.contains("wheezing"));
        ViewGroup symptomMedia = symptoms.findViewById(R.id.multimedia_layout);
        assertNotNull(findText(symptomMedia, "Photos(2)"));
        symptomMedia.performClick();
        // Both photos of the section are passed, in document order.
        assertEquals(Arrays.asList(FILES + "library-airways.png", FILES + "library-peak-flow.png"),
                shadowOf(symptoms).getNextStartedActivity().getStringArrayListExtra(Constants.BUNDLE_IMG_URI));

        // clickMenuItem sends the share item to the activity without a visible menu.
        shadowOf(article).clickMenuItem(R.id.menu_item_share);
        Intent share = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Asthma", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the article's page URL, not its body.
        assertEquals(FILES + "asthma.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A first aid entry is followed from its index to its article and on to one section's popup
     * media.
     */
    @Test public void firstAidEntryShowsItsSectionsDateAndPopups() {
        Activity index = openIndex("First Aid");
        ListView list = index.findViewById(android.R.id.list);
        assertEquals(Arrays.asList("B", "Burns", "C", "Choking"), rows(list));
        Intent open = clickRow(index, list, "Burns");
        // The section heads already travel in the intent that opens the entry, before the entry
        // screen is started.
        assertEquals(Arrays.asList("What to do", "Get help"), open.getStringArrayListExtra("SECTION_HEADER"));

        Activity article = start(open);
        TextView heading = article.findViewById(R.id.headings);
        waitFor("the first aid entry", () -> "Burns".contentEquals(heading.getText()));
        assertEquals("Updated January 12, 2026", ((TextView) article.findViewById(R.id.update_date)).getText().toString());
        assertTrue(shadowOf((WebView) article.findViewById(R.id.details)).getLastLoadDataWithBaseURL().data.contains("cool running water"));
        ListView sections = article.findViewById(R.id.listView);
        assertEquals(Arrays.asList("What to do", "Get help"), rows(sections));

        // Tapping a section passes its HTML under BUNDLE_CONTENT and its popups as parallel title
        // and HTML lists.
        Intent help = clickRow(article, sections, "Get help");
        assertEquals("<p>Call for help if the burn is larger than your palm.</p>", help.getStringExtra(Constants.BUNDLE_CONTENT));
        assertEquals(Arrays.asList("Cooling a burn"), help.getStringArrayListExtra("POPUP_TITLE"));
        assertEquals(Arrays.asList("<p>Keep the burn under the water, not ice.</p>"), help.getStringArrayListExtra("POPUP_HTML"));
        // The popup's title becomes the label of the section screen's media row.
        assertNotNull(findText(start(help).findViewById(R.id.multimedia_layout), "Photo:Cooling a burn"));
    }

    @Test public void healthLibrarySearchFromTheHomeGrid() {
        Activity library = openFromGrid("Health Library");
        SearchView search = searchView(library);
        // Submitting with true fires the query-submit listener, which is what sends the search
        // request here.
        search.setQuery("heart", true);
        ListView list = library.findViewById(android.R.id.list);
        waitFor("the search results", () -> list.getAdapter().getCount() > 0);
        // A null convertView makes the adapter build a fresh row, so nothing depends on rows
        // already being on screen.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Heart Health Basics", ((TextView) row.findViewById(R.id.newsTitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.newsImage).getVisibility());

        // The close button clears the query and the list.
        findView(search, View.class, search.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null)).performClick();
        // After the close button, the adapter holds no rows and the empty view shows in place of
        // the list.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, library.findViewById(R.id.empty).getVisibility());
    }

    /**
     * A news item opens the health library article, whose sections, media and table of contents
     * are then checked.
     */
    @Test public void healthLibraryArticleFromTheNewsList() {
        SignedInUser.signIn(store, "reader@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView news = home.findViewById(R.id.news_list);
        // The list must hold more than four rows before layOut, so that the wanted title has a
        // child view for findText to reach.
        waitFor("the health news", () -> news.getAdapter() != null && news.getAdapter().getCount() > 4);
        layOut(news);
        // The title's TextView itself is tapped, and the intent the home screen starts is used to
        // build the library screen.
        findText(news, "Flu Vaccine: What You Need to Know").performClick();
        Activity library = start(shadowOf(home).getNextStartedActivity());

        ViewGroup container = library.findViewById(R.id.container);
        // The container gets one child per block of the article, in order: four here, with the
        // section "Side effects" inside child 2.
        waitFor("the article", () -> container.getChildCount() == 4);
        assertNotNull(findText(container, "Flu Vaccine: What You Need to Know"));
        assertNotNull(findText(container, "Side effects"));
        assertTrue(findText(container, "Side effects").getParent() == container.getChildAt(2));
        // The table-of-contents spinner has one entry for each of the container's four children.
        assertEquals(4, ((Spinner) library.findViewById(R.id.toc)).getAdapter().getCount());

        // Child 1's media row holds the image at index 0 and the video button at index 1.
        ViewGroup media = container.getChildAt(1).findViewById(R.id.media);
        media.getChildAt(0).performClick();
        Intent image = shadowOf(library).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), image.getComponent().getClassName());
        // The image and video viewers get their file URL as intent data, not as an extra.
        assertEquals(FILES + "healthlib-flu.png", image.getDataString());
        Button video = (Button) media.getChildAt(1);
        assertEquals("View video: Getting a flu shot", video.getText().toString());
        video.performClick();
        Intent play = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(FILES + "healthlib-flu-shot.mp4", play.getDataString());

        // The table of contents scrolls to the top of the chosen section.
        ScrollView scroll = library.findViewById(R.id.scrollView);
        // The scroll view is given an exact 100 px height, so the content is taller than it and
        // there is room to scroll to a section.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 800, 100);
        // The table of contents is a submenu of the options menu, so every item that has a submenu
        // is searched for the title; if no item matches, sideEffects stays null.
        Menu menu = optionsMenu(library);
        MenuItem sideEffects = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).hasSubMenu()) {
                Menu toc = menu.getItem(i).getSubMenu();
                for (int j = 0; j < toc.size(); j++) {
                    if ("Side effects".contentEquals(toc.getItem(j).getTitle())) sideEffects = toc.getItem(j);
                }
            }
        }
        // The item is dispatched through onMenuItemSelected with the options panel id, the way the
        // framework delivers a chosen menu item.
        library.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, sideEffects);
        // The top of child 2 equals the heights of children 0 and 1 added up: for example 300 and
        // 450 give 750. assertTrue rules out a layout of zero heights, which would let a scroll
        // that never happened still match.
        int expected = container.getChildAt(0).getHeight() + container.getChildAt(1).getHeight();
        assertTrue(expected > 0);
        // The target is read from the scroller's final position, so the check holds whether or not
        // the smooth scroll has finished.
        assertEquals(expected, scrollTarget(scroll));
    }

    /**
     * Search results arrive in pages, and binding a row near the end of the rows held loads the
     * next page from that offset.
     */
    @Test public void healthLibrarySearchPagesByOffset() {
        Activity library = openFromGrid("Health Library");
        SearchView search = searchView(library);
        search.setQuery("health", true);
        ListView list = library.findViewById(android.R.id.list);
        waitFor("the first page", () -> list.getAdapter().getCount() > 0);
        // The list shown binds its first row, ten from the end of a full page, which asks for the next page from the
        // offset of the rows held (binding it again here would send a second request for the same page).
        waitFor("the second page", () -> list.getAdapter().getCount() == 12);
        // Rows 0 to 9 are the first page of ten and rows 10 and 11 the second page, so the second
        // request started at offset 10 and did not repeat the first page.
        assertEquals("Flu Vaccine: What You Need to Know", title(list, 0));
        assertEquals("Dental Health for Families", title(list, 9));
        assertEquals("Lung Health and Smoking", title(list, 10));
        assertEquals("Travel Health Tips", title(list, 11));

        // A new query starts again from offset 0.
        search.setQuery("sleep", true);
        // The count falls to 1 rather than growing to 13, so a new query replaces the rows held
        // instead of adding to them.
        waitFor("the new query", () -> list.getAdapter().getCount() == 1);
        assertEquals("Sleep and Your Health", title(list, 0));
    }

    // ---- helpers: the app's entries and the views they show ----

    private Activity openFromDrawer(String title) {
        // The drawer is laid out so that its entries exist as child views, and the loop climbs
        // from the text to its ancestor with the menu_drawer_layout id, which is the view that
        // gets clicked. Home starts the entry for a result, which is why the intent comes from
        // getNextStartedActivityForResult.
        SignedInUser.signIn(store, "reader@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View drawer = home.findViewById(R.id.left_drawer);
        layOut(drawer);
        View row = findText(drawer, title);
        assertNotNull("side menu entry " + title, row);
        while (row.getId() != R.id.menu_drawer_layout) row = (View) row.getParent();
        row.performClick();
        return start(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    private Activity openFromGrid(String title) {
        SignedInUser.signIn(store, "reader@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridview);
        layOut(grid);
        View cell = findText(grid, title);
        assertNotNull("home grid entry " + title, cell);
        while (cell.getParent() != grid) cell = (View) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        return start(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** The library menu, then the index of one of its entries, loaded. */
    private Activity openIndex(String entry) {
        // Uses the same steps as the menu test, then waits for the index adapter to hold rows, so
        // callers can read rows at once.
        Activity menu = openFromDrawer("Medical Library");
        ListView list = menu.findViewById(android.R.id.list);
        waitFor("the library menu", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Activity index = start(clickRow(menu, list, entry));
        ListView rows = index.findViewById(android.R.id.list);
        waitFor("the index", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return index;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class comes from the intent's component; the unchecked cast only fixes
            // the return type, and a caller that assigns the result to the wrong class gets a
            // ClassCastException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes an AssertionError, so it fails the test without every caller
            // declaring a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The search view of the action bar, with its text field focused as the user's typing leaves it. */
    private static SearchView searchView(Activity activity) {
        // findView searches depth-first from the decor view and returns the first SearchView it
        // meets.
        SearchView search = findView(activity.getWindow().getDecorView(), SearchView.class);
        // The text field has no id in the app's R class, so its framework id is looked up by name.
        View text = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        text.requestFocus();
        shadowOf(activity).setCurrentFocus(text);
        return search;
    }

    /** The options menu the activity and its fragments build, as the action bar would ask for it. */
    private static Menu optionsMenu(Activity activity) {
        // PopupMenu is used only to get an empty Menu; onCreatePanelMenu adds the items first, and
        // onPreparePanel then lets the activity and its fragments change them, as the framework
        // does in that order.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row is cast to TextView, so rows and everything built on it work only on lists
        // whose rows are plain TextViews, such as menus, indexes and section lists.
        for (int i = 0; i < adapter.getCount(); i++) texts.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        return texts;
    }

    private static String title(ListView list, int position) {
        // Used for news-style rows, where the title is a newsTitle child inside a row layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.newsTitle)).getText().toString();
    }

    /** Taps the list row showing this text; returns the intent the screen starts. */
    private static Intent clickRow(Activity activity, ListView list, String text) {
        List<String> texts = rows(list);
        // indexOf finds the first match, so with repeated texts the first such row is tapped; the
        // failure message lists every row.
        int position = texts.indexOf(text);
        assertTrue("row " + text + " in " + texts, position >= 0);
        // A freshly built row view is passed, and the position and id come from the adapter, so
        // the list's item-click listener sees the same values a real tap would give.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void layOut(View view) {
        // The view is measured at exactly 800 px wide and at most 8000 px high, then laid out at
        // its measured height, so lists and grids create children for every item that fits.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 800, view.getMeasuredHeight());
    }

    private static int scrollTarget(ScrollView view) {
        try {
            // ScrollView keeps its scroll animation in the private OverScroller field mScroller,
            // which is read by reflection to get where the scroll will end.
            Field scroller = ScrollView.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            return ((android.widget.OverScroller) scroller.get(view)).getFinalY();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View findText(View view, String text) {
        // Searches depth-first and returns the first TextView, Buttons included, whose text equals
        // the given text exactly, or null when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        // View.NO_ID in place of an id means a view of any id matches.
        return findView(view, type, View.NO_ID);
    }

    private static <T extends View> T findView(View view, Class<T> type, int id) {
        // The view itself is tested before its children, so a match at the root is returned
        // without descending.
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) return found;
            }
        }
        return null;
    }
}

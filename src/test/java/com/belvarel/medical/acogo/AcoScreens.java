package com.belvarel.medical.acogo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvarel.SignedInUser;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.stubs.backend.Store;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ACO jobs' way in: a signed-in provider (the account with provider_type "provider" and the same in the app's
 * user row), the launcher's side menu and grid, and the taps that lead on from a screen to the next.
 */
final class AcoScreens {
    private AcoScreens() {
    }

    static Store.User signInProvider(Store store, String email, String first, String last) {
        Store.User user = SignedInUser.signIn(store, email);
        user.profile.addProperty("provider_type", "provider");
        user.profile.addProperty("first_name", first);
        user.profile.addProperty("last_name", last);
        UserDataDbHelper db = UserDataDbHelper.getInstance(RuntimeEnvironment.getApplication());
        UserInfo info = db.getUserInfo(RuntimeEnvironment.getApplication());
        info.setProviderType("provider");
        db.updateUserDataToDb(info);
        return user;
    }

    /** Puts a provider ("provider") or a facility ("SNF") into the user's neighbourhood on the server. */
    static void join(Store.User user, String type, int id) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("id", id);
        user.records("neighborhood").add(entry);
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the side-menu entry with this title and starts the screen it asks for. */
    static Activity fromDrawer(HomeActivity home, String title) {
        View drawer = home.findViewById(R.id.left_drawer);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 4000);
        View row = findText(drawer, title);
        assertNotNull("menu entry " + title, row);
        while (row.getId() != R.id.menu_drawer_layout) row = (View) row.getParent();
        row.performClick();
        return next(home);
    }

    /** Taps the entry with this title in a grid or list menu and starts the screen it asks for. */
    static Activity fromMenu(Activity menu, AdapterView<?> list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (findText(item, title) != null) {
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                return next(menu);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Starts the screen the activity asked for last. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a started screen", intent);
        return controller(intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses back on a screen started for a result and hands its result to the screen that started it. */
    static void back(Activity parent, Activity child) {
        child.onBackPressed();
        assertTrue("screen finished", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper idled (ButterKnife lets one tap through per looper turn). */
    static void click(View view) {
        assertNotNull("a view to tap", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list showing this text, scrolled into view; null if none shows it. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && findText(holder.itemView, text) != null) return holder.itemView;
        }
        return null;
    }

    /** The texts of the list's rows (each row's text views joined by " | "), in order. */
    static String texts(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            out.append(holder == null ? "?" : visibleText(holder.itemView)).append('\n');
        }
        return out.toString();
    }

    static String visibleText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = visibleText(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) out.append(out.length() == 0 ? "" : " | ").append(text);
            }
        }
        return out.toString();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.belvarel.medical.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvarel.medical.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Starting the launcher and tapping the home area's menus the way a user does. */
final class HomeScreens {
    private HomeScreens() {
    }

    /** The launcher's own start: HomeActivity from the MAIN/LAUNCHER intent. */
    static HomeActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, main).setup().get();
    }

    /** Lays the window out on a tall screen, so every list and grid row exists as a view. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return root;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the side-menu row showing this title (the header row by its name text). */
    static void tapDrawer(HomeActivity home, String title) {
        View row = findText(layout(home).findViewById(R.id.left_drawer), title);
        assertNotNull("side-menu entry " + title, row);
        while (row.getId() != R.id.menu_drawer_layout && row.getId() != R.id.menu_title) row = (View) row.getParent();
        row.performClick();
    }

    /** Taps the grid cell (home grid or sub-menu grid) showing this title. */
    static void tapGrid(Activity activity, int gridId, String title) {
        AdapterView<?> grid = layout(activity).findViewById(gridId);
        View cell = findText(grid, title);
        assertNotNull("grid entry " + title, cell);
        while (cell.getParent() != grid) cell = (View) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}

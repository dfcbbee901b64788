/*
 * Builds menu entries from parallel resource arrays that are all read at the same index: labels,
 * optional subtexts, launcher strings, tracker strings, optional icons and optional colors. A
 * launcher string that parses as a URI with a scheme becomes a web viewer Intent. Any other
 * launcher string is loaded as a class and becomes an Activity Intent, a Fragment instance or a
 * MenuStrategy instance. The public overloads all funnel into the seven-argument method, with 0
 * marking an absent optional array. The typed arrays are read inside the loop and recycled once it
 * ends.
 */
package com.belvarel.medical.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;

import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.models.CustomAction;

import java.util.ArrayList;
import java.util.List;

public class MenuConflater {

    /**
     * This field is static and overwritten on every call, so it holds the array from the latest
     * call, recycled once that call ends.
     */
    private static TypedArray hospitalMenuIcon;

    /**
     * Inflate all of the menus for the app.
     *
     * @param context
     * @param menuText
     * @param menuActivity
     * @param menuTracker
     * @return
     */
    public static List<CustomAction> inflateFromResources(Context context, int menuText, int menuActivity, int menuTracker, int menuIcon) {
        // Passes 0 for subtext and color, giving entries with icons only.
        return inflateFromResources(context, menuText, 0, menuActivity, menuTracker, menuIcon, 0);
    }

    /**
     * Inflate all of the menus for the app.
     *
     * @param context
     * @param menuText
     * @param menuActivity
     * @param menuTracker
     * @param menuColor
     * @return
     */
    public static List<CustomAction> inflateFromResources(Context context, int menuText, int menuActivity, int menuTracker, int menuIcon, int menuColor) {
        // Passes 0 for subtext only.
        return inflateFromResources(context, menuText, 0, menuActivity, menuTracker, menuIcon, menuColor);
    }

    /**
     * Passes 0 for icon and color, so entries carry subtext but no icon.
     */
    public static List<CustomAction> inflateFromResourcesWithNoIcon(Context context, int menuText, int menuSubtext, int menuActivity, int menuTracker) {
        return inflateFromResources(context, menuText, menuSubtext, menuActivity, menuTracker, 0, 0);
    }

    /**
     * Passes 0 for every optional array, giving text-only entries.
     */
    public static List<CustomAction> inflateFromResourcesWithNoIconAndNoSubtext(Context context, int menuText, int menuActivity, int menuTracker) {
        return inflateFromResources(context, menuText, 0, menuActivity, menuTracker, 0, 0);
    }

    /**
     * Inflate all of the menus for the app.
     *
     * @param context
     * @param menuText
     * @param menuSubtext
     * @param menuActivity
     * @param menuTracker
     * @return
     */
    public static List<CustomAction> inflateFromResources(Context context, int menuText, int menuSubtext, int menuActivity, int menuTracker, int menuIcon, int menuColor) {
        // The activity and tracker arrays, and the subtext array when given, must hold at least as
        // many entries as menuText. Each is indexed with the same i outside any try block, so a
        // shorter array throws ArrayIndexOutOfBoundsException.
        Resources res = context.getResources();

        List<CustomAction> mHospitalMenuList = new ArrayList<>();

        String[] mHospitalMenu = res.getStringArray(menuText);

        String[] mHospitalMenuSubtext;

        if (menuSubtext != 0) {
            mHospitalMenuSubtext = res.getStringArray(menuSubtext);
        } else {
            // Never indexed, because every subtext read is guarded by menuSubtext != 0.
            mHospitalMenuSubtext = new String[0];
        }

        String[] mHospitalMenuActivity = res.getStringArray(menuActivity);
        String[] mHospitalMenuTracker = res.getStringArray(menuTracker);
        TypedArray hospitalMenuColor = null;
        if (menuColor != 0)
            hospitalMenuColor = res.obtainTypedArray(menuColor);

        if (menuIcon != 0) {
            hospitalMenuIcon = res.obtainTypedArray(menuIcon);
        } else {
            hospitalMenuIcon = null;
        }

        for (int i = 0; i < mHospitalMenu.length; i++) {

            Intent intent = null;
            Fragment fragment = null;
            MenuStrategy menuStrategy = null;

            // An empty launcher string leaves intent, fragment and strategy all null, and the
            // entry is still added.
            if (!"".equals(mHospitalMenuActivity[i])) {
                try {
                    // Uri.parse does not validate its input. A dotted class name comes back
                    // without a scheme and takes the class-loading branch, while a string
                    // beginning with a scheme such as https: opens in WebViewerActivity.
                    Uri uri = Uri.parse(mHospitalMenuActivity[i]);
                    String scheme = uri.getScheme();
                    if (scheme != null) {
                        intent = new Intent(context, WebViewerActivity.class).setData(uri);
                    } else {
                        Class<Activity> activityClass = android.app.Activity.class;

                        // An unknown class name or a class without an accessible no-argument
                        // constructor throws here. The catch below prints the error and leaves the
                        // entry without a launcher.
                        Class<?> menuLaunch = Class.forName(mHospitalMenuActivity[i]);
                        if (activityClass.isAssignableFrom(menuLaunch)) {
                            intent = new Intent(context, Class.forName(mHospitalMenuActivity[i]));
                            // The "type" extra is chosen from the label text, checked in order,
                            // with "visitor" as the fallback. The first match wins, so a label
                            // containing both "Contact Us" and "Directions" gets "contact".
                            if (mHospitalMenuActivity[i].contains("GridMenuActivity")) {
                                if (mHospitalMenu[i].contains("Contact Us") || mHospitalMenu[i].contains("Contáctenos")) {
                                    intent.putExtra("type", "contact");
                                } else if (mHospitalMenu[i].contains("Parking and Accommodations")) {
                                    intent.putExtra("type", "Parking and Accommodations");
                                    intent.putExtra("title", "Parking and Accommodations");
                                } else if (mHospitalMenu[i].contains("Insurance and Billing")) {
                                    intent.putExtra("type", "Insurance and Billing");
                                    intent.putExtra("title", "Insurance and Billing");
                                } else if (mHospitalMenu[i].contains("Directions")) {
                                    intent.putExtra("type", "Directions");
                                    intent.putExtra("title", "Directions");
                                } else {
                                    intent.putExtra("type", "visitor");
                                }
                            }

                            if (mHospitalMenuActivity[i].contains("Validic")) {
                                intent.putExtra("from", "Side Menu");
                            }
                        } else if (Fragment.class.isAssignableFrom(menuLaunch)) {
                            // newInstance needs a public no-argument constructor. The resulting
                            // instance belongs to this one entry.
                            fragment = (Fragment) menuLaunch.newInstance();
                        } else if (MenuStrategy.class.isAssignableFrom(menuLaunch)) {
                            menuStrategy = (MenuStrategy) menuLaunch.newInstance();
                        } else {
                            // A class that is none of the three launcher types is only logged, and
                            // the entry is added without a launcher.
                            LogManager.warn("MenuConflater", String.format(
                                    "Unable to register launcher for %s, " +
                                            "Launcher must be an Activity, Fragment, or Absolute URI. ",
                                    mHospitalMenuActivity[i]));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            CustomAction customAction = null;
            // This entry also carries the icon name, icon id, action string and color. Those
            // values reach the list only in the icon-without-subtext branch; the icon-with-subtext
            // branch adds a separately built CustomAction.
            if (hospitalMenuIcon != null) {
                customAction = new CustomAction(mHospitalMenu[i], hospitalMenuIcon.getDrawable(i), intent, fragment, menuStrategy, mHospitalMenuTracker[i]);
                // getResourceId returns the default 0 when the slot is not a resource reference.
                // In that case the icon id and icon name stay unset.
                int resourceId = hospitalMenuIcon.getResourceId(i, 0);
                if (resourceId != 0) {
                    customAction.setIconName(hospitalMenuIcon.getString(i));
                    customAction.setIcon(resourceId);
                }

                customAction.setAction(mHospitalMenuActivity[i]);

                if (hospitalMenuColor != null) {
                    // The same 0 default applies here: a color slot that is not a resource
                    // reference leaves the color unset.
                    int colorResourceId = hospitalMenuColor.getResourceId(i, 0);
                    if (colorResourceId != 0) {
                        customAction.setColor(context.getResources().getColor(colorResourceId));
                    }
                }
            }

            // Four cases, by whether icons and subtexts exist: both, icon only, subtext only,
            // neither.
            if (hospitalMenuIcon != null && menuSubtext != 0) {
                mHospitalMenuList.add(new CustomAction(mHospitalMenu[i], hospitalMenuIcon.getDrawable(i), mHospitalMenuSubtext[i], intent, fragment, menuStrategy, mHospitalMenuTracker[i]));
            } else if (hospitalMenuIcon != null && menuSubtext == 0) {
                mHospitalMenuList.add(customAction);
            } else if (menuSubtext != 0 && hospitalMenuIcon == null) {
                mHospitalMenuList.add(new CustomAction(mHospitalMenu[i], null, mHospitalMenuSubtext[i], intent, fragment, menuStrategy, mHospitalMenuTracker[i]));
            } else {
                mHospitalMenuList.add(new CustomAction(mHospitalMenu[i], null, intent, fragment, menuStrategy, mHospitalMenuTracker[i]));
            }
        }

        // Recycling has to wait until after the loop, because every iteration reads drawables and
        // resource ids from these arrays.
        if (hospitalMenuColor != null)
            hospitalMenuColor.recycle();
        if (hospitalMenuIcon != null)
            hospitalMenuIcon.recycle();

        return mHospitalMenuList;
    }
}

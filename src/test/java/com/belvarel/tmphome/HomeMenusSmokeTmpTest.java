package com.belvarel.tmphome;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.GridView;
import android.support.v7.widget.RecyclerView;

import com.belvarel.medical.R;
import com.belvarel.medical.home.GridMenuActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.ProvidersActivity;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.medical.utils.MenuConflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.belvarel.Application.class)
public class HomeMenusSmokeTmpTest {

    @org.junit.BeforeClass public static void host() {
        com.belvarel.stubs.AndroidKeyStoreProvider.install();
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    private void dump(String name, List<CustomAction> l) {
        System.out.println("== " + name + " " + l.size());
        for (CustomAction a : l) {
            System.out.println("  " + a.getTitle() + " | sub=" + a.getSubText() + " | intent=" + (a.getIntent() == null ? null : a.getIntent().getComponent() + " " + a.getIntent().getData() + " " + a.getIntent().getExtras())
                    + " | frag=" + a.getFragment() + " | drawable=" + (a.getDrawable() != null));
        }
    }

    @Test public void menus() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        dump("drawer", MenuConflater.inflateFromResources(c, R.array.home_menu, R.array.home_menu_activity, R.array.home_menu_tracker, R.array.home_menu_icon));
        dump("hospital", MenuConflater.inflateFromResources(c, R.array.hospital_menu, R.array.hospital_menu_activity, R.array.hospital_menu_tracker, R.array.hospital_menu_transparent_icons, R.array.hospital_menu_colors));
        int[][] g = {
            {R.array.contact_grid_menu, R.array.contact_grid_menu_activity, R.array.contact_grid_menu_tracker, R.array.contact_grid_menu_transparent_icons, R.array.contact_grid_menu_colors},
            {R.array.visitors_grid_menu, R.array.visitors_grid_menu_activity, R.array.visitors_grid_menu_tracker, R.array.visitors_grid_menu_transparent_icons, R.array.visitors_grid_menu_colors},
            {R.array.parking_grid_menu, R.array.parking_grid_menu_activity, R.array.parking_grid_menu_tracker, R.array.parking_grid_menu_transparent_icons, R.array.parking_grid_menu_colors},
            {R.array.insurance_billing_grid_menu, R.array.insurance_billing_grid_menu_activity, R.array.insurance_billing_grid_menu_tracker, R.array.insurance_billing_grid_menu_transparent_icons, R.array.insurance_billing_grid_menu_colors},
            {R.array.directions_grid_menu, R.array.directions_grid_menu_activity, R.array.directions_grid_menu_tracker, R.array.directions_grid_menu_transparent_icons, R.array.directions_grid_menu_colors},
            {R.array.aco_grid_menu, R.array.aco_grid_menu_activity, R.array.aco_grid_menu_tracker, R.array.aco_grid_menu_transparent_icons, R.array.aco_grid_menu_colors},
        };
        for (int[] a : g) dump("grid", MenuConflater.inflateFromResources(c, a[0], a[1], a[2], a[3], a[4]));
        dump("providers", MenuConflater.inflateFromResourcesWithNoIcon(c, R.array.providers_menu, R.array.providers_menu_subtext, R.array.providers_menu_activity, R.array.providers_menu_tracker));
    }

    @Test public void screens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView drawer = home.findViewById(R.id.left_drawer);
        GridView grid = home.findViewById(R.id.gridview);
        System.out.println("drawer items " + drawer.getAdapter().getItemCount() + " grid " + grid.getAdapter().getCount());

        for (String type : new String[]{"contact", "visitor", "Directions", "aco", "Parking and Accommodations", "Insurance and Billing"}) {
            GridMenuActivity gm = Robolectric.buildActivity(GridMenuActivity.class, new Intent().putExtra("type", type)).setup().get();
            GridView gv = gm.findViewById(R.id.gridview);
            System.out.println("grid " + type + " " + gv.getAdapter().getCount() + " title " + gm.getTitle());
        }
        ProvidersActivity p = Robolectric.buildActivity(ProvidersActivity.class).setup().get();
        ListView lv = p.findViewById(R.id.providers);
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            View v = ad.getView(i, null, lv);
            android.widget.TextView t = v.findViewById(R.id.title);
            android.widget.TextView h = v.findViewById(R.id.header);
            System.out.println("provider row " + i + " " + (t == null ? "<spacer>" : t.getText() + " / " + ((android.widget.TextView) v.findViewById(R.id.subtext)).getText() + " hdr=" + (h.getVisibility() == View.VISIBLE ? h.getText() : "-")));
        }
    }

    @Test public void others() {
        Class<?>[] cs = {HomeActivity.class, GridMenuActivity.class, com.belvarel.medical.home.ProfileActivity.class, com.belvarel.medical.home.GoalsActivity.class,
            com.belvarel.medical.home.InterestsActivity.class, com.belvarel.medical.home.SetPIDActivity.class,
            com.belvarel.medical.home.TrackerOverlayActivity.class, com.belvarel.medical.home.GiftShopActivity.class,
            com.belvarel.medical.home.ProviderProfileActivity.class,
            com.belvarel.notification.ui.NotificationActivity.class, com.belvarel.notification.ui.NotificationsSurveysListActivity.class,
            com.belvarel.common.ui.ImageViewerActivity.class};
        for (Class<?> c : cs) {
            try {
                Intent i = new Intent().putExtra("extra.content", "<b>hi</b>").putExtra("extra.id", "1");
                if (c == com.belvarel.common.ui.ImageViewerActivity.class) i.setData(android.net.Uri.parse("http://127.0.0.1:1/x.png"));
                Robolectric.buildActivity((Class) c, i).setup();
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                System.out.println("OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("FAIL " + c.getSimpleName() + " " + t);
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.belvarel")) { System.out.println("   at " + e); } }
                System.out.println("   root " + r);
            }
        }
        Intent w = new Intent().setData(android.net.Uri.parse("http://127.0.0.1:1/page.html"));
        Robolectric.buildActivity(com.belvarel.medical.home.WebViewerActivity.class, w).setup();
        System.out.println("OK WebViewer");
    }
}

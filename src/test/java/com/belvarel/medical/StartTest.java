/*
 * With no user signed in and the test backend running, the manifest's only launcher activity must
 * start WelcomeActivity and finish itself, and the welcome screen must show its sign-in button.
 */
package com.belvarel.medical;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.belvarel.Application;
import com.belvarel.BackendTestSupport;
import com.belvarel.medical.authentication.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestSupport {

    @Test public void freshInstallLaunchOpensWelcome() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Activities inject themselves from this graph, so it must already exist once Robolectric
        // has created the Application.
        assertNotNull(app.getObjectGraph());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry, so picking the first below is not ambiguous.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        // setup() runs the lifecycle through resume, and the launcher decides where to go during
        // those callbacks.
        Activity home = Robolectric.buildActivity(launcher, main).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Finishing shows that it hands off rather than staying under the welcome screen.
        assertTrue(home.isFinishing());

        // The started intent is reused as-is, so any extras the launcher set reach
        // WelcomeActivity.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.sign_in_button).getVisibility());
    }
}

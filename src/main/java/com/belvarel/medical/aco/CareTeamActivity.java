/*
 * Hosts the care team screen: onCreate checks whether the stored user is logged in and launches
 * the welcome screen when not, then inflates the layout, registers on the event bus and places a
 * CareTeamFragment in the container with a slide animation. It records a screen-view event and
 * forwards permission results to whatever fragment is in the container. onCreate uses the injected
 * fields right after super.onCreate, so they must be filled by then.
 */
package com.belvarel.medical.aco;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.belvarel.common.AxialBaseFragmentActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.modules.CareTeamActivityModule;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the user's care team.
 */
public class CareTeamActivity extends AxialBaseFragmentActivity {

    /**
     * Tag given to the fragment on replace, so the fragment can be found by tag.
     */
    public static final String CARETEAM_TAG = "CARETEAM";
    private FragmentManager mFragmentManager;
    /**
     * Extra key and value sent to the welcome screen so it can tell it was opened from here.
     */
    public static final String FROM = "from";
    public static final String TRACKERS = "trackers";
    public static final String CARE_TEAM = "Care Team";

    @Inject
    Bus mBus;
    @Inject
    SharedPersistence mPersistence;

    @Inject
    MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;


    public CareTeamActivity() {
        mFragmentManager = getFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!userDataDbHelper.getUserInfo(this).isUserLoggedIn()) {
            // The welcome screen is started but this activity is not finished, so the rest of
            // onCreate still runs beneath it.
            showFirstLaunchScreen();
        }

        setContentView(R.layout.activity_care_team);

        mBus.register(this);

        // Display Care Team page
        mFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.left_in, R.anim.right_out)
                .replace(R.id.fragment_container, CareTeamFragment.newInstance(), CARETEAM_TAG)
                .commit();

        mMixpanelService.addEvent( "Screen Viewed" )
                .withProperty( "Screen Name", CARE_TEAM )
                .track();

    }

    private void showFirstLaunchScreen() {
        startActivity(
                new Intent(this, WelcomeActivity.class)
                        .putExtra(FROM, TRACKERS)
                        .putExtra("SHOW_HINT", true));
    }

    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Looks up whichever fragment is in the container, normally the one added in onCreate;
        // with none there, the result is dropped.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public List<Object> getModules() {
        // Passes this activity into its module for this screen's object graph.
        return Arrays.<Object>asList(new CareTeamActivityModule(this));
    }

    @Override
    @Nullable
    public ComponentName getCallingActivity() {
        return super.getCallingActivity();
    }
}

/*
 * Lists the connected health apps available to the signed-in user in a two-column grid. onCreate
 * sends logged-out users to the welcome screen, records analytics and wires the adapter to a list
 * that it shares with this activity. Each onResume re-reads the user and, if logged in, fetches
 * the apps asynchronously; the callback refills the shared list, and onPause empties it. A grid
 * tap opens ValidicAppDetailActivity with the app's fields as extras.
 */
package com.belvarel.medical.validic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.ui.GridItemClickListener;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.models.ValidicApps;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.modules.ValidicMarketActivityModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidicMarketActivity extends DeprecatedAxialBaseActivity implements GridItemClickListener {

    private ListView mListView;
    private ValidicMarketAdapter mValidicMarketAdapter;
    private UserInfo mUserProfile;
    private ViewGroup mViewGroup;
    /**
     * Passed by reference to the adapter, so the adapter reads this same list; every change here
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<ValidicApps> mValidicApps = new ArrayList<>();
    /**
     * Set when onCreate has already launched the welcome screen, so the onResume that follows
     * directly does not launch it a second time.
     */
    private boolean mWelcomeStarted;

    @Inject SharedPersistence mPersistence;
    @Inject UserDataDbHelper userDataDbHelper;
    @Inject ServiceManager serviceManager;

    @Inject MixpanelService mMixpanelService;

    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validic_market);

        // retrieve saved user info
        mUserProfile = userDataDbHelper.getUserInfo(this);

        // if user not logged in, show the welcome screen.
        if (!mUserProfile.isUserLoggedIn()) {
            showFirstLaunchScreen();
            mWelcomeStarted = true;
        }

        // Binds progressBar, which the network callback hides.
        ButterKnife.bind(this);

        // When the caller names its source screen in the from extra, both the screen view and the
        // event carry it.
        if (getIntent().getStringExtra("from") != null) {
            String from = getIntent().getStringExtra("from");
            mMixpanelService.trackScreenView("Connected Apps", from);
            mMixpanelService.addEvent("Connected Apps Viewed").withProperty("From Screen Name",from).track();
        } else {
            mMixpanelService.trackScreenView("Connected Apps");
            mMixpanelService.addEvent("Connected Apps Viewed").track();
        }

        mListView = (ListView) findViewById(android.R.id.list);
        mValidicMarketAdapter = new ValidicMarketAdapter(this, mValidicApps, mMixpanelService);
        // Two apps are laid out per list row.
        mValidicMarketAdapter.setNumColumns(2);
        mValidicMarketAdapter.setOnGridClickListener(this);

        View header = View.inflate(getBaseContext(), R.layout.validic_header, null);
        // The header is added before setAdapter, which older Android versions require.
        mListView.addHeaderView(header);

        mListView.setAdapter(mValidicMarketAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user is re-read on every resume, so signing in on the welcome screen takes effect on
        // return.
        mUserProfile = userDataDbHelper.getUserInfo(this);
        if (!mUserProfile.isUserLoggedIn()) {
            // Example: a logged-out user's first onResume sees the flag true from onCreate, skips
            // the launch and clears the flag; a later resume while still logged out launches the
            // welcome screen again.
            if (!mWelcomeStarted) {
                showFirstLaunchScreen();
            }
            mWelcomeStarted = false;
        } else {
            mWelcomeStarted = false;
            // Runs asynchronously; validicCallback receives the result on the main thread.
            serviceManager.getOAKZService().getValidicApps(mUserProfile.getAccessToken()).enqueue(validicCallback);
        }
    }

    @Override public List<Object> getModules() {
        return Arrays.<Object>asList(
                new ValidicMarketActivityModule(this));
    }

    @Override protected void onPause() {
        super.onPause();
        // Emptying the shared list here means the next onResume shows no stale entries until the
        // new fetch arrives.
        mValidicApps.clear();
        mValidicMarketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGridItemClicked(final View v, final int position, final long itemId) {
        // The position is used directly as an index into the adapter's list.
        final ValidicApps va = (ValidicApps) mValidicMarketAdapter.getItem(position);
        final Intent intent = new Intent(getApplicationContext(), ValidicAppDetailActivity.class);
        // These extra keys are the ones ValidicAppDetailActivity reads; the adapter's connect
        // button builds the same set.
        intent.putExtra("image_url", va.getLogo());
        intent.putExtra("name", va.getName());
        intent.putExtra("description", va.getLongExcerpt());
        intent.putExtra("is_synced", va.isSynced());
        intent.putExtra("sync_url", va.getSyncUrl());
        intent.putExtra("unsync_url", va.getUnsyncUrl());
        startActivity(intent);
    }

    private Callback<ArrayList<ValidicApps>> validicCallback = new Callback<ArrayList<ValidicApps>>() {
        @Override public void onResponse(Call<ArrayList<ValidicApps>> call, Response<ArrayList<ValidicApps>> response) {
            ArrayList<ValidicApps> validicApps = response.body();
            // An unsuccessful response or a null body changes nothing but the progress bar.
            progressBar.setVisibility(View.GONE);
            if (response.isSuccessful() && validicApps != null) {
                // The list is replaced rather than appended to, so repeated resumes never
                // duplicate entries.
                mValidicApps.clear();
                mValidicMarketAdapter.notifyDataSetChanged();
                mValidicApps.addAll(validicApps);
                mValidicMarketAdapter.notifyDataSetChanged();
            }
        }

        // On failure the list stays as it was, the progress bar is hidden and a warning shown.
        @Override public void onFailure(Call<ArrayList<ValidicApps>> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            UIWarnings.displayGeneralNetworkWarning(ValidicMarketActivity.this);
        }
    };

    private void showFirstLaunchScreen() {
        // The welcome screen is told the source is trackers and is asked to show its hint.
        startActivity(new Intent(this, WelcomeActivity.class).putExtra("from", "trackers").putExtra("SHOW_HINT", true));
    }
}

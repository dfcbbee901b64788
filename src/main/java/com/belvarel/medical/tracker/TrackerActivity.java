/*
 * Screen with a horizontal strip of tracker icons above a pager of tracker fragments, both built
 * from resource arrays in `onCreate`. Fragments are made by reflection from class names in one
 * array, and icons come from a typed array of drawable ids. Tapping icon i selects page i. Page
 * changes are reported as Mixpanel screen views, with the first one sent from `onPageScrolled`.
 * Every resume re-reads the user record and opens the welcome screen if nobody is logged in. Back
 * from an enrollment launch starts the home screen.
 */
package com.belvarel.medical.tracker;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.adapters.TrackersAdapter;
import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.utils.FontCache;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.models.TrackerView;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.modules.TrackerActivityModule;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TrackerActivity extends DeprecatedAxialBaseActivity {

    /**
     * `sendScreenViewedEvent` compares pager positions with these indices, so each name matches
     * its page only while the fragment array lists trackers in this order.
     */
    private static final int JOURNAL_TRACKER_POSITION = 0;
    private static final int MEDICATION_TRACKER_POSITION = 1;
    public static final int ACTIVITY_TRACKER_POSITION = 2;
    private static final int WEIGHT_TRACKER_POSITION = 3;
    private static final int CARDIO_TRACKER_POSITION = 4;
    private static final int GLUCOSE_TRACKER_POSITION = 5;
    private static final int HEADACHE_TRACKER_POSITION = 6;
    private static final int MOOD_TRACKER_POSITION = 7;
    public static final int SLEEP_TRACKER_POSITION = 8;
    /**
     * Intent extra key written by `newIntent` and read by `getInitialTrackerPosition`.
     */
    private static final String ITEM_POSITION_EXTRA = "ITEM_POSITION_EXTRA";

    @Inject SharedPersistence mPersistence;
    @Inject MixpanelService mMixpanelService;
    @Inject UserDataDbHelper userDataDbHelper;

    @BindView(R.id.trackers) RecyclerView mTrackerList;
    @BindView(R.id.pager) ViewPager mViewPager;

    /**
     * Stays true until the first `onPageScrolled`, which reports the starting page; after that,
     * only `onPageSelected` reports pages.
     */
    private boolean firstEntry = true;

    public static final String FROM = "from";
    public static final String TRACKERS = "trackers";
    private TrackersAdapter adapter;
    /**
     * Filled once by `initDataFromResources`; the pager adapter reads this list directly for its
     * count and pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TrackerView> trackerViewList = new ArrayList<>();
	private UserInfo userInfo;

    @Override protected List<Object> getModules() {
        return Arrays.<Object>asList(new TrackerActivityModule(this));
    }

    public static Intent newIntent(Context context, int itemPosition) {
        final Intent intent = new Intent(context, TrackerActivity.class);
        intent.putExtra(ITEM_POSITION_EXTRA, itemPosition);
        return intent;
    }

    private int getInitialTrackerPosition() {
        // Without the extra the carousel opens on the journal page, position 0.
        return getIntent().getIntExtra(ITEM_POSITION_EXTRA, JOURNAL_TRACKER_POSITION);
    }

    @Override protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carousel);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.right_trans_in, R.anim.left_trans_out);
	    // Loaded here and reloaded in `onResume`.
	    userInfo = userDataDbHelper.getUserInfo(this);
        // Both lists must be filled before the carousel and pager are set up, because the icon
        // adapter and the pager adapter read them immediately.
        initDataFromResources();
        initCarouselAndViewPager();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        AssetManager assetManager = getAssets();
        // The returned typefaces are discarded; the calls are made only for their effect inside
        // `FontCache`.
        FontCache.getFont(assetManager, FontCache.LATO_BOLD);
        FontCache.getFont(assetManager, FontCache.LATO_HAIRLINE);
        FontCache.getFont(assetManager, FontCache.LATO_HAIRLINE_ITALIC);
        FontCache.getFont(assetManager, FontCache.LATO_ITALIC);
        FontCache.getFont(assetManager, FontCache.LATO_LIGHT);
        FontCache.getFont(assetManager, FontCache.LATO_REGULAR);

        // On every creation, since a recreated activity gets a new action bar.
        setupActionBar();
    }

    private void initDataFromResources() {
        final Resources res = getResources();

        final String[] stringFragments = res.getStringArray(R.array.tracker_menu_activity);
        // Any failure while loading or instantiating a class clears every fragment already added.
        // For example, if the third name fails, the first two are removed too, and the pager shows
        // zero pages instead of a partial set.
        try {
            for (final String stringFragment : stringFragments) {
                final Class clazz = Class.forName(stringFragment);
                // `newInstance` requires each listed class to have an accessible no-argument
                // constructor and to be an `android.app.Fragment`.
                final Fragment fragment = (Fragment)clazz.newInstance();
                fragments.add(fragment);
            }
        } catch (final Exception e) {
            fragments.clear();
        }

        final TypedArray typedArray = res.obtainTypedArray(R.array.tracker_menu_transparent_icons);
        for(int i=0; i<typedArray.length(); i++){
            // Entries that are not resources give -1 instead of throwing.
            trackerViewList.add(new TrackerView(typedArray.getResourceId(i, -1)));
        }
        // The typed array is recycled as soon as the ids have been copied into `TrackerView`
        // objects.
        typedArray.recycle();
    }

    private void initCarouselAndViewPager() {
        final FragmentManager fragmentManager = getFragmentManager();

        adapter = new TrackersAdapter(new TrackersAdapter.OnTrackerViewClickListener() {
            @Override public void onClick(int position) {
                // The icon position is used directly as the page index, so icon i always opens
                // fragment i.
                mViewPager.setCurrentItem(position);
            }
        });

        mTrackerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTrackerList.setAdapter(adapter);
        adapter.swapData(trackerViewList);

        mTrackerList.scrollToPosition(getInitialTrackerPosition());

        mViewPager.setAdapter(new AllWeightFragmentPagerAdapter(fragmentManager));
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);

        // The pager stays invisible while its adapter and starting page are set, and is made
        // visible again at the end of this method.
        mViewPager.setVisibility(View.INVISIBLE);
        // The page is set before the listener is added, so this jump raises no `onPageSelected`
        // event; the first `onPageScrolled` reports it instead.
        mViewPager.setCurrentItem(getInitialTrackerPosition());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the first scroll callback reports a screen view; later scroll callbacks
                // ignore it.
                if(firstEntry) {
                    sendScreenViewedEvent(position);
                    firstEntry = false;
                }
            }

            @Override public void onPageSelected(int position) {
                // Once the initial page has been reported, each newly selected page sends one
                // event.
                if(!firstEntry) {
                    sendScreenViewedEvent(position);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {}
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent motionEvent) {
                // Touches are always passed on to the pager.
                return false;
            }
        });
        mViewPager.setVisibility(View.VISIBLE);
    }

    private void sendScreenViewedEvent(int position) {
        // Positions outside 0 to 8 match no case and send nothing.
        switch (position) {
            case JOURNAL_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Journal Tracker");
                break;
            case MEDICATION_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Medications Tracker");
                break;
            case ACTIVITY_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Activity Tracker");
                break;
            case WEIGHT_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Weight Tracker");
                break;
            case CARDIO_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Cardio Tracker");
                break;
            case GLUCOSE_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Glucose Tracker");
                break;
            case HEADACHE_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Headache Tracker");
                break;
            case MOOD_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Mood Tracker");
                break;
            case SLEEP_TRACKER_POSITION:
                mMixpanelService.trackScreenView("Sleep Tracker");
                break;
        }
    }

    private void setupActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setIcon(R.drawable.transparent_48);
        // `setDisplayOptions` replaces the whole option mask with show-home plus home-as-up, so
        // display flags outside these two end up cleared.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Override protected void onResume() {
		super.onResume();
		// Reading the record again on every resume catches a logout that happened while this
		// screen was in the background.
		userInfo = userDataDbHelper.getUserInfo(this);
		if (!userInfo.isUserLoggedIn()) {
			showFirstLaunchScreen();
		}
	}

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.home_screen_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // The add item counts as handled even when there is no connection and nothing is opened.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.easy_tracker_add:
                // The overlay opens only when `Utils.verifyInternetConnection` returns true;
                // otherwise the tap does nothing here.
                if (Utils.verifyInternetConnection(this)) {
                    final Intent tracker = new Intent(TrackerActivity.this, TrackerOverlayActivity.class);
                    startActivity(tracker);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void showFirstLaunchScreen() {
	    // `WelcomeActivity` is started on top of this screen and gets `SHOW_HINT` plus `FROM` set
	    // to `TRACKERS`.
	    startActivity(new Intent(this, WelcomeActivity.class)
					    .putExtra("SHOW_HINT", true)
					    .putExtra(FROM, TRACKERS));
    }

    @Override public void onBackPressed() {
            // Comparing from the literal keeps a missing `FROM` extra, which is null, on the
            // normal back path. With the enroll value this activity is not finished; home is
            // started on top of it.
            if ("FROM_ENROLL".equals(getIntent().getStringExtra(FROM))) {
                final Intent home = new Intent(this, HomeActivity.class);
                startActivity(home);
            } else {
                super.onBackPressed();
            }
    }

    /**
     * Serves pages straight from the activity's `fragments` list, so its count and pages always
     * match that list.
     */
    private class AllWeightFragmentPagerAdapter extends FragmentPagerAdapter {
        public AllWeightFragmentPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public Fragment getItem(int position) {
            // Returns the same prebuilt instance for a position every time it is asked.
            return fragments.get(position);
        }
    }
}

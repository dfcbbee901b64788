package com.belvarel.medical.library;

import android.os.Bundle;
import android.view.MenuItem;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.medical.R;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Health library: the search list, and the article chosen from it in its place. The "QUERY" extra
 * starts a search; with a "PATH" extra that article opens once the search has answered.
 */
public class HealthLibraryActivity extends DeprecatedAxialBaseActivity
        implements HealthLibrarySearchFragment.OnFragmentInteractionListener {

    @Inject
    MixpanelService mMixpanelService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_library);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        mMixpanelService.trackScreenView("Health Library");

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.content_frame, HealthLibrarySearchFragment.newInstance(
                            getIntent().getStringExtra(HealthLibrarySearchFragment.QUERY),
                            getIntent().getStringExtra(HealthLibrarySearchFragment.PATH)))
                    .commit();
        }
    }

    /**
     * Listed in the application module's injects, so no module of its own.
     */
    @Override
    protected List<Object> getModules() {
        return Collections.emptyList();
    }

    @Override
    public void onArticleSelected(String path) {
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, HealthLibraryArticleFragment.newInstance(path))
                .addToBackStack(null)
                .commit();
    }

    /**
     * The article replaces the list, so a new search leaves nothing else to clear.
     */
    @Override
    public void onSearchCleared() {
    }

    @Override
    public MixpanelService getMixpanelService() {
        return mMixpanelService;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the health event categories a user can pick from, fetched from the server each time the
 * fragment resumes. onResume registers the fragment on the Otto bus and enqueues the request. A
 * successful reply is posted back on the bus as a CATEGORY event, and the subscriber
 * getEventCategories rebuilds the shared category list and installs a new adapter. onPause
 * unregisters, so a reply posted while the fragment is paused does not reach this subscriber. The
 * close button finishes the hosting activity.
 */
package com.belvarel.medical.tracker.health_journal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.adapters.CategoryAdapter;
import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.common.utils.Utils;
import com.belvarel.events.HealthJournalEvent;
import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthEventCategory;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventGridFragment extends AxialBaseFragment {

    private static final String TAG = EventGridFragment.class.getSimpleName();
    private static final String CHOLESTEROL = "cholesterol";
    private static final String EXPLANATION = "Record your cholesterol results to track your levels over time.";
    private static final String ADD_DOCUMENT = "Add Document";

    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.category_grid) ListView mCategoryGrid;

    @Inject Bus mBus;
    @Inject SharedPersistence mPersistence;
    @Inject MixpanelService mMixpanelService;
    @Inject ServiceManager serviceManager;

    private CategoryAdapter mCategoryAdapter;

    /**
     * Owned by getEventCategories, which clears and refills it on every CATEGORY event, so
     * repeated resumes do not pile up duplicates.
     */
    private ArrayList<HealthEventCategory> mHealthEventCategories = new ArrayList<>();

    public static EventGridFragment newInstance() {
        EventGridFragment fragment = new EventGridFragment();
        return fragment;

    }

    public EventGridFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before the request so the fragment is already subscribed when the
        // reply is posted.
        mBus.register(this);
        getHealthEventCategories();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    private void getHealthEventCategories(){
        // The request is keyed by the app's bundle id string and the current language, and the
        // reply is handled asynchronously by healthCategoriesCallback.
        serviceManager.getOAKZService().getHealthEventCategory(getActivity().getResources().getString(R.string.bundle_id), Utils.getLang()).enqueue(healthCategoriesCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_grid, container, false);

        ButterKnife.bind(this, rootView);

        mTitleView.setText(getResources().getString(R.string.new_health_event));

        return rootView;
    }

    /**
     * Assigned when the fragment is constructed, so it is ready before the first onResume can
     * enqueue it. A failed response or a null body posts nothing and leaves the grid as it was.
     */
    private Callback<ArrayList<HealthEventCategory>> healthCategoriesCallback = new Callback<ArrayList<HealthEventCategory>>() {
        @Override
        public void onResponse(Call<ArrayList<HealthEventCategory>> call, Response<ArrayList<HealthEventCategory>> response) {
            if(response.isSuccessful() && response.body()!=null){
                mBus.post(new HealthJournalEvent(HealthJournalEvent.Type.CATEGORY, response.body()));
            }
        }

        @Override
        public void onFailure(Call<ArrayList<HealthEventCategory>> call, Throwable t) {
            LogManager.error(TAG, "something went wrong");
        }
    };

    @Subscribe
    public void getEventCategories(HealthJournalEvent event){
        // Other event types, such as the EVENT type posted by HealthJournalCardFragment, fall
        // through untouched.
        if(event.type == HealthJournalEvent.Type.CATEGORY){
            mHealthEventCategories.clear();
            mHealthEventCategories.addAll(event.healthEventCategories);
            boolean hasChol = false;

            for(HealthEventCategory healthEventCategory: mHealthEventCategories){
                if(CHOLESTEROL.equals(healthEventCategory.getName())) {
                    hasChol = true;
                }
            }

            // Always offer a cholesterol category, even if the server does not list one
            if(!hasChol) {
                // For example, a server list of two categories without one named cholesterol
                // becomes three, with the built-in entry last; a server list that already has it
                // is left unchanged.
                mHealthEventCategories.add(new HealthEventCategory(CHOLESTEROL, EXPLANATION, CHOLESTEROL, ADD_DOCUMENT, false));
            }

            mCategoryAdapter = new CategoryAdapter(getActivity(), mHealthEventCategories);
            mCategoryAdapter.setNumColumns(3);
            mCategoryGrid.setAdapter(mCategoryAdapter);

        }
    }
    @OnClick(R.id.close_button)
    public void close(){
        getActivity().finish();
    }
}

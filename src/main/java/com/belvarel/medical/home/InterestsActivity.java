/*
 * Lets a signed-in user pick interests from a grid and saves the picks to the server. onCreate
 * loads UserInfo for its access token and requests the user's current interests. That request's
 * callback then requests the full list, which is marked against the user's names and shown through
 * InterestsAdapter. Pressing done sends every selected entry with type "condition", and the screen
 * finishes once the server answers with a success status. Network failures only show a toast.
 */
package com.belvarel.medical.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvarel.adapters.InterestsAdapter;
import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.GoalName;
import com.belvarel.network.requests.UpdateGoalInterestRequest;
import com.belvarel.network.responses.GoalsResponse;
import com.belvarel.network.responses.InterestsResponse;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity where users select and update their interests.
 */

public class InterestsActivity extends AxialBaseActivity {
    @BindView(R.id.interest_grid) GridView mInterestsView;
    @Inject ServiceManager serviceManager;
    @Inject UserDataDbHelper userDataDbHelper;

    private UserInfo userInfo;
    /**
     * Passed as the type argument of updateInterestsOrGoals, so this screen updates condition-type
     * entries.
     */
    private static final String TYPE = "condition";

    private InterestsAdapter mInterestsAdapter;
    /**
     * The full list shown in the grid. The adapter receives this same list, and
     * getLocalUserInterest later reads the selections from it.
     */
    private ArrayList<InterestsResponse> mInterests = new ArrayList<>();
    /**
     * The names in this list decide which entries of the full list start out selected.
     */
    private ArrayList<InterestsResponse> mLocalUserInterests = new ArrayList<>();


    private Callback<ArrayList<InterestsResponse>> mAllInterestsResponse = new Callback<ArrayList<InterestsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<InterestsResponse>> call, Response<ArrayList<InterestsResponse>> response) {

            ArrayList<InterestsResponse> result = response.body();
            if (response.isSuccessful() && result != null) {
                // Each entry whose name matches a user interest is selected before it is added.
                // Example: user interests [A] and full list [A, B] leave A selected and B
                // unselected.
                for (InterestsResponse goal : result) {
                    if(isUserInterest(goal.getName())){
                        goal.setSelected(true);
                    }
                    mInterests.add(goal);
                }
                // The adapter is built only after a successful response; otherwise the grid stays
                // empty.
                initAllInterestsAdapter();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<InterestsResponse>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<ArrayList<InterestsResponse>> mUserInterestsRepsonse = new Callback<ArrayList<InterestsResponse>>() {
        @Override
        public void onResponse(Call<ArrayList<InterestsResponse>> call, Response<ArrayList<InterestsResponse>> response) {

            ArrayList<InterestsResponse> goalResult = response.body();
            if (response.isSuccessful() && goalResult != null) {
                for (InterestsResponse goal : goalResult) {
                    mLocalUserInterests.add(goal);
                }
            }
            // Runs even when the user-interest response is unsuccessful or empty, so the full list
            // still loads with nothing preselected. Only a transport failure in onFailure stops
            // the chain.
            getAllInterest();
        }

        @Override
        public void onFailure(Call<ArrayList<InterestsResponse>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Callback<BasicHttpsResponse> mUpdateInterestCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            // Finishes only on a successful HTTP status code.
            if (response.isSuccessful()) {
                finish();
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interests);
        ButterKnife.bind(this);
        // Loaded before the first request because every call here needs its access token.
        userInfo = userDataDbHelper.getUserInfo(this);
        getUserInterest();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @OnItemClick(R.id.interest_grid) public void onInterestsItemClickListener(int position){
        // The grid has no adapter until the full list arrives, so item taps can only reach here
        // after that.
        mInterestsAdapter.click(position);
    }

    /**
     * Get user interests and then get all interests.
     */
    private void getUserInterest(){
        // First of two chained requests. getAllInterest is called from this request's callback, so
        // the user's own interests are known before the full list is marked.
        serviceManager.getOAKZService()
                .getUserInterests(userInfo.getAccessToken()).enqueue(mUserInterestsRepsonse);
    }

    /**
     * Get all interests
     */
    private void getAllInterest(){
        serviceManager.getOAKZService().getInterest().enqueue(mAllInterestsResponse);
    }

    private void initAllInterestsAdapter(){
        mInterestsAdapter  = new InterestsAdapter(this, mInterests);
        mInterestsView.setAdapter(mInterestsAdapter);
    }

    private boolean isUserInterest(String name){
        // Linear scan using exact, case-sensitive name equals. With n user interests and m
        // entries, marking the full list costs up to n×m comparisons.
        for (InterestsResponse interests : mLocalUserInterests){
            if (interests.getName().equals(name)){
                return true;
            }
        }
        return false;
    }

    /**
     * Reuses the access token read in onCreate. The screen closes only through
     * mUpdateInterestCallback, after a successful response.
     */
    @OnClick(R.id.done_withdrawing) public void onDoneClickListener(){
        serviceManager.getOAKZService()
                .updateInterestsOrGoals(userInfo.getAccessToken(),TYPE, getLocalUserInterest())
                .enqueue(mUpdateInterestCallback);
    }

    private UpdateGoalInterestRequest getLocalUserInterest(){
        UpdateGoalInterestRequest goals = new UpdateGoalInterestRequest();
        // The loop variable is typed as GoalsResponse, so each InterestsResponse is used through
        // that type. Only entries whose isSelected is true are added, by name; if nothing is
        // selected, no names are added.
        for (GoalsResponse currentInterests : mInterests){
            if (currentInterests.isSelected()){
                goals.addInterests(new GoalName(currentInterests.getName()));
            }
        }
        return goals;
    }
}

/*
 * Lets the user edit their list of goals and send it to the server. onCreate reads the stored user
 * info and requests the user's goals. That callback fills mLocalUserGoals, attaches the list
 * adapter and only then requests the goal catalog, whose callback marks goals already in the
 * user's list as selected and attaches the grid adapter. The blank goal opens the grid, a grid
 * pick adds a goal, a list tap removes one, and Done uploads the names.
 */
package com.belvarel.medical.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.adapter.UserGoalsListViewAdapter;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.onboarding.GoalsAdapter;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.GoalName;
import com.belvarel.network.requests.UpdateGoalInterestRequest;
import com.belvarel.network.responses.GoalsResponse;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoalsActivity extends AxialBaseActivity {

    /**
     * The type value sent with the update request in onDoneClickListener.
     */
    private static final String TYPE = "goal";
    /**
     * Holds the user's own goals. It backs the list adapter and supplies the names sent on Done.
     */
    private ArrayList<GoalsResponse> mLocalUserGoals = new ArrayList<>();
    /**
     * Holds the full catalog. It backs the grid adapter and is only ever appended to.
     */
    private ArrayList<GoalsResponse> mGoals = new ArrayList<>();
    @BindView(R.id.goal_grid)
    GridView mGoalsView;
    @BindView(R.id.doneButton)
    Button mDoneButton;
    @BindView(R.id.goal_list)
    ListView mUserGoalListView;
    private UserGoalsListViewAdapter mLocalUserGoalAdapter;
    private GoalsAdapter mGoalsAdapter;
    private Callback<ArrayList<GoalsResponse>> mAllGoalsResponse =
            new Callback<ArrayList<GoalsResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<GoalsResponse>> call,
                                       Response<ArrayList<GoalsResponse>> response) {
                    final ArrayList<GoalsResponse> result = response.body();
                    if (response.isSuccessful() && null != result) {
                        for (final GoalsResponse goal : result) {
                            // This check works only because the callback runs after
                            // mLocalUserGoals was filled; getAllGoals is requested from the
                            // user-goals callback.
                            if (isUserInterest(goal.getName())) {
                                goal.setSelected(true);
                            }
                            mGoals.add(goal);
                        }
                        // The grid adapter is created only on a successful response; otherwise
                        // mGoalsAdapter stays null.
                        initAllGoalsAdapter();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GoalsResponse>> call, Throwable t) {
                    showToast(R.string.error_with_server);
                }
            };
    private Callback<ArrayList<GoalsResponse>> mUserGoalsRepsonse =
            new Callback<ArrayList<GoalsResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<GoalsResponse>> call,
                                       Response<ArrayList<GoalsResponse>> response) {
                    final ArrayList<GoalsResponse> goalResult = response.body();
                    if (response.isSuccessful() && null != goalResult) {
                        for (final GoalsResponse goal : goalResult) {
                           mLocalUserGoals.add(goal);
                        }
                    }
                    // This runs even for an unsuccessful response, so the list shows empty and the
                    // catalog is still fetched. onFailure, by contrast, only shows a toast and
                    // never fetches the catalog.
                    initUserGoalsAdapter();
                    getAllGoals();
                }

                @Override
                public void onFailure(Call<ArrayList<GoalsResponse>> call, Throwable t) {
                    showToast(R.string.error_with_server);
                }
            };
    private boolean isAllGoalsShow;
    private UserInfo userInfo;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;
    private Callback<BasicHttpsResponse> mUpdateGoalCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call,
                               Response<BasicHttpsResponse> response) {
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goals);
        ButterKnife.bind(this);
        // userInfo must be set before getUserGoals and onDoneClickListener, because both read its
        // access token.
        userInfo = userDataDbHelper.getUserInfo(this);
        getUserGoals();
    }

    @OnClick(R.id.blank_goal)
    public void onAddGoalClickListener() {
        showGoalViewVisible(true);
    }

    @OnClick(R.id.doneButton)
    public void onDoneClickListener() {
        // The request lists every goal in mLocalUserGoals when Done is tapped. An empty list sends
        // a request with no goal names.
        serviceManager.getOAKZService()
                .updateInterestsOrGoals(userInfo.getAccessToken(), TYPE, getLocalUserGoal())
                .enqueue(mUpdateGoalCallback);
    }

    @OnItemClick(R.id.goal_grid)
    public void onAllGoalsItemClickListener(int position) {
        // The same position indexes both the grid adapter and mGoals. Afterwards the grid is
        // hidden and the user's list is shown again.
        mGoalsAdapter.removeCategory(position);
        mLocalUserGoalAdapter.addGoal(mGoals.get(position));
        showGoalViewVisible(false);
    }

    @OnItemClick(R.id.goal_list)
    public void onUserGoalstemClickListener(int position) {
        // The name is read from mLocalUserGoals before removeGoal is called.
        deleteLocalGoal(mLocalUserGoals.get(position).getName());
        mLocalUserGoalAdapter.removeGoal(position);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the catalog grid if it is open; only a further press leaves the
        // activity.
        if (isAllGoalsShow) {
            showGoalViewVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean returnValue;
        switch (item.getItemId()) {
            // The action bar's up button behaves like Back, including closing the grid first.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    private UpdateGoalInterestRequest getLocalUserGoal() {
        UpdateGoalInterestRequest goals = new UpdateGoalInterestRequest();
        // Each entry becomes one GoalName, so a name present twice in mLocalUserGoals would be
        // sent twice.
        for (final GoalsResponse localGoal : mLocalUserGoals) {
            goals.addInterests(new GoalName(localGoal.getName()));
        }
        return goals;
    }

    private void showGoalViewVisible(boolean state) {
        isAllGoalsShow = state;
        // true shows only the grid. false shows the Done button and the user's list and hides the
        // grid.
        mDoneButton.setVisibility(state ? View.GONE : View.VISIBLE);
        mGoalsView.setVisibility(state ? View.VISIBLE : View.GONE);
        mUserGoalListView.setVisibility(!state ? View.VISIBLE : View.GONE);
    }

    private void getUserGoals() {
        serviceManager.getOAKZService()
                .getUserGoals(userInfo.getAccessToken())
                .enqueue(mUserGoalsRepsonse);
    }

    private void getAllGoals() {
        serviceManager.getOAKZService().getGoals().enqueue(mAllGoalsResponse);
    }

    private void initAllGoalsAdapter() {
        mGoalsAdapter = new GoalsAdapter(this, mGoals);
        mGoalsView.setAdapter(mGoalsAdapter);
    }

    private void initUserGoalsAdapter() {
        mLocalUserGoalAdapter = new UserGoalsListViewAdapter(this, mLocalUserGoals);
        mUserGoalListView.setAdapter(mLocalUserGoalAdapter);
    }

    private boolean isUserInterest(final String name) {
        // Names must match exactly and case-sensitively. For example, with user goals A and B, a
        // catalog goal named B is marked selected.
        for(final GoalsResponse interest : mLocalUserGoals){
            if(interest.getName().equals(name)){
                return true;
            }
        }
        return false;
    }
    private void deleteLocalGoal(final String name){
        // Clears the selected flag on every catalog goal with this name, not just the first.
        // Before the catalog has loaded, mGoals is empty, so the null mGoalsAdapter is never
        // touched.
        for(final GoalsResponse goal : mGoals){
            if(goal.getName().equals(name)){
                goal.setSelected(false);
                mGoalsAdapter.notifyDataSetChanged();
            }
        }
    }
}

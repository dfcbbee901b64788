/*
 * Drives a tracker card that graphs a user's weight history, shows the latest entry and the
 * distance to the latest goal, and posts new weights and goals to a remote service. onCreateView
 * reads the user profile from the local database and calls refresh, which fetches the history. The
 * history callback rebuilds the graph and then either the empty intro or the weight view, and the
 * weight view in turn fetches goals whose callback fills in the progress text. The buttons open
 * other screens, and onActivityResult turns their results into a posted weight or goal, whose
 * callbacks call refresh again so the whole chain reruns. mWeights, mLastWeight, mLastWeightGoal
 * and mUserProfile are shared across these callbacks, and the profile supplies both the access
 * token and the metric flag.
 */
package com.belvarel.medical.tracker.weight;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.models.WeightGoal;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.medical.utils.GraphUtils;
import com.belvarel.medical.validic.ValidicMarketActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import org.achartengine.GraphicalView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeightCardFragment extends CardFragment {
    /**
     * Bold number followed directly by the unit: for 72.34 in metric,
     * getStringRepresentationOfWeight builds <strong>72.3</strong>kg.
     */
    private static final String WEIGHT_FORMAT = "<strong>%.1f</strong>";
    /**
     * Used when a result Intent lacks the weight or goal extra, so a missing value is handed to
     * setLocalizedWeight as 100.
     */
    private static final double DEFAULT_WEIGHT_VALUE = 100d;
    private static final String FROM = "from";
    private static final String WEIGHT_TRACKER = "Weight Tracker";
    private static final String FORMAT = "%s to go";
    private static final String YOU_DID_IT = "You did it";
    /**
     * Key of the extra that tells AddWeightActivity to edit a goal; GOAL is its value, and in the
     * returned Intent GOAL is also a TYPE value and the key of the goal number.
     */
    private static final String WEIGHT_GOAL = "weight_goal";
    private static final String LBS = "lbs";
    private static final String KG = "kg";
    private static final String IS_METRIC = "is_metric";
    private static final String SAVED = "Saved";
    /**
     * In the returned Intent, WEIGHT is both a TYPE value and the key of the entered weight;
     * WEIGHT_TRACKER_TYPE has the same text but is only the tracker kind passed to deleteTrackers.
     */
    private static final String WEIGHT = "weight";
    private static final String TAGS = "tags";
    private static final String CREATED_AT = "createdAt";
    private static final String DELETED_GOAL = "deleted_goal";
    private static final String TYPE = "type";
    private static final String GOAL = "goal";
    private static final String WEIGHTS = "weights";
    private static final String WEIGHT_TRACKER_TYPE = "weight";

    @BindView(R.id.weight_empty) ImageView mIntro;
    @BindView(R.id.graph_frame) FrameLayout mGraphFrame;
    @BindView(R.id.weight) TextView mWeightText;
    @BindView(R.id.tags) TextView mTagsText;
    @BindView(R.id.progress) TextView mProgressText;
    @BindView(R.id.set_weight_goal) TextView mSetGoalText;
    @BindView(R.id.add_weight) Button mMoreButton;
    @BindView(R.id.connect_button) Button mConnectButton;
    @BindView(R.id.connect_small) Button mConnectButtonSmall;
    @BindView(R.id.empty_text) TextView mEmptyText;
    @BindView(R.id.more) Button mHistoryButton;

    /**
     * Shared request code for the add-weight, set-goal and progress launches; backFromAddWeight
     * tells their results apart by the TYPE extra.
     */
    public static final int ADD_WEIGHT = 1;
    private static final int WEIGHT_HISTORY = 2;

    @Inject MixpanelService mixpanelService;
    @Inject ServiceManager serviceManager;
    @Inject UserDataDbHelper userDataDbHelper;

    private ArrayList<Weight> mWeights = new ArrayList<>();
    /**
     * Starts empty and is replaced in onCreateView before refresh runs, because refresh needs its
     * access token and formatting needs its metric flag.
     */
    private UserInfo mUserProfile = new UserInfo();
    /**
     * Newest entry of the last loaded history; it stays null until a non-empty history arrives.
     */
    private Weight mLastWeight;
    /**
     * Last element of the most recent goals response, or null when that list was empty; progress
     * text needs both this and mLastWeight.
     */
    private WeightGoal mLastWeightGoal;
    private ArrayList<String> mTags = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.weight_mainscreen, container, false);
        ButterKnife.bind(this, rootView);
        // Loaded before refresh because the history request reads the access token from this
        // profile.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
        refresh();
        return rootView;
    }

    @OnClick(R.id.add_weight)
    public void onAddWeightsClick() {
        // Passes the current history, already converted to the user's units, along with the unit
        // flag.
        startActivityForResult(new Intent(getActivity(), AddWeightActivity.class)
            .putExtra(WEIGHTS, serializeWeight())
            .putExtra(IS_METRIC, mUserProfile.isMetric()), ADD_WEIGHT);
    }

    @OnClick(R.id.more)
    public void onMoreClick() {
        startActivityForResult(new Intent(getActivity(), TrackerReportActivity.class)
            .putExtra("TRACKER_TYPE", TrackerReportActivity.WEIGHT), WEIGHT_HISTORY);
    }

    @OnClick(R.id.set_weight_goal)
    public void onSetWeightsGoalClick() {
        startActivityForResult(new Intent(getActivity(), AddWeightActivity.class)
            .putExtra(WEIGHT_GOAL, GOAL)
            .putExtra(IS_METRIC, mUserProfile.isMetric()), ADD_WEIGHT);
    }

    @OnClick(R.id.connect_button)
    public void onConnectClick() {
        startActivity(new Intent(getActivity(), ValidicMarketActivity.class)
            .putExtra(FROM, WEIGHT_TRACKER));
    }

    @OnClick(R.id.connect_small)
    public void onSmallConnectClick() {
        onConnectClick();
    }

    @OnClick(R.id.progress)
    public void onProgressClick() {
        startActivityForResult(new Intent(getActivity(), AddWeightActivity.class)
            .putExtra(WEIGHT_GOAL, GOAL).putExtra(IS_METRIC, mUserProfile.isMetric()), ADD_WEIGHT);
    }

    /**
     * Converts each stored entry to the user's units in list order; an empty history yields an
     * empty array.
     */
    private double[] serializeWeight() {
        double[] weights = new double[mWeights.size()];
        int index = 0;
        for (Weight weight : mWeights) {
            weights[index++] = weight.getLocalizedWeight(mUserProfile);
        }
        return weights;
    }

    private void initWeightsUI(ArrayList<Weight> weights) {
        // The list is copied into the shared field first because getGraphView draws from mWeights,
        // not from the argument.
        mWeights.clear();
        mWeights.addAll(weights);
        // Removing the old graph stops each refresh from stacking another one on top.
        mGraphFrame.removeAllViews();
        mGraphFrame.addView(getGraphView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));
        boolean isViewEmpty = mWeights.size() == 0;
        showView(!isViewEmpty);
        if (isViewEmpty) {
            initEmptyView(R.drawable.tracker_intro_weight);
        } else {
            initWeightView();
        }
    }

    /**
     * Only reached with a non-empty list, so the last index is valid, and the last element is
     * taken as the newest entry. The goal request is only enqueued here, so its callback runs
     * later, after mLastWeight has been assigned below.
     */
    private void initWeightView() {
        loadGoalData();
        mLastWeight = mWeights.get(mWeights.size() - 1);
        mWeightText.setText(getStringRepresentationOfWeight(mLastWeight.getLocalizedWeight(mUserProfile)));
        mTagsText.setText(mLastWeight.getTagsAsString());
    }

    private CharSequence getStringRepresentationOfWeight(double value) {
        return Html.fromHtml(String.format(WEIGHT_FORMAT + (mUserProfile.isMetric() ? KG : LBS),
            value));
    }

    /**
     * true shows the graph, latest weight, tags, progress, history and small connect button; false
     * shows the intro image, empty text and large connect button. The add button stays visible
     * either way. The set-goal prompt is only hidden here; when data exists, its visibility is
     * left to weightGoalCallback.
     */
    private void showView(boolean state) {
        mGraphFrame.setVisibility(state ? View.VISIBLE : View.GONE);
        mMoreButton.setVisibility(View.VISIBLE);
        mWeightText.setVisibility(state ? View.VISIBLE : View.GONE);
        mTagsText.setVisibility(state ? View.VISIBLE : View.GONE);
        mConnectButton.setVisibility(state ? View.GONE : View.VISIBLE);
        mConnectButtonSmall.setVisibility(state ? View.VISIBLE : View.GONE);
        mHistoryButton.setVisibility(state ? View.VISIBLE : View.GONE);
        mEmptyText.setVisibility(state ? View.GONE : View.VISIBLE);
        mProgressText.setVisibility(state ? View.VISIBLE : View.GONE);
        if (!state) {
            mSetGoalText.setVisibility(View.GONE);
        }
        mIntro.setVisibility(!state ? View.VISIBLE : View.GONE);
    }

    private void loadGoalData() {
        serviceManager.getOAKZService()
            .getWeightGoals(mUserProfile.getAccessToken())
            .enqueue(weightGoalCallback);
    }

    /**
     * Writes an empty string when either side is missing, which clears any progress left from an
     * earlier goal. The difference is taken on the values from getWeight, and conversion to
     * display units happens afterwards in getProggressText.
     */
    private void updateGoalTextIfLastGoalAndLastWeightAreSet() {

        String progressText = "";

        if (mLastWeight != null && mLastWeightGoal != null) {
            double weight = Math.abs(mLastWeight.getWeight() - mLastWeightGoal.getWeight());
            progressText = getProggressText(weight);
        }

        mProgressText.setText(progressText);

    }

    /**
     * Callers pass an absolute difference, so only an exact match reaches the You did it branch.
     * Otherwise the amount is wrapped in a Weight so getLocalizedWeight can convert it; if it
     * localizes to 5.0 in metric, the text reads 5.0kg to go.
     */
    private String getProggressText(double weight) {
        String progressText;
        if (weight <= 0) {
            progressText = YOU_DID_IT;
        } else {

            Weight weightRemaining = new Weight();
            weightRemaining.setWeight(weight);

            progressText = String.format(FORMAT,
                getStringRepresentationOfWeight(weightRemaining.getLocalizedWeight(mUserProfile)));
        }
        return progressText;
    }

    /**
     * The last element of the response is treated as the current goal. A response that is
     * unsuccessful or has no body changes nothing, while a transport failure reveals the set-goal
     * prompt so a goal can still be added.
     */
    private Callback<ArrayList<WeightGoal>> weightGoalCallback = new Callback<ArrayList<WeightGoal>>() {
        @Override
        public void onResponse(Call<ArrayList<WeightGoal>> call, Response<ArrayList<WeightGoal>> response) {
            ArrayList<WeightGoal> weightGoals = response.body();
            if(response.isSuccessful() && weightGoals != null) {
                if (weightGoals.size() >= 1) {
                    mLastWeightGoal = weightGoals.get(weightGoals.size() - 1);
                    mSetGoalText.setVisibility(View.GONE);
                } else {
                    // No goal any more (e.g. just deleted): the old one no longer counts.
                    mLastWeightGoal = null;
                    mSetGoalText.setVisibility(View.VISIBLE);
                }
                updateGoalTextIfLastGoalAndLastWeightAreSet();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<WeightGoal>> call, Throwable t) {
            showToast(R.string.null_return_connection);
            mSetGoalText.setVisibility(View.VISIBLE);
        }
    };

    private Callback<ArrayList<Weight>> weightHistoryCallback = new Callback<ArrayList<Weight>>() {
        @Override
        public void onResponse(Call<ArrayList<Weight>> call, Response<ArrayList<Weight>> response) {
            ArrayList<Weight> weights = response.body();
            // Only a successful response with a body replaces the displayed history, and only
            // while the card is still on its screen.
            if(response.isSuccessful() && weights != null && isAdded()) {
                initWeightsUI(weights);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Weight>> call, Throwable t) {
            // The previously shown history stays on screen.
            showToast(R.string.null_return_connection);
        }
    };

    private GraphicalView getGraphView() {
        return GraphUtils.createEntrySeriesWeightGraph(getActivity(), mUserProfile, mWeights);
    }

    @Override
    public ArrayList<String> getTags() {
        return mTags;
    }

    /**
     * Only enqueues the history request; all screen updates happen in weightHistoryCallback, and
     * the goal request follows from there when entries exist.
     */
    @Override
    protected void refresh() {
        serviceManager.getOAKZService()
            .getWeightHistory(mUserProfile.getAccessToken())
            .enqueue(weightHistoryCallback);

    }

    @Override
    protected ImageView getIntroView() {
        return mIntro;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent is ignored for both request codes, as happens when the launched screen
        // returns without a result.
        if(requestCode == ADD_WEIGHT && data !=null) {
            backFromAddWeight(data);
        } else if(requestCode == WEIGHT_HISTORY && data != null) {
            // Hands the returned Intent and the weight tracker kind to CardFragment's
            // deleteTrackers.
            deleteTrackers(data, WEIGHT_TRACKER_TYPE, mUserProfile);
        }
    }

    /**
     * Missing or unknown TYPE values do nothing. A deleted goal clears the progress text at once,
     * and the refresh chain reloads goals when entries exist; an empty goal list then sets
     * mLastWeightGoal to null.
     */
    private void backFromAddWeight(Intent data) {
        if (WEIGHT.equals(data.getStringExtra(TYPE))) {
            addWeight(data);
        } else if (GOAL.equals(data.getStringExtra(TYPE))) {
            addWeightGoal(data);
        } else if (DELETED_GOAL.equals(data.getStringExtra(TYPE))) {
            mProgressText.setText("");
            refresh();
        }
    }

    private void addWeightGoal(Intent data) {
        // The entered goal is read from the extra keyed GOAL and passed through setLocalizedWeight
        // with the profile before posting.
        double value = data.getDoubleExtra(GOAL, DEFAULT_WEIGHT_VALUE);

        WeightGoal weightGoal = new WeightGoal();
        weightGoal.setLocalizedWeight(mUserProfile, value);
        weightGoal.setCreatedAt();
        serviceManager.getOAKZService()
            .addWeightGoal(mUserProfile.getAccessToken(), weightGoal)
            .enqueue(addWeightGoalCallback);
    }

    private Callback<WeightGoal> addWeightGoalCallback = new Callback<WeightGoal>() {
        @Override
        public void onResponse(Call<WeightGoal> call, Response<WeightGoal> response) {
            // Runs for every HTTP response whatever its status; only a successful one is reported
            // as saved. Then reloads so the card reflects the server.
            if (response.isSuccessful()) {
                Toast.makeText(getActivity(), SAVED, Toast.LENGTH_LONG).show();
            } else {
                showToast(R.string.error_with_server);
            }
            refresh();
        }

        @Override
        public void onFailure(Call<WeightGoal> call, Throwable t) {
            // A transport failure only shows a message; no refresh runs, so the card keeps its
            // previous state.
            showToast(R.string.null_return_connection);
        }
    };

    private void addWeight(Intent data) {
        // Tags are optional in the result, so a missing array becomes an empty list; createdAt is
        // passed on as read, including null when the extra is absent.
        String[] tags = data.getStringArrayExtra(TAGS);
        double value = data.getDoubleExtra(WEIGHT, DEFAULT_WEIGHT_VALUE);
        ArrayList<String> tagCollection = new ArrayList<>();
        if(tags != null) {
            Collections.addAll(tagCollection, tags);
        }
        Weight weight = initWeight(value, tagCollection, data.getStringExtra(CREATED_AT));
        serviceManager.getOAKZService()
            .addWeight(mUserProfile.getAccessToken(), weight)
            .enqueue(addWeightCallback);
    }

    /**
     * As with addWeightGoalCallback, any HTTP response, success or error, triggers refresh, so the
     * graph reloads from the server rather than appending the local entry.
     */
    private Callback<Weight> addWeightCallback = new Callback<Weight>() {
        @Override
        public void onResponse(Call<Weight> call, Response<Weight> response) {
            if (response.isSuccessful()) {
                Toast.makeText(getActivity(), SAVED, Toast.LENGTH_LONG).show();
            } else {
                showToast(R.string.error_with_server);
            }
            refresh();
        }

        @Override
        public void onFailure(Call<Weight> call, Throwable t) {
            // A transport failure only shows a message and skips the refresh.
            showToast(R.string.null_return_connection);
        }
    };

    /**
     * The UTC offset is taken from the device at the moment of saving, and the value passes
     * through setLocalizedWeight with the profile, the same way the goal is built.
     */
    private Weight initWeight(double value, ArrayList<String> tagCollection, String createdAt) {
        Weight weight = new Weight();
        weight.setCreatedAt(createdAt);
        weight.setUtcOffSet(Utils.getLocalUtcOffSet());
        weight.setLocalizedWeight(mUserProfile, value);
        weight.setTags(tagCollection);
        return weight;
    }
}

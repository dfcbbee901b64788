/*
 * Lets the user enter a body weight or delete weight goals, and hands the outcome back to the
 * calling screen or straight to the server. After onCreate binds the views, initUi picks a mode:
 * goal mode when the extras carry a weight_goal string, otherwise entry mode with suggested values
 * and tags from the extras. Save checks connectivity and a non-empty field, then either puts the
 * parsed value in the activity result and finishes, or, for easy add, posts a Weight and finishes
 * from its callback. Goal deletion fetches all goals, deletes each one, and counts successes in
 * mPendingGoalDeletes before finishing.
 */
package com.belvarel.medical.tracker.weight;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.ui.TagPickerView;
import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.models.WeightGoal;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWeightActivity extends AddTrackerBaseActivity {
    private static final String WEIGHTS_EXTRA = "weights";
    private static final String DEFAULT_WEIGHT = "100.0";
    private static final double MAX_WEIGHT = 500;
    private static final double MIN_WEIGHT = 40;
    private static final String WEIGHT_TYPE = "weight";
    private static final String WEIGHT_GOAL_EXTRA = "weight_goal";
    private static final String GOAL = "goal";
    private static final String TYPE_NAME = "deleted_goal";
    private static final String TYPE = "type";
    private static final String WEIGHT_GOAL_TYPE = "weight_goal";
    private Double[] mWeights;
    /**
     * Deletes still awaited in the current goal-removal round; it is set from the goal list size
     * and decremented by each successful delete.
     */
    private int mPendingGoalDeletes;

    @BindView(R.id.weight)
    AutoCompleteTextView mWeightTextView;
    @BindView(R.id.datetime)
    EditText mTimeStampTextView;
    @BindView(R.id.delete_weightgoal)
    Button mDeleteWeightGoalButton;

    @BindView(R.id.tag_picker)
    TagPickerView mTagPickerView;
    @BindView(R.id.title)
    TextView title;

    @Inject
    ServiceManager serviceManager;

    private ArrayAdapter<Double> mWeightAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight_add);
        ButterKnife.bind(this);
        mMixpanelService.trackScreenView("Weight Tracker");
        initUi();
    }

    private void initUi() {
        initCreatedAtDate();
        initDataTimePickerDialog();

        // The hint names kg or lbs from the profile's unit setting, so the typed number is in that
        // unit.
        mWeightTextView.setHint(mUserProfile.isMetric() ? R.string.enter_weight_kg : R.string.enter_weight_lbs);
        title.setText(R.string.weight_app_name);
        mWeightTextView.setOnEditorActionListener(mWeightEditorListener);
        mWeightTextView.setValidator(mValidator);
        mWeightTextView.setOnFocusChangeListener(mFocusChangeListener);

        // Goal mode skips initValueFromExtras, so no weight suggestions or extra tags are loaded
        // there.
        if (hasWeightGoal()) {
            changeVisibility(true);
        } else {
            initValueFromExtras();
        }
        initTagPicker(R.array.weight_default_tags);
    }

    private void changeVisibility(boolean state) {
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout.
        mDeleteWeightGoalButton.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        mTagPickerView.setVisibility(!state ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initCreatedAtDate() {
        mTimeStampTextView.setText(getCreatedAt());
    }

    @Override
    protected TagPickerView getTagPicker() {
        return mTagPickerView;
    }

    private void setWeightGoalToResult() {
        try {
            // Unparsable text leaves no result set, and the catch only prints the stack trace.
            double weightValue = Double.parseDouble(String.valueOf(mWeightTextView.getText()));
            setResult(RESULT_FIRST_USER, new Intent().putExtra(GOAL, weightValue).putExtra(TYPE, GOAL));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.datetime)
    public void onDateTimeClickListener() {
        dialog.show();
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        hideSoftInput();
        finish();
    }

    private void trackWeightInMixpanel(double weight) {
        mMixpanelService.addEvent("Data Entered")
                .withProperty("Screen Name", "Weight Tracker")
                .withProperty("Weight in kg", weight)
                .track();
    }

    private String getWeight() {
        return mWeightTextView.getText().toString();
    }

    private boolean hasWeightGoal() {
        // The mode is chosen by whether a weight_goal string is present in the extras, not by its
        // value.
        return mExtras != null && mExtras.getString(WEIGHT_GOAL_EXTRA) != null;
    }

    private Intent createWeightIntent(ArrayList<String> relatedTags, double weightValue) {
        String[] relatedTagsArray = new String[ relatedTags.size() ];
        relatedTags.toArray( relatedTagsArray );

        // The result carries the value as typed, plus type weight and the formatted creation time.
        return new Intent().putExtra("tags", relatedTagsArray)
                .putExtra(WEIGHT_TYPE, weightValue)
                .putExtra(TYPE, WEIGHT_TYPE)
                .putExtra("createdAt", getFormatCreatedAtDate());
    }

    private void addWeight(ArrayList<String> tagArray, Weight weight) {
        // The model gets its offset, timestamp and tags here, and finishing waits for
        // addWeightCallback.
        weight.setUtcOffSet(Utils.getLocalUtcOffSet());
        weight.setCreatedAt(getFormatCreatedAtDate());
        weight.setTags(tagArray);

        serviceManager
                .getOAKZService()
                .addWeight(mUserProfile.getAccessToken(), weight)
                .enqueue(addWeightCallback);
    }

    private void setWeightAndTagsToResult() {
        hideSoftInput();

        ArrayList<String> relatedTags = mTagPickerView.getRelatedTags();
        // A null tag list skips saving entirely, with no message shown.
        if(relatedTags != null) {
            try {
                // For example, text 72.5 parses to 72.5, while text 72,5 throws and nothing is
                // saved.
                double weightValue = Double.parseDouble(String.valueOf(mWeightTextView.getText()));
                Weight weight = new Weight();
                weight.setLocalizedWeight(mUserProfile, weightValue);

                trackWeightInMixpanel( weight.getWeight());

                // Easy add sends the value to the server. Otherwise the caller gets the raw
                // entered value, not the value read back from the Weight model.
                if(mIsFromEasyAdd) {
                    addWeight(relatedTags, weight);
                } else {
                    setResult(RESULT_FIRST_USER, createWeightIntent(relatedTags, weightValue));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveWeight() {
        // Goal mode returns the typed number as the goal, and entry mode returns a weight with
        // tags.
        if (hasWeightGoal()) {
            setWeightGoalToResult();
        } else {
            setWeightAndTagsToResult();
        }
    }

    @OnClick(R.id.save)
    public void saveClick() {
        // When the connection check fails, this method does nothing further.
        if (Utils.verifyInternetConnection(this)) {
            if (!getWeight().isEmpty()) {
                saveWeight();
                // setResult runs before finish, so the caller receives the result. Easy add
                // finishes once the server accepts the weight.
                if (!mIsFromEasyAdd) finish();
            } else {
                showToast(R.string.weight_val);
                trackErrorInMixpanel(R.string.weight_val);
            }
        }
    }

    @OnClick(R.id.delete_weightgoal)
    public void onDeleteWeightGoalClick() {
         // Deletion first fetches every stored weight goal, and weightGoalCallback then deletes
         // them one by one.
         serviceManager .getOAKZService()
                 .getWeightGoals(mUserProfile.getAccessToken())
                 .enqueue(weightGoalCallback);
    }

    private Callback<ArrayList<WeightGoal>> weightGoalCallback = new Callback<ArrayList<WeightGoal>>() {
        @Override
        public void onResponse(Call<ArrayList<WeightGoal>> call, Response<ArrayList<WeightGoal>> response) {
            ArrayList<WeightGoal> weightGoals = response.body();
            // An unsuccessful response or a null body ends the flow, and the screen stays open.
            if(!response.isSuccessful() || weightGoals == null) {
                return;
            }

            // The screen closes with the "deleted_goal" result once every delete has succeeded.
            mPendingGoalDeletes = weightGoals.size();
            // With no goals, onGoalDeleted takes the counter from 0 to -1, which still passes its
            // <= 0 check and closes the screen.
            if (mPendingGoalDeletes == 0) {
                onGoalDeleted();
            }
            // All deletes are queued at once. Their completion order does not matter, since only
            // the count is tracked.
            for(WeightGoal weightGoal:weightGoals) {
                serviceManager
                            .getOAKZService()
                            .deleteGoal(mUserProfile.getAccessToken(), WEIGHT_GOAL_TYPE, weightGoal.getId())
                            .enqueue(deleteGoalCallback);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<WeightGoal>> call, Throwable t) {

        }
    };

    private Callback<JsonObject> deleteGoalCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A failed delete never decrements the counter, so the screen stays open after any
            // failure.
            if (response.isSuccessful()) {
                onGoalDeleted();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {

        }
    };

    private void onGoalDeleted() {
        // The counter is decremented before the check. With 3 goals it drops from 3 to 2, 1, then
        // 0, so the third success sends the deleted_goal result and finishes.
        if (--mPendingGoalDeletes <= 0) {
            setResult(RESULT_FIRST_USER, new Intent().putExtra(TYPE, TYPE_NAME));
            finish();
        }
    }

    private Callback<Weight> addWeightCallback = new Callback<Weight>() {
        @Override
        public void onResponse(Call<Weight> call, Response<Weight> response) {
            // The saved toast is shown only for a successful HTTP response.
            if (response.isSuccessful()) {
                // For easy add this is the only place a save finishes the screen. On an error the
                // screen stays open for another try.
                showToast(R.string.saved);
                finish();
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<Weight> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private TextView.OnEditorActionListener mWeightEditorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A hardware Enter key or the keyboard's Done action saves. Returning false lets the
            // default editor handling run too.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                saveClick();
            }
            return false;
        }
    };

    private AutoCompleteTextView.Validator mValidator = new AutoCompleteTextView.Validator() {

        @Override
        public boolean isValid(CharSequence text) {
            double v;
            try {
                v = Double.parseDouble(String.valueOf(text));
            } catch (NumberFormatException e) {
                return false;
            }
            // The bounds are exclusive: 40 and 500 are invalid and 72.5 is valid, while
            // non-numbers already failed in the catch above.
            return v > MIN_WEIGHT && v < MAX_WEIGHT;
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            // Any invalid entry, such as 12 or abc, is replaced by 100.0 rather than clamped to
            // the nearest bound.
            return DEFAULT_WEIGHT;
        }
    };

    private void initWeights(double[] weights) {
        // ArrayAdapter needs objects, so the primitive array is boxed into Double values for the
        // dropdown suggestions.
        mWeights = ArrayUtils.toObject(weights);
        mWeightAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mWeights);
        mWeightTextView.setAdapter(mWeightAdapter);
    }


    private void initValueFromExtras() {
        if (mExtras == null) {
            return;
        }
        double[] weights = mExtras.getDoubleArray(WEIGHTS_EXTRA);
        // An empty or missing weights array leaves the field without suggestions, but tags are
        // still read.
        if (weights != null && weights.length > 0) {
            initWeights(weights);
        }
        initTagsFromExtra();
    }
}

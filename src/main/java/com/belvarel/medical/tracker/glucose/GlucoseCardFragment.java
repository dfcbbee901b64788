/*
 * Shows a card with the user's blood glucose readings. onCreateView binds the views, loads the
 * stored user info and calls refresh, which asks the server for the glucose history using the
 * user's access token. glucoseCallback then rebuilds the graph and switches between the data view
 * and the empty intro view. Adding a reading opens AddGlucoseActivity; its result is posted to the
 * server, and a successful save triggers refresh again. The report screen's result goes to
 * deleteTrackers, and the other buttons open the connect market screen or the analysis screen.
 */
package com.belvarel.medical.tracker.glucose;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.medical.utils.GraphUtils;
import com.belvarel.medical.validic.ValidicMarketActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ADD_TRACKER, TRACKER_HISTORY, showToast, initEmptyView and deleteTrackers are not declared here
 * and come from the CardFragment side of the hierarchy.
 */
public class GlucoseCardFragment extends CardFragment {
    @Inject MixpanelService mMixpanelService;

    /**
     * %.1f rounds to one decimal place and uses the default locale's separator; the strong tags
     * are parsed by Html.fromHtml in getStringRepresentationOfCardio.
     */
    private static final String GLUCOSE_REPRESENTATION_FORMAT = "<strong>%.1f</strong> mg/dL";
    private static final String TRACKER_TYPE_GLUCOSE = "glucose";
    private static final String GLUCOSE_TRACER = "Glucose Tracker";

    @Inject UserDataDbHelper userDataDbHelper;
    @Inject ServiceManager serviceManager;

    @BindView(R.id.tags) TextView mTagsText;
    @BindView(R.id.glucose) TextView mGlucoseText;
    @BindView(R.id.graph_frame) FrameLayout mGraphFrame;
    @BindView(R.id.add_glucose) Button mAddGlucoseButton;
    @BindView(android.R.id.empty) ImageView mIntro;
    @BindView(R.id.empty_text) TextView mEmptyText;
    @BindView(R.id.more) Button mMoreButton;
    @BindView(R.id.connect_button) Button mConnectButton;
    @BindView(R.id.analysis) Button mAnalysisButton;
    private ArrayList<String> mTag;

    /**
     * Copy of the most recently fetched history; it is replaced as a whole on every successful
     * refresh.
     */
    private ArrayList<Glucose> mGlucoses;
    private Glucose mLastGlucose;
    private UserInfo mUserProfile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.glucose_mainscreen, container, false);
        ButterKnife.bind(this, rootView);

        // Must be set before refresh, which reads the access token from it.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());

        // The fetch is asynchronous, so the views keep their layout state until glucoseCallback
        // answers.
        refresh();

        return rootView;
    }

    @Override
    public ArrayList<String> getTags() {
        return mTag;
    }

    private void initGlucose(ArrayList<Glucose> glucose) {
        boolean isEmpty;

        // A fresh list each time, so the field never shares the response's list.
        mGlucoses = new ArrayList<Glucose>();
        mGlucoses.addAll(glucose);

        // Clears the previous graph so repeated refreshes don't stack graphs inside the frame.
        mGraphFrame.removeAllViews();

        mGraphFrame.addView(GraphUtils.createEntrySeriesGlucoseGraph(
                getActivity(), mUserProfile, mGlucoses),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // Example: an empty response gives isEmpty true, so showView(false) reveals the intro and
        // Connect, and initEmptyView gets the glucose intro image; one or more readings take the
        // data branch.
        isEmpty = (mGlucoses.size() == 0) ? true : false;
        showView(!isEmpty);

        if(isEmpty)
            initEmptyView(R.drawable.tracker_intro_glucose);
        else
            initGlucoseView();
    }

    private void initGlucoseView() {
        // Reads the last element, which only works because initGlucose calls this just when the
        // list is non-empty.
        mLastGlucose = mGlucoses.get(mGlucoses.size() - 1);
        mGlucoseText.setText(getStringRepresentationOfCardio());
        mTagsText.setText(mLastGlucose.getTagsAsString());
    }

    private CharSequence getStringRepresentationOfCardio() {
        // Example: a reading of 98.46 becomes <strong>98.5</strong> mg/dL, shown with the number
        // in bold.
        return Html.fromHtml(String.format(GLUCOSE_REPRESENTATION_FORMAT, mLastGlucose.getGlucose()));
    }

    /**
     * True shows the graph, More, the reading, the tags and Analysis; false hides them and shows
     * the intro image, the empty text and Connect. The add button is left untouched.
     */
    private void showView(boolean b) {
        mGraphFrame.setVisibility((b) ? View.VISIBLE : View.GONE);
        mMoreButton.setVisibility((b) ? View.VISIBLE : View.GONE);
        mGlucoseText.setVisibility((b) ? View.VISIBLE : View.GONE);

        mTagsText.setVisibility((b) ? View.VISIBLE : View.GONE);

        mIntro.setVisibility((b) ? View.GONE : View.VISIBLE);
        mEmptyText.setVisibility((b) ? View.GONE : View.VISIBLE);

        mConnectButton.setVisibility((b) ? View.GONE : View.VISIBLE);
        mAnalysisButton.setVisibility((b) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refresh() {
        // Retrofit on Android delivers the reply to glucoseCallback on the main thread, where
        // touching the views is allowed.
        serviceManager.getOAKZService().getGlucoseHistory(mUserProfile.getAccessToken()).enqueue(glucoseCallback);
    }

    @Override
    protected ImageView getIntroView() {
        return mIntro;
    }

    /**
     * Field initializer, so the callback exists before onCreateView first calls refresh.
     */
    private Callback<ArrayList<Glucose>> glucoseCallback = new Callback<ArrayList<Glucose>>() {
        @Override
        public void onResponse(Call<ArrayList<Glucose>> call, Response<ArrayList<Glucose>> response) {
            ArrayList<Glucose> glucoses = response.body();

            // An answer after the card left its screen is dropped.
            if (!isAdded()) {
                return;
            }
            // Retrofit gives a null body for a non-2xx status, so this shows a toast and keeps the
            // current view.
            if(glucoses == null) {
                showToast(R.string.null_return_connection);
            }
            else {
                initGlucose(glucoses);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Glucose>> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ADD_TRACKER comes from onAddGlucoseClick and TRACKER_HISTORY from onMoreClick. Null data
        // does nothing.
        if(data != null) {
            switch (requestCode) {
                case ADD_TRACKER :
                    // Posts the reading built from the returned extras; addCalback refreshes the
                    // card when the save succeeds.
                    serviceManager.getOAKZService().addGlucose(
                            mUserProfile.getAccessToken(), getGlucose(data))
                            .enqueue(addCalback);
                    break;
                case TRACKER_HISTORY:
                    deleteTrackers(data, TRACKER_TYPE_GLUCOSE, mUserProfile);
                    break;
            }
        }
    }

    private Callback<Glucose> addCalback = new Callback<Glucose>() {
        @Override
        public void onResponse(Call<Glucose> call, Response<Glucose> response) {
            // A non-2xx reply shows an error and skips the refresh, so the card keeps its old
            // data.
            if (!response.isSuccessful()) {
                showToast(R.string.error_with_server);
                return;
            }
            showToast(R.string.saved);
            // Refetches the whole history so the new reading shows up in both the graph and the
            // text.
            refresh();
        }

        @Override
        public void onFailure(Call<Glucose> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private Glucose getGlucose(Intent data) {
        Glucose glucose = new Glucose();

        glucose.setCreatedAt(data.getStringExtra("createdAt"));
        // If the glucoses extra is missing, the reading defaults to 100.
        glucose.setGlucose(data.getDoubleExtra("glucoses", 100));
        glucose.setTags(data.getStringArrayListExtra("tags"));
        // The UTC offset comes from the device at this moment, not from the add screen.
        glucose.setUtcOffSet(Utils.getLocalUtcOffSet());

        return glucose;
    }

    @OnClick(R.id.add_glucose)
    public void onAddGlucoseClick() {
        startActivityForResult(new Intent(getActivity(), AddGlucoseActivity.class),
                ADD_TRACKER);
    }

    @OnClick(R.id.connect_button)
    public void onConnectClick() {
        Intent intent = new Intent(getActivity(), ValidicMarketActivity.class);
        intent.putExtra("from", GLUCOSE_TRACER);
        startActivity(intent);
    }



    @Optional
    @OnClick(R.id.connect_small)
    public void onSmallConnectClick() {
        onConnectClick();
    }

    @OnClick(R.id.more)
    public void onMoreClick() {
        Intent intent = new Intent(getActivity(), TrackerReportActivity.class);
        //manually create the type for glucose type
        intent.putExtra("TRACKER_TYPE", TrackerReportActivity.GLUCOSE);
        // TRACKER_HISTORY routes the result to deleteTrackers in onActivityResult.
        startActivityForResult(intent, TRACKER_HISTORY);
    }

    @OnClick(R.id.analysis)
    public void onAnalysisClick() {
        Intent analysisActivity = new Intent(getActivity(), GlucoseAnalysisActivity.class);
        startActivity(analysisActivity);
    }
}

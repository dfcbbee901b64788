/*
 * Card summarising the user's headache history. onCreateView binds the layout and loads the stored
 * user profile, whose access token each request uses; onResume then calls refresh, which fetches
 * the history asynchronously. The callback copies the list and draws region shares in the table
 * and on the head. When there are no entries, it switches to the intro image and empty text
 * instead. Returning from the add screen triggers a refresh, and returning from history with data
 * passes that data to deleteTrackers.
 */
package com.belvarel.medical.tracker.headache;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadacheCardFragment extends CardFragment {
    /**
     * Tracker type passed to deleteTrackers along with the history screen's result.
     */
    private static final String TRACKER_TYPE = "headache";
    @BindView(R.id.head_container)
    LinearLayout mHeadContainer;
    @BindView(R.id.head_table)
    HeadTableView mHeadTableView;
    @BindView(R.id.head)
    HeadView mHeadView;
    @BindView(android.R.id.empty)
    ImageView mIntro;
    @BindView(R.id.history)
    Button mMoreButton;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    /**
     * Set in onCreateView. refresh and onActivityResult read its access token, so they rely on the
     * view having been created first.
     */
    private UserInfo mUserProfile;
    private ArrayList<String> mTags;
    /**
     * Holds a copy of the last fetched list, replaced on each drawn response.
     */
    private ArrayList<Headache> mHeadaches = new ArrayList<>();

    @Inject
    MixpanelService mMixpanelService;
    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.headache_mainscreen, container, false);
        ButterKnife.bind(this, rootView);
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @OnClick(R.id.add_headache)
    public void onAddClick() {
        Intent intent = new Intent(getActivity(), AddHeadacheActivity.class);
        // ADD_TRACKER and TRACKER_HISTORY are matched in onActivityResult.
        startActivityForResult(intent, ADD_TRACKER);
    }

    @OnClick(R.id.history)
    public void onHistoryClick() {
        Intent intent = new Intent(getActivity(), HeadacheHistoryActivity.class);
        startActivityForResult(intent, TRACKER_HISTORY);
    }

    private Callback<ArrayList<Headache>> headacheCallback = new Callback<ArrayList<Headache>>() {

        @Override
        public void onResponse(Call<ArrayList<Headache>> call, Response<ArrayList<Headache>> response) {
            // body() is null for an unsuccessful status, which leads to the error toast below.
            ArrayList<Headache> headaches = response.body();
            // An answer after the card left its screen is dropped.
            if (!isAdded()) {
                return;
            }
            // The views are null once bindings are cleared; a response then shows the toast
            // instead of drawing.
            if (headaches != null && mHeadView != null && mHeadTableView != null) {
                initHeadTable(headaches);
            } else {
                showToast(R.string.null_return_connection);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Headache>> call, Throwable t) {
            showToast(R.string.null_return_connection);
        }

    };

    @Override
    public ArrayList<String> getTags() {
        return mTags;
    }

    /**
     * Display Headache Table
     */
    private void initHeadTable(ArrayList<Headache> headaches) {

        HeadTableAdapter.adaptHeadacheData(mHeadView, mHeadTableView, headaches);

        // Clear then addAll replaces the contents while keeping the same list object.
        mHeadaches.clear();
        mHeadaches.addAll(headaches);

        // An empty history hides the head container and history button and shows the intro image
        // with its text.
        boolean isHeadachesEmpty = headaches.size() == 0;
        setVisibility(!isHeadachesEmpty);
        if (isHeadachesEmpty) {
            initEmptyView(R.drawable.tracker_intro_headache);
        }
    }

    /**
     * true shows the data views and hides the intro. The history button turns INVISIBLE rather
     * than GONE, so it keeps its space in the layout.
     */
    private void setVisibility(boolean state) {
        mHeadContainer.setVisibility(state ? View.VISIBLE : View.GONE);
        mMoreButton.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        mIntro.setVisibility(state ? View.GONE : View.VISIBLE);
        mEmptyText.setVisibility(!state ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refresh() {
        serviceManager.getOAKZService().getHeadacheHistory(mUserProfile.getAccessToken()).enqueue(headacheCallback);
    }

    @Override
    protected ImageView getIntroView() {
        return mIntro;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes are checked separately. The add screen's result code is ignored,
        // so only its return triggers a reload.
        if (requestCode == ADD_TRACKER) {
            refresh();
        }

        // Only a history result that carries data leads to deletion.
        if (requestCode == TRACKER_HISTORY && data != null) {
            deleteTrackers(data, TRACKER_TYPE, mUserProfile);
        }
    }
}

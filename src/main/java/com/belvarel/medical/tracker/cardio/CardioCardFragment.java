/*
 * Shows a card with the latest valid cardio reading and a graph of all valid readings fetched from
 * the server, or an intro view when there are none. onCreateView binds the views, loads the user
 * profile and calls refresh, which enqueues the history request; historyCallback then filters the
 * readings, rebuilds the graph and switches between the reading and empty layouts. Adding a
 * reading runs through AddCardioActivity and onActivityResult, which posts it with addCallback,
 * and addCallback calls refresh again on success. Every server call reads mUserProfile's access
 * token, so onCreateView must have run before refresh or onActivityResult.
 */
package com.belvarel.medical.tracker.cardio;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Cardio;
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
 * Card fragment whose fields are filled by the members injector and by the view binder.
 */
public class CardioCardFragment extends CardFragment {
    private static final String CARDIO_TRACER = "Cardio Tracker";
    private static final String CARDIO_TRACKER_TYPE = "cardio";
    private static final String CARDIO_REPRESENTATION_FORMAT = "<strong>%d / %d</strong>";
    private static final int REQUEST_CODE_CARDIO = 1;
    private static final int REQUEST_CODE_TRACKER_REPORT = 2;

    @BindView(R.id.graph_frame)
    FrameLayout mGraphFrame;
    @BindView(R.id.cardio)
    TextView mCardioText;
    @BindView(R.id.tags)
    TextView mTagsText;
    @BindView(R.id.add_cardio)
    Button mAddCardioButton;
    @BindView(R.id.more)
    Button mMoreButton;
    @BindView(android.R.id.empty)
    ImageView mIntro;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.connect_button)
    Button mConnectButton;
    @BindView(R.id.connect_small)
    Button mConnectButtonSmall;

    @Inject
    MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;

    /**
     * Set once in onCreateView; its access token is read by every server request this card sends.
     */
    private UserInfo mUserProfile;
    private Cardio mLastCardio;
    private ArrayList<Cardio> mCardios;
    private ArrayList<String> mTags;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pressure_mainscreen, container, false);
        // Views must be bound before refresh, because the history callback writes into them.
        ButterKnife.bind(this, view);
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
        refresh();
        return view;
    }

    @Override
    public ArrayList<String> getTags() {
        return mTags;
    }

    private void initCardios(ArrayList<Cardio> cardios) {

        // A new list on each load, so readings from an earlier refresh never pile up.
        mCardios = new ArrayList<>();
        mCardios.addAll(filterCardios(cardios));

        // Old graph is dropped first; without this each refresh would stack another graph in the
        // frame.
        mGraphFrame.removeAllViews();
        mGraphFrame.addView(GraphUtils.createEntrySeriesCardioGraph(getActivity(), mCardios), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // For example, 3 readings of which 1 fails isValide leave 2, so the data views show; if
        // all 3 fail, the intro layout shows instead.
        boolean isViewEmpty = mCardios.size() == 0;
        showView(!isViewEmpty);

        if (isViewEmpty) initEmptyView(R.drawable.tracker_intro_blood_pressure);
        else initCardioView();
    }

    private void initCardioView() {
        // Takes the last filtered entry, in the order the server sent them; initCardios calls this
        // only when the list is non-empty.
        mLastCardio = mCardios.get(mCardios.size() - 1);
        mCardioText.setText(getStringRepresentationOfCardio());
        mTagsText.setText(mLastCardio.getTagsAsString());
    }

    private CharSequence getStringRepresentationOfCardio() {
        // Systolic 130 and diastolic 85 give "<strong>130 / 85</strong>", which Html.fromHtml
        // renders as bold "130 / 85".
        return Html.fromHtml(String.format(CARDIO_REPRESENTATION_FORMAT, mLastCardio.getSystolic(), mLastCardio.getDiastolic()));
    }


    /**
     * True shows graph, reading, tags, More and the small connect button; false shows intro image,
     * empty text and the large connect button.
     */
    private void showView(boolean state) {
        mGraphFrame.setVisibility(state ? View.VISIBLE : View.GONE);
        mMoreButton.setVisibility(state ? View.VISIBLE : View.GONE);
        mCardioText.setVisibility(state ? View.VISIBLE : View.GONE);
        mTagsText.setVisibility(state ? View.VISIBLE : View.GONE);


        mIntro.setVisibility(state ? View.GONE : View.VISIBLE);
        mEmptyText.setVisibility(state ? View.GONE : View.VISIBLE);
        mConnectButton.setVisibility(state ? View.GONE : View.VISIBLE);
        mConnectButtonSmall.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the input order and drops every entry whose isValide returns false.
     */
    private ArrayList<Cardio> filterCardios(ArrayList<Cardio> cardios) {
        ArrayList<Cardio> filteredCardios = new ArrayList<>();
        for (Cardio cardio : cardios) {
            if (cardio.isValide()) filteredCardios.add(cardio);
        }
        return filteredCardios;
    }

    private Callback<ArrayList<Cardio>> historyCallback = new Callback<ArrayList<Cardio>>() {
        @Override
        public void onResponse(Call<ArrayList<Cardio>> call, Response<ArrayList<Cardio>> response) {
            // A null body, or an answer after the card left its screen, leaves the card as it was
            // and shows no message.
            if (response.body() != null && isAdded()) {
                ArrayList<Cardio> cardios = response.body();
                initCardios(cardios);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Cardio>> call, Throwable t) {
            // On a network failure only a message is shown; the card keeps what it showed before.
            showToast(R.string.null_return_connection);
        }
    };

    private Callback<Cardio> addCallback = new Callback<Cardio>() {
        @Override
        public void onResponse(Call<Cardio> call, Response<Cardio> response) {
            // A non-success response is shown as a server error, and the history is not reloaded.
            if (!response.isSuccessful()) {
                showToast(R.string.error_with_server);
                return;
            }
            showToast(R.string.saved);
            // Reloads the whole history, so the saved reading reaches the graph through
            // historyCallback.
            refresh();
        }

        @Override
        public void onFailure(Call<Cardio> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    @Inject
    ServiceManager serviceManager;

    @Override
    protected void refresh() {
        serviceManager
                .getOAKZService()
                .getCardioHistory(mUserProfile.getAccessToken())
                .enqueue(historyCallback);
    }

    @Override
    protected ImageView getIntroView() {
        return mIntro;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of result data decides; a result returned without an Intent does
        // nothing.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_CARDIO:
                serviceManager
                        .getOAKZService()
                        .addCardio(mUserProfile.getAccessToken(), getCardio(data))
                        .enqueue(addCallback);
                break;
            case REQUEST_CODE_TRACKER_REPORT:
                // Hands the report screen's result to the inherited deleteTrackers along with the
                // "cardio" type and the profile.
                deleteTrackers(data, CARDIO_TRACKER_TYPE, mUserProfile);
                break;
        }
    }

    /**
     * Missing int extras fall back to 120 for systolic, 80 for diastolic and 80 for pulse; the UTC
     * offset comes from the device, not the Intent.
     */
    private Cardio getCardio(Intent data) {
        Cardio cardio = new Cardio();
        cardio.setSystolic(data.getIntExtra("systolic", Integer.valueOf("120")));
        cardio.setDiastolic(data.getIntExtra("diastolic", Integer.valueOf("80")));
        cardio.setCreatedAt(data.getStringExtra("createdAt"));
        cardio.setPulse(data.getIntExtra("resting_hr", Integer.valueOf("80")));
        cardio.setTags(data.getStringArrayListExtra("tags"));
        cardio.setUtcOffSet(Utils.getLocalUtcOffSet());
        return cardio;
    }

    @OnClick(R.id.add_cardio)
    public void onAddCardioClick() {
        Intent startIntent = new Intent(getActivity(), AddCardioActivity.class);
        startActivityForResult(startIntent, REQUEST_CODE_CARDIO);
    }

    @OnClick(R.id.connect_button)
    public void onConnectClick() {
        Intent i = new Intent(getActivity(), ValidicMarketActivity.class);
        // The "from" extra tells the opened screen which tracker sent the user.
        i.putExtra("from", CARDIO_TRACER);
        startActivity(i);
    }

    @OnClick({R.id.connect_small})
    @Optional
    public void onSmallConnectClick() {
        // Delegates so both connect buttons open the same screen.
        onConnectClick();
    }

    @OnClick({R.id.more})
    public void onMoreClick() {
        Intent startIntent = new Intent(getActivity(), TrackerReportActivity.class);
        startIntent.putExtra("TRACKER_TYPE", TrackerReportActivity.CARDIO);
        // Its result comes back to onActivityResult under REQUEST_CODE_TRACKER_REPORT.
        startActivityForResult(startIntent, REQUEST_CODE_TRACKER_REPORT);
    }
}

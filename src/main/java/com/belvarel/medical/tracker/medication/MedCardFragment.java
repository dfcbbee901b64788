/*
 * Shows the user's medication schedule in a list card and loads it from a remote service each time
 * the fragment resumes or is refreshed. onCreateView binds the views, registers on the event bus,
 * reads the stored user profile and attaches an adapter backed by medList. Each load refreshes
 * notifications and then enqueues a request. Its callback either replaces the list contents or
 * keeps the current list and shows a message. Edits made in another screen come back through
 * onActivityResult, which replaces or removes the matching entry in place. mUserProfile must be
 * set by onCreateView before any load, since each load reads its access token.
 */
package com.belvarel.medical.tracker.medication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.ui.widget.Button;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.Notifications;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedCardFragment extends CardFragment {

    private static final String TAG = MedCardFragment.class.getCanonicalName();
    /**
     * Request code checked in onActivityResult; results carrying any other code are passed to the
     * superclass without changing the list.
     */
    public final static int UPDATE_MED = 85832;

    @BindView(R.id.main_layout)
    LinearLayout layout;
    @BindView(R.id.empty)
    ImageView empty;
    @BindView(R.id.empty_text)
    TextView descriptionText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.add_new_med_button)
    Button addNewMedButton;

    @Inject
    Bus mBus;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    MixpanelService mixpanelService;

    @Inject
    SharedPersistence mSharedPersistence;

    @Inject
    ServiceManager serviceManager;

    /**
     * The adapter holds this same list, so it is only changed in place and each change is followed
     * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private ArrayList<Med> medList = new ArrayList<>();

    private UserInfo mUserProfile;
    private ScheduleAdapter mScheduleAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_med_tracker, container, false);
        ButterKnife.bind(this, rootView);

        // Register event subscribers
        mBus.register(this);

        // Read once per view creation; its access token authorises every later load.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());

        UIWarnings.displayWarningOnDeviceEncryptionStatus(getActivity());

        initEmptyView(R.drawable.tracker_intro_medication);

        mScheduleAdapter = new ScheduleAdapter(getActivity(), medList, this);
        listView.setAdapter(mScheduleAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so medications added in the suggestion screen appear on return.
        populateCurentMedSchedule();
    }

    @Override
    public ArrayList<String> getTags() {
        return null;
    }

    @Override
    protected void refresh() {
        populateCurentMedSchedule();
    }

    /**
     * True means nothing to show: the list is hidden and the intro image and text appear. The text
     * uses INVISIBLE rather than GONE, so it keeps its layout space when hidden.
     */
    private void changeVisibility(boolean state) {
        listView.setVisibility(state ? View.GONE : View.VISIBLE);
        empty.setVisibility(state ? View.VISIBLE : View.GONE);
        descriptionText.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }

    private void onMedsLoadFailed() {
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        // A failed load leaves medList untouched, so the empty state is chosen from the entries
        // already shown.
        changeVisibility(medList.isEmpty());
        Toast.makeText(progressBar.getContext(), R.string.error_with_server, Toast.LENGTH_SHORT).show();
    }

    private void populateCurentMedSchedule() {
        // Notifications are refreshed before the request is sent, on every load.
        Notifications.updateNotifications(getActivity(),serviceManager,mSharedPersistence,
                mUserProfile.getAccessToken());
        serviceManager.getOAKZService().getUserMeds(mUserProfile.getAccessToken()).enqueue(getMedsCallback);
    }

    private Callback<ArrayList<Med>> getMedsCallback = new Callback<ArrayList<Med>>() {
        @Override
        public void onResponse(Call<ArrayList<Med>> call, Response<ArrayList<Med>> response) {
            // Only a successful response changes the list. Other responses and network failures
            // hide the progress bar, show the current list and a short message.
            ArrayList<Med> medications = response.body();
            if(response.isSuccessful()) {
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                // A null body or one with no items shows the intro view and leaves medList as it
                // was.
                boolean isMedicationsEmpty =  (medications == null || medications.size() < 1);
                changeVisibility(isMedicationsEmpty);
                if (!isMedicationsEmpty) {
                    medList.clear();
                    medList.addAll(medications);
                    mScheduleAdapter.notifyDataSetChanged();
                }
            } else {
                onMedsLoadFailed();
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Med>> call, Throwable t) {
            LogManager.error(TAG, "Problem on getting schedule", t);
            onMedsLoadFailed();
        }
    };


    @Override
    protected ImageView getIntroView() {
        return empty;
    }

    @OnClick(R.id.add_new_med_button)
    public void onMedAddClicked() {
        // Without a connection nothing starts. The current list goes along as an extra, so the
        // suggestion screen can see the medications already present.
        if (Utils.verifyInternetConnection(getActivity()))
            startActivity(new Intent(getActivity(), MedicationSuggestionActivity.class).putExtra(Constants.BUNDLE_MEDICATION_LIST,medList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both an OK result and a non-null Intent are needed before any extra is read.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == UPDATE_MED) {
                Med updatedMed = (Med) data.getSerializableExtra(Constants.BUNDLE_MEDICATION);
                // A missing extra reads as false, which is treated as an update.
                boolean deleteAction = data.getBooleanExtra("medication_deleted", false);
                removeUpdateMed(deleteAction, updatedMed);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Matches entries by getOakzID, and only the first match changes. Example: with IDs [3, 7, 9],
     * deleting a med whose ID is 7 leaves [3, 9]. Returning right away stops the loop from running
     * over the shifted indices. If no ID matches, the list and adapter are left unchanged.
     */
    private void removeUpdateMed(boolean deleteAction, Med med) {
        for (int i=0; i<medList.size(); i++) {
            long id = medList.get(i).getOakzID();
            if(id == med.getOakzID()) {
                if(deleteAction) {
                    medList.remove(i);
                } else {
                    medList.set(i, med);
                }
                mScheduleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}

/*
 * Lets the user search medications and manage their current list on one screen, swapping a single
 * RecyclerView between a suggestion adapter and a current-list adapter. Each text change runs a
 * prefix search on the local meds database and asks the server only when nothing matches; server
 * results are shown and cached locally. Tapping a suggestion posts it to the server and, on
 * success, adds it to the current list. Swiping a current row right removes it, asks the server to
 * delete it when a profile exists, and cancels its reminder. mSuggestionCall marks the one server
 * search whose answer may still be shown.
 */
package com.belvarel.medical.tracker.medication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ui.widget.EditText;
import com.belvarel.common.ui.widget.TextView;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.DaoMaster;
import com.belvarel.db.MedDao;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.Notifications;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.medication.adapter.CurrentMedHolder;
import com.belvarel.medical.tracker.medication.adapter.CurrentMedicationAdapter;
import com.belvarel.medical.tracker.medication.adapter.MedicationAdapter;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.MedicationsResponse;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MedicationSuggestionFragment extends AxialBaseFragment {
    public static final int UPDATE_MED = 28572;
    public static final String MED_SUGGESTION_QUERY = "WHERE Name LIKE '$medSuggestion%'";
    private static final String TAG = MedicationSuggestionFragment.class.getSimpleName();

    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.edit_text)
    EditText searchPillEditText;
    @BindView(R.id.pillsRecyclerView)
    RecyclerView pillsRecyclerView;
    @Inject
    UserDataDbHelper userDatabaseHelper;
    @Inject
    Bus mBus;
    @Inject
    SharedPersistence sharedPersistence;
    @Inject
    ServiceManager serviceManager;
    private UserInfo mUserProfile;
    private MedicationAdapter medicationAdapter;
    private CurrentMedicationAdapter currentMedicationAdapter;
    private ItemTouchHelper itemTouchHelper;
    private MedDao medDao;
    private Call<ArrayList<Med>> mSuggestionCall;

    private CurrentMedicationAdapter.OnEditMedClickListener onEditMedClickListener = new
            CurrentMedicationAdapter.OnEditMedClickListener() {
                @Override
                public void onEditClick(Med med) {
                    // Opens the edit screen for this medication's id; its result returns to
                    // onActivityResult with request code UPDATE_MED.
                    startActivityForResult(MedEditActivity.newIntent(getActivity(), med.getOakzID()), UPDATE_MED);
                }
            };

    private TextWatcher searchEditTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than the changed span, so every keystroke searches the
            // full current text.
            String searchMed = searchPillEditText.getText().toString();
            medSuggestion(searchMed);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private MedicationAdapter.OnMedClickListener onMedClickListener = new MedicationAdapter.OnMedClickListener() {
        @Override
        public void onMedClick(Med med) {
            if (mUserProfile != null) {
                serviceManager.getOAKZService().postNewMed(mUserProfile.getAccessToken(), med)
                        .enqueue(postNewMedListener);
            }
        }
    };

    private Callback<MedicationsResponse> postNewMedListener = new Callback<MedicationsResponse>() {
        @Override
        public void onResponse(Call<MedicationsResponse> call, Response<MedicationsResponse>
                response) {
            // An answer after the screen was closed has no views to update.
            if (response.isSuccessful() && isAdded()) {
                Toast.makeText(getActivity(), getString(R.string.saved), Toast.LENGTH_LONG).show();
                // Adds the medication as the server returned it, not the tapped suggestion.
                currentMedicationAdapter.add(response.body().getMedication());
                // Setting empty text fires searchEditTextListener, and medSuggestion then shows
                // the current list and turns swiping back on.
                searchPillEditText.setText("");
                pillsRecyclerView.setAdapter(currentMedicationAdapter);
            }
        }

        @Override
        public void onFailure(Call<MedicationsResponse> call, Throwable throwable) {
            LogManager.error(TAG, "Post New Med", throwable);
        }
    };

    private Callback<ArrayList<Med>> medCallBack = new Callback<ArrayList<Med>>() {
        @Override
        public void onResponse(Call<ArrayList<Med>> call, Response<ArrayList<Med>> response) {
            // Only the answer to the latest text counts; the text changed since the others.
            if (call != mSuggestionCall) {
                return;
            }
            ArrayList<Med> medications = response.body();
            // Empty or missing results leave the list as it is, still showing whatever was there
            // before.
            if (response.isSuccessful() && response.body() != null && medications.size() > 0) {
                pillsRecyclerView.setAdapter(medicationAdapter);
                medicationAdapter.swap(medications);
                // Detaches swiping while server suggestions fill the list, since onSwiped treats
                // every row as a CurrentMedHolder.
                itemTouchHelper.attachToRecyclerView(null);
                // Caches the results so a later search with the same prefix is answered from the
                // local database without a network call.
                medDao.insertOrReplaceInTx(medications, false);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Med>> call, Throwable throwable) {
            LogManager.error(TAG, "error", throwable);
        }
    };

    private Callback<ArrayList<BasicHttpsResponse>> deleteCallback = new
            Callback<ArrayList<BasicHttpsResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<BasicHttpsResponse>> call,
                                       Response<ArrayList<BasicHttpsResponse>> response) {
                    // A non-success status shows nothing; the row was already removed from the
                    // list in onSwiped.
                    if (response != null && response.isSuccessful()) {
                        Toast.makeText(getActivity(), R.string.deleted_message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<BasicHttpsResponse>> call, Throwable throwable) {
                    LogManager.error(TAG, "Delete Medication Problem", throwable);
                }
            };

    /**
     * No drag directions, and swiping to the right only; onMove refuses every move.
     */
    private ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            CurrentMedHolder holder = (CurrentMedHolder) viewHolder;
            Med med = holder.getItem();
            // The row leaves the list before any server reply, so it stays gone even if the delete
            // fails or no profile exists.
            currentMedicationAdapter.remove(med);

            // Without a profile there is no access token, so nothing is sent.
            if (mUserProfile != null) {
                serviceManager.getOAKZService()
                        .deleteMedication(mUserProfile.getAccessToken(), med.getOakzID().toString())
                        .enqueue(deleteCallback);
            }

            // The reminder is cancelled by medication name whether or not a delete request was
            // sent.
            Notifications.deleteSingleMedReminder(getActivity(), med.getName());
        }
    };


    /**
     * Puts the current medications in the arguments, where getCurrentMedListExtra reads them in
     * onCreate.
     */
    public static MedicationSuggestionFragment newInstance(ArrayList<Med> meds) {
        MedicationSuggestionFragment medicationSuggestionFragment = new MedicationSuggestionFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.BUNDLE_MEDICATION_LIST, meds);
        medicationSuggestionFragment.setArguments(args);
        return medicationSuggestionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile may be null; onMedClick and onSwiped check it before sending.
        mUserProfile = userDatabaseHelper.getUserInfo(getActivity());

        // Opens the local meds-db database; its Med table serves local prefix searches and stores
        // server results.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper
                (getActivity(), "meds-db", null);
        medDao = new DaoMaster(helper.getWritableDatabase()).newSession().getMedDao();

        // Both adapters are built here, before onCreateView attaches them to the list.
        currentMedicationAdapter = new CurrentMedicationAdapter(getActivity(),
                getCurrentMedListExtra(), onEditMedClickListener);

        medicationAdapter = new MedicationAdapter(getActivity(), onMedClickListener);

        // Created once; the same helper is attached to or detached from the list as its content
        // changes.
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
    }

    private ArrayList<Med> getCurrentMedListExtra() {
        ArrayList<Med> meds;
        // Without arguments, for example when not built through newInstance, the list starts
        // empty.
        if (getArguments() != null) {
            meds = (ArrayList<Med>) getArguments().getSerializable(Constants.BUNDLE_MEDICATION_LIST);
        } else {
            meds = new ArrayList<>();
        }
        return meds;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_med_suggestion, container, false);
        ButterKnife.bind(this, view);

        pillsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts on the current list with swiping on, the same state medSuggestion restores when
        // the text is empty.
        pillsRecyclerView.setAdapter(currentMedicationAdapter);
        itemTouchHelper.attachToRecyclerView(pillsRecyclerView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setText(getString(R.string.card_medication));
        // Added after binding because the watcher reads searchPillEditText on each change.
        searchPillEditText.addTextChangedListener(searchEditTextListener);
    }

    private void medSuggestion(String searchedMed) {
        // Clearing the pending call first makes any reply still on its way fail the check in
        // medCallBack, even when the new text is empty or matches locally.
        mSuggestionCall = null;
        if (TextUtils.isEmpty(searchedMed)) {
            itemTouchHelper.attachToRecyclerView(pillsRecyclerView);
            pillsRecyclerView.setAdapter(currentMedicationAdapter);
        } else {
            searchedMedIsNotEmpty(searchedMed);
        }
    }

    private void searchedMedIsNotEmpty(String searchedMed) {
        List<Med> greenMedList = getAllMedSuggestions(searchedMed);
        // Local matches are shown at once; the server is asked only when the database has none for
        // this prefix.
        if (greenMedList.size() > 0) {
            pillsRecyclerView.setAdapter(medicationAdapter);
            medicationAdapter.swap(greenMedList);
        } else {
            // Example: typing asp with no local match sends call A; typing aspi sends call B, so
            // when A answers it no longer equals mSuggestionCall and is dropped.
            mSuggestionCall = serviceManager.getOAKZService().getMedSuggestion(searchedMed);
            mSuggestionCall.enqueue(medCallBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies only OK results with data from the edit screen started in onEditClick.
        if (resultCode == Activity.RESULT_OK && requestCode == UPDATE_MED && data != null) {
            // The edit screen reports a deletion in the medication_deleted extra; otherwise the
            // returned Med replaces its row.
            boolean isDeletedMed = data.getBooleanExtra("medication_deleted", false);
            Med med = (Med) data.getSerializableExtra(Constants.BUNDLE_MEDICATION);
            if (isDeletedMed) {
                currentMedicationAdapter.remove(med);
            } else {
                currentMedicationAdapter.update(med);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // Prefix match on the typed text, bound as a parameter
    private List<Med> getAllMedSuggestions(String medSuggestion) {
        // For input ibu the bound argument is ibu%, so names beginning with ibu match.
        return medDao.queryRawCreate("WHERE Name LIKE ?", medSuggestion + "%").list();
    }

    @OnClick(R.id.close)
    public void close() {
        // The keyboard is hidden first, while the activity and view still exist, since
        // hideSoftInput needs both.
        hideSoftInput();
        getActivity().finish();
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the fragment's view for a window token; getView() is null outside the view's
        // lifetime.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}

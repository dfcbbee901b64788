/*
 * Lets the user change the stored patient id. The first field starts with the profile's id, and
 * Save goes ahead only when the confirm field matches it exactly. On a match, just the new id is
 * sent to the profile service with the stored access token. The local database is written only
 * after a successful reply, and every outcome ends in a toast.
 */
package com.belvarel.medical.onboarding;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Patient id entered twice and saved to the profile when both entries match, as SetPIDActivity
 * does. Not injected: the helpers are taken directly.
 */
public class PIDFragment extends Fragment {

    @BindView(R.id.pidText)
    EditText mPIDText;
    @BindView(R.id.pidConfirmText)
    EditText mPIDConfirmText;
    @BindView(R.id.save_pid)
    Button mSave;
    @BindView(R.id.trnTitle)
    TextView mTrnTitle;
    @BindView(R.id.trnHelper1)
    TextView mTrnHelper1;
    @BindView(R.id.trnHelper2)
    TextView mTrnHelper2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pid, container, false);
        // Binding must run before any @BindView field below is used.
        ButterKnife.bind(this, view);
        final UserDataDbHelper userDataDbHelper = UserDataDbHelper.getInstance(getActivity());
        // The profile is loaded once and shared by every click, so changes to it carry over
        // between saves.
        final UserInfo userProfile = userDataDbHelper.getUserInfo(getActivity());
        mPIDText.setText(userProfile.getPatientId());
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pid = mPIDText.getText().toString();
                // The comparison is exact, so spacing or case differences count as a mismatch,
                // while two empty fields pass.
                if (!pid.equals(mPIDConfirmText.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.pid_confirm, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the patient id goes to the server; the stored profile keeps the rest.
                UserInfo userInfo = new UserInfo();
                userInfo.setPatientId(pid);
                // The shared profile takes the new id before the request, so after a failed call
                // the in-memory copy holds it while the database does not.
                userProfile.setPatientId(pid);
                new ServiceManager(getActivity()).getOAKZService()
                        .updateProfile(userProfile.getAccessToken(), userInfo.getUserJsonObject())
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    // Only this branch writes the database, saving the whole
                                    // profile with the new id.
                                    userDataDbHelper.updateUserDataToDb(userProfile);
                                }
                                // Retrofit also delivers non-2xx replies here rather than to
                                // onFailure, so they show the server-error message.
                                Toast.makeText(getActivity(), response.isSuccessful() ? R.string.updated
                                        : R.string.error_with_server, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                // Reached when no reply could be read, such as on a network or
                                // conversion error; nothing is saved.
                                Toast.makeText(getActivity(), R.string.unable_to_save_axial, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        return view;
    }
}

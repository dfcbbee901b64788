/*
 * Optional patient-id entry in the sign-up flow. Next with an empty field skips the server and
 * opens the personal-information screen. A non-empty id is sent with the stored session id to one
 * of two endpoints, chosen by an app check in Constants. A response with body status 200 moves on
 * to the same screen, and any other outcome shows a toast and stays.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PatientIdRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;
import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientIdActivity extends AxialBaseActivity {
    protected static final String TAG = PatientIdActivity.class.getSimpleName();
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    MixpanelService mMixpanelService;
    @BindView(R.id.patient_id_edittext)
    EditText patientIdEdittext;
    @BindView(R.id.error_text_view)
    TextView errorTextView;

    /**
     * Success needs both an HTTP success with a parsed body and a body status of 200; only then
     * does the flow advance.
     */
    Callback<BasicHttpsResponse> patientIdCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() == HttpsURLConnection.HTTP_OK){
                    openPersonalInfoScreen();
                } else {
                    showToast(response.body().getMessage());
                }
            } else if (response.errorBody() != null) {
                showToast(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            // Network and conversion failures show the throwable's own message as the toast.
            showToast(t.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_id_layout);

        ButterKnife.bind(this);

        mMixpanelService.trackScreenView(TAG);
    }

    @OnClick(R.id.next)
    public void nextClick() {
        // Trimming means an entry of only spaces counts as empty and skips the request.
        String patientId = patientIdEdittext.getText().toString().trim();
        if (patientId.isEmpty()) {
            openPersonalInfoScreen();
        } else {
            sendPatientId(patientId);
        }
    }

    private void sendPatientId(String patientId) {
        PatientIdRequest patientIdRequest = new PatientIdRequest(patientId);
        // Both endpoints take the same request and session id and report back through
        // patientIdCallback.
        if (Constants.isLumerisApp(this)) {
            serviceManager.getInviteOAKZService().setPatientId(userDataDbHelper.getUserInfo(this).getSessionId(), patientIdRequest).enqueue(patientIdCallback);
        } else {
            serviceManager.getOAKZService().addPatientId(userDataDbHelper.getUserInfo(this).getSessionId(), patientIdRequest).enqueue(patientIdCallback);
        }
    }

    private void openPersonalInfoScreen() {
        startActivity(new Intent(this, PersonalInformationsActivity.class));
    }

    protected void showError(String message) {
        patientIdEdittext.getBackground().setColorFilter(getResources().getColor(R.color.colorRed), PorterDuff.Mode.SRC_ATOP);
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }
}

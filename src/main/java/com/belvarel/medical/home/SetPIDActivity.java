/*
 * Lets the user change their patient id. The field starts with the stored id, and a second field
 * must match it before saving. A save sends the new id to the profile-update service and, on a
 * successful response, writes it to the encrypted user database. onCreate loads the stored profile
 * into mUserProfile, which updatePID and the callback then share. The explanation above the fields
 * is HTML from a string resource, rendered in a WebView.
 */
package com.belvarel.medical.home;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.network.ServiceManager;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPIDActivity extends AxialBaseActivity {

    /**
     * Encoding and MIME type passed to WebView.loadData for the help text.
     */
    public static final String UTF_8 = "utf-8";
    public static final String TEXT_HTML = "text/html";

    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.pidText)
    EditText mPID;
    @BindView(R.id.pidConfirmText)
    EditText mPIDConfirm;
    @BindView(R.id.pid_html)
    WebView mHtml;

    private UserInfo mUserProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pid);
        ButterKnife.bind(this);
        // Must run before any save, since updatePID reads the unit setting and access token from
        // this profile.
        mUserProfile = userDataDbHelper.getUserInfo(this);
        mHtml.loadData(getString(R.string.pid_html), TEXT_HTML, UTF_8);
        mPID.setText(mUserProfile.getPatientId());
    }

    @OnClick(R.id.save_pid)
    public void onSaveClick() {
        // Exact string comparison, so case and spaces count: "A12" against "a12" shows the
        // pid_confirm toast. Two empty fields match and go on to updatePID.
        if (mPID.getText().toString().equals(mPIDConfirm.getText().toString())) {
            updatePID();
        } else {
            showToast(R.string.pid_confirm);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The request body comes from a fresh UserInfo with only the patient id set, and the stored
     * unit setting, which the body always carries. The stored profile is updated and supplies
     * the access token.
     */
    private void updatePID() {
        UserInfo userInfo = new UserInfo();
        String userPID = mPID.getText().toString();
        userInfo.setPatientId(userPID);
        userInfo.setMetric(mUserProfile.isMetric());
        mUserProfile.setPatientId(userPID);

        serviceManager.getOAKZService().updateProfile(mUserProfile.getAccessToken(),
                userInfo.getUserJsonObject()).enqueue(updatePidCallback);
    }

    /**
     * Field initializer holding the response handler; Retrofit delivers these calls on Android's
     * main thread, so the toasts can be shown directly.
     */
    private Callback<JsonObject> updatePidCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // The local record is written only when the server took the new id. Otherwise it is
            // not written, though mUserProfile already holds the new id.
            if (response.isSuccessful()) {
                userDataDbHelper.updateUserDataToDb(mUserProfile);
                showToast(R.string.updated);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Reached when no HTTP response arrives, such as on a network failure; nothing is
            // written to the local database.
            showToast(R.string.unable_to_save_axial);
        }
    };
}

/*
 * Lets a signed-in user replace their passcode using the create-and-confirm flow of
 * PasscodeBaseActivity, supplying the prompt strings and the final submit step. onCreate records a
 * screen view and opens the create step. The addPasscode override sends the pin text with the
 * stored session id. The result arrives in passcodeCallback, which closes the screen on body
 * status 200 and shows an error otherwise.
 */
package com.belvarel.medical.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.PasscodeRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasscodeActivity extends PasscodeBaseActivity {

    /**
     * Screen name reported to analytics in onCreate.
     */
    private static final String TAG = ChangePasscodeActivity.class.getSimpleName();

    @Inject
    MixpanelService mMixpanelService;

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMixpanelService.trackScreenView(TAG);
        showCreatePasswordScreen();
    }

    @Override
    protected String getConfirmCreatePassText() {
        return getString(R.string.confirm_your_new_passcode);
    }

    @Override
    protected String getConfirmThankText() {
        // Both thank-you texts return the same change_passcode string.
        return getString(R.string.change_passcode);
    }

    @Override
    protected String getCreateThankText() {
        return getString(R.string.change_passcode);
    }

    @Override
    protected String getCreatePassText() {
        return getString(R.string.create_new_passcode);
    }

    @Override
    protected void addPasscode() {
        // The progress bar shows and the next button is unclickable until passcodeCallback runs,
        // which blocks a second submit.
        progressBar.setVisibility(View.VISIBLE);
        mNextButton.setClickable(false);
        // The request carries the pin field's current text, and the session id is read from the
        // user database on each call.
        PasscodeRequest request = new PasscodeRequest(pinEditText.getText().toString());
        serviceManager.getOAKZService().changePasscode(
                userDataDbHelper.getUserInfo(this).getSessionId(), request).enqueue(passcodeCallback);
    }

    protected Callback<BasicHttpsResponse> passcodeCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            mNextButton.setClickable(true);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            // If the HTTP call succeeds but the body status is not 200, the body's message is
            // shown. If the HTTP call fails with an error body, ErrorUtils's message is shown. If
            // it fails with no error body, no error is shown, but the button and progress bar are
            // still restored.
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getStatus() == 200) {
                    // A status of 200 shows the saved toast and then finishes, so the screen
                    // closes only after a confirmed save.
                    showToast(R.string.new_passcode_saved);
                    finish();
                } else {
                    showError(response.body().getMessage());
                }
            } else if (response.errorBody() != null) {
                showError(ErrorUtils.getErrorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            // Network or conversion failures show the generic error and re-enable the button so
            // the user can retry.
            showError(getString(R.string.toast_error_message));
            mNextButton.setClickable(true);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }
    };
}

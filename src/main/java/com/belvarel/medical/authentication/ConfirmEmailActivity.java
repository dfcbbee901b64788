/*
 * Waits for the user to confirm sign-in from an email link, then moves on to adding a phone
 * number. onCreate shows the address the mail went to and starts polling through
 * AuthenticationManager. The manager calls authenticationComplete with an access token, which is
 * stored as the session id before AddPhoneNumberActivity opens and this screen finishes. Leaving
 * by back or by destruction cancels the poll timer.
 */
package com.belvarel.medical.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.Application;
import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.user.AuthenticationManager;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

public class ConfirmEmailActivity extends AxialBaseActivity implements AuthenticationManager.OnAuthenticationComplete {

    private AuthenticationManager authenticationManager;
    private static final String MIXPANEL_SCREEN_NAME = "Sign In - Onboarding";

    @BindView(R.id.email_textview)
    TextView mEmailTitle;

    @Inject
    SharedPersistence mSharedPersistence;
    @Inject
    MixpanelService mMixpanelService;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    /**
     * The address travels under the key EMAIL, which onCreate reads back.
     */
    public static Intent newIntent(Context context, String email) {
        return new Intent(context, ConfirmEmailActivity.class).putExtra("EMAIL", email);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        ButterKnife.bind(this);
        mSharedPersistence = new SharedPersistence(this);
        mMixpanelService.trackOnboardingScreenView(MIXPANEL_SCREEN_NAME);

        String email = getIntent().getStringExtra("EMAIL");
        // With a null or empty address nothing is polled, the title keeps its layout text and
        // authenticationManager stays null, which the null checks in onBackPressed and onDestroy
        // guard against.
        if (email != null && !email.isEmpty()) {
            mEmailTitle.setText(String.format(getString(R.string.we_sent_email), email));
            authenticationManager = new AuthenticationManager((Application) getApplication(), this);
            authenticationManager.pollForEmailAuth(this, email);
        }

    }

    @OnClick(R.id.back_button)
    public void backClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Polling only starts when an email was passed in
        if (authenticationManager != null) {
            authenticationManager.cancelTimer();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the poll timer so that polling does not outlive the activity.
        if (authenticationManager != null) {
            authenticationManager.cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void authenticationComplete(final String accessToken) {
        mSharedPersistence.setSignupSkipped(false);

        // Only the session id is set on a new UserInfo. It is written before the next screen
        // starts, so later requests that read it from userDataDbHelper, as
        // ChangePhoneNumberActivity.sendPhoneNumber does, find it.
        UserInfo userData = new UserInfo();
        userData.setSessionId(accessToken);
        userDataDbHelper.updateUserDataToDb(userData);

        startActivity(new Intent(ConfirmEmailActivity.this, AddPhoneNumberActivity.class));
        mMixpanelService.addEvent("S2FA Email confirmed").track();

        // finish keeps back navigation from returning to the waiting screen after sign-in.
        finish();
    }
}

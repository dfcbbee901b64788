/*
 * Handles the sign-in phone verification step. verifyPhone sends the entered code to
 * verifyPhoneNumber under the "signin" flow using the inherited callback. sendAgain requests a new
 * code after adding an "S2FA Send again" event.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;

import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.VerificationCode;

import javax.inject.Inject;

public class SignInNotSwitchVerficationsPhoneActivity extends BaseVerificationsPhoneActivity {


    @Inject ServiceManager serviceManager;

    @Override
    protected void verifyPhone() {
        progressBar.setVisibility(View.VISIBLE);
        VerificationCode verificationCode = new VerificationCode(this.code);
        // Unlike the recovery screens, this one does not disable the next button here, and the
        // inherited callback handles the reply.
        serviceManager.getOAKZService().verifyPhoneNumber(sessionId ,"signin", verificationCode).enqueue(callback);
    }

    @Override
    protected void sendAgain() {
        mMixpanelService.addEvent("S2FA Send again").track();
        progressBar.setVisibility(View.VISIBLE);
        serviceManager.getOAKZService().sendAgain(sessionId, "signin").enqueue(verifyErrorCallback);
    }

    @Override
    protected void startNextActivity() {
        mMixpanelService.addEvent("S2FA Phone confirmed").track();
        startActivity(new Intent(this, CreatePasscodeActivity.class));
    }
}

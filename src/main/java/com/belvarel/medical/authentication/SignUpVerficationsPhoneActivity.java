/*
 * Phone-verification step of sign-up. It sends the entered code or a resend request through either
 * the invite service (Lumeris app) or the regular service with the "signup" purpose, and results
 * go to the base class callbacks. On success it opens the passcode screen, carrying the phone
 * number.
 */
package com.belvarel.medical.authentication;

import android.content.Intent;
import android.view.View;

import com.belvarel.common.utils.Constants;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.VerificationCode;

import javax.inject.Inject;

public class SignUpVerficationsPhoneActivity extends BaseVerificationsPhoneActivity {
    @Inject
    ServiceManager serviceManager;

    @Override
    protected void verifyPhone() {
        progressBar.setVisibility(View.VISIBLE);
        VerificationCode verificationCode = new VerificationCode(code);
        // Only the regular service takes the "signup" purpose string; the invite service call
        // takes just the session and the code.
        if (Constants.isLumerisApp(this)) {
            serviceManager.getInviteOAKZService().verifyPhone(sessionId, verificationCode)
                    .enqueue(callback);
        } else {
            serviceManager.getOAKZService().verifyPhoneNumber(sessionId, "signup",
                    verificationCode).enqueue(callback);
        }

        // This event is tracked once the request is queued, before the server confirms the code.
        mMixpanelService.addEvent("SU Phone confirmed").track();

    }

    @Override
    protected void sendAgain() {
        mMixpanelService.addEvent("SU Send again").track();
        progressBar.setVisibility(View.VISIBLE);
        if (Constants.isLumerisApp(this)) {
            serviceManager.getInviteOAKZService().sendAgain(sessionId).enqueue(verifyErrorCallback);
        } else {
            serviceManager.getOAKZService().sendAgain(sessionId, "signup").enqueue(verifyErrorCallback);
        }
    }

    @Override
    protected void startNextActivity() {
        // The PHONE extra passes the verified number on to SignUpCreatePasscodeActivity.
        startActivity(new Intent(this, SignUpCreatePasscodeActivity.class).putExtra("PHONE", phoneNumber));
    }
}

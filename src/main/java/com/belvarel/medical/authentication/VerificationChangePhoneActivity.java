/*
 * Verification step for changing the phone number, using the regular service only: the code goes
 * to the change-number endpoint, and a resend uses the "change_phone_number" purpose. On success
 * it writes the new number to the stored user and closes.
 */
package com.belvarel.medical.authentication;

import android.view.View;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.VerificationCode;

import javax.inject.Inject;

public class VerificationChangePhoneActivity extends BaseVerificationsPhoneActivity {
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDataDbHelper userDataDbHelper;

    @Override
    protected void verifyPhone() {
        progressBar.setVisibility(View.VISIBLE);
        VerificationCode verificationCode = new VerificationCode(code);
        serviceManager.getOAKZService().verifyPhoneNumberChanged(sessionId, verificationCode).enqueue(callback);
    }

    @Override
    protected void sendAgain() {
        progressBar.setVisibility(View.VISIBLE);
        // A resend failure goes to verifyErrorCallback, while the code check goes to callback.
        serviceManager.getOAKZService().sendAgain(sessionId, "change_phone_number").enqueue(verifyErrorCallback);
    }

    @Override
    protected void startNextActivity() {
        // A fresh UserInfo that holds only the phone is passed to updateUserDataToDb; how the
        // other fields are handled depends on that helper.
        UserInfo currentUser = new UserInfo();
        currentUser.setPhone(phoneNumber);
        userDataDbHelper.updateUserDataToDb(currentUser);
        finish();
    }
}

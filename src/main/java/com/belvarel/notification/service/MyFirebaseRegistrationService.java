/*
 * Base Firebase messaging service that resets the persisted Firebase update status to false
 * whenever a new registration token is issued.
 */
package com.belvarel.notification.service;

import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseRegistrationService extends FirebaseMessagingService{

    @Override
    public void onNewToken(String mToken) {
        super.onNewToken(mToken);
        SharedPersistence sharedPersistence = new SharedPersistence(getBaseContext());
        sharedPersistence.setFirebaseUpdateStatus(false);
    }
}

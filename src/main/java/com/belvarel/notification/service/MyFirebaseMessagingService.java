/*
 * Handles incoming Firebase push messages by updating persisted unread state, notifying in-app
 * listeners and posting a system notification. onMessageReceived creates the SharedPersistence
 * that showNotificationOrSurvey then reads, so the two must run in that order. What a tap opens
 * depends on login state. A logged-out user is sent through the welcome screen, and the message id
 * is stored in preferences. A logged-in user goes straight to the notifications and surveys list.
 */
package com.belvarel.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belvarel.medical.R;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.notification.events.NotificationEventSender;
import com.belvarel.notification.ui.NotificationsSurveysListActivity;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends MyFirebaseRegistrationService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private static final String MESSAGE_KEY = "message";
    private static final String MESSAGE_ID_KEY = "message_id";
    private SharedPersistence sharedPersistence;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.sharedPersistence = new SharedPersistence(this);
        // Unread state and the in-app event are raised only for a logged-in user, but the system
        // notification below is shown either way.
        if (sharedPersistence.isUserLoggedIn()){
            sharedPersistence.setFlagHasUnreadNotifications(true);
            NotificationEventSender.sendNotificationReceivedEvent();
        }
        showNotificationOrSurvey(remoteMessage);
    }

    private void showNotificationOrSurvey(RemoteMessage remoteMessage) {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from Android O onward; creating a channel whose id already exists
        // adds no duplicate, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,"title", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("body");
            notificationManager.createNotificationChannel(channel);
        }

        String messageId = remoteMessage.getData().get(MESSAGE_ID_KEY);
        String message = remoteMessage.getData().get(MESSAGE_KEY);
        Intent resultIntent;

        // For a logged-out user, the list-screen flag and the message id are persisted in
        // preferences as well as passed as extras to the welcome screen.
        if(!sharedPersistence.isUserLoggedIn()){
            sharedPersistence.setFlagShowNotificationsSurveysListActivity(true);
            sharedPersistence.setLastPushNotificatoinsId(messageId);
            resultIntent=new Intent(this, WelcomeActivity.class)
                    .putExtra("SHOW_HINT",true)
                    .putExtra("SHOW_NOTIFICATIONS", true)
                    .putExtra("LAST_MESSAGE", messageId);
        }else{
            resultIntent = NotificationsSurveysListActivity.newIntent(this, messageId);
            // CLEAR_TOP removes activities above an existing list screen instead of stacking
            // another copy.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // message_id must be a decimal integer string, because it is parsed here as the request
        // code and below as the notification id. With FLAG_UPDATE_CURRENT, a repeated id reuses
        // the PendingIntent and replaces its extras. For example, two pushes with id 42 share one
        // slot.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                Integer.valueOf(messageId),
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notifications_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.notifications_icon))
                .setContentText(message)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(getString(R.string.default_notification_channel_id));
        }

        Notification notification = builder.build();

        // Posting under an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(Integer.valueOf(messageId), notification);

    }

}

/*
 * Cancels an alarm that was scheduled earlier, each time the service is started. It reads an
 * integer id from the start intent's extras and rebuilds a PendingIntent that targets this same
 * service with that id as its request code. It then passes that PendingIntent to
 * AlarmManager.cancel. Binding is not supported.
 */
package com.belvarel.medical.tracker.mypills.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belvarel.medical.utils.LogManager;

public class NotificationService extends Service {
   private static final String TAG = "LegacyNotification";
   private static final String NOTIFICATION_ID = "NOTIFICATION_ID";

   @Override
   public void onStart(Intent intent, int startId) {
      if (intent == null) return;
      try {
         Bundle bundle = intent.getExtras();
         if (bundle != null) {
            // A missing key falls back to id 0, so that alarm is the one cancelled.
            int notifId = bundle.getInt(NOTIFICATION_ID, 0);
            AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent myIntent = new Intent(this, NotificationService.class);
            // Only the request code and the target class identify the alarm here, because the new
            // intent carries no extras.
            PendingIntent pendingIntent = PendingIntent.getService(this, notifId, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (pendingIntent != null) {
               alarmMgr.cancel(pendingIntent);
               LogManager.debug(TAG, "Cancelled legacy reminder: " + notifId);
            }
         }
      } catch (Exception e) {
         LogManager.debug(TAG, "Dangerous things are happening with legacy notifications." + e);
      }

   }

   @Nullable
   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

}

package com.belvarel.medical.tracker.myBaby.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvarel.medical.utils.LogManager;

/* 
 *  This is the broadcast receiver to recreate notifications.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Alarms set through AlarmManager are cleared on reboot. Any broadcast received here rebuilds
	 * every reminder from the saved preferences.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Set the alarm here.
		LogManager.error("NotifBroadcastReceiver", "BroadCastReceiverCalled");
		MyBabyNotificationCreater creater = new MyBabyNotificationCreater(context);
		creater.createNotification();
	}
}

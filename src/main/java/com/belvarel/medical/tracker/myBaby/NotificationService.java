/*
 * Posts one notification per started intent, on the service's worker thread. The id extra keys
 * both the notification and its PendingIntent, the event info becomes the title and the message
 * the body text. On Android O and later the channel is created before posting, as notifications
 * there need one.
 */
package com.belvarel.medical.tracker.myBaby;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;

/**
 * Started by the pregnancy reminder alarms. Shows the reminder carried in the extras as a
 * notification under its own id; tapping it opens the home screen.
 */
public class NotificationService extends IntentService {

	/**
	 * Callers that start this service must put the reminder under these extra keys.
	 */
	private static final String NOTIFICATION_ID = "notification_id";
	private static final String NOTIFICATION_MSG = "notification_msg";
	private static final String NOTIFICATION_EVENT_INFO = "notification_event_info";

	public NotificationService() {
		super("MyBabyNotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// onHandleIntent can receive a null intent; nothing is posted then.
		if (intent == null) return;
		// A missing id reads as 0, so reminders sent without one replace each other.
		int id = intent.getIntExtra(NOTIFICATION_ID, 0);
		String channelId = getString(R.string.default_notification_channel_id);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists adds no second one, so repeating this for
			// each reminder is harmless.
			notificationManager.createNotificationChannel(
					new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}

		// Using the id as request code keeps each reminder's PendingIntent separate;
		// FLAG_UPDATE_CURRENT refreshes one already made for the same id.
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, new Intent(this, HomeActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
				.setSmallIcon(R.drawable.notifications_small_icon)
				.setContentTitle(intent.getStringExtra(NOTIFICATION_EVENT_INFO))
				.setContentText(intent.getStringExtra(NOTIFICATION_MSG))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);

		// Posting with the id of a notification still shown replaces it.
		notificationManager.notify(id, builder.build());
	}
}

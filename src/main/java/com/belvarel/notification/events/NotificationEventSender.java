/*
 * Posts a new, empty NotificationReceivedEvent on the default EventBus to every registered
 * subscriber.
 */
package com.belvarel.notification.events;

import de.greenrobot.event.EventBus;

public class NotificationEventSender {

    public static void sendNotificationReceivedEvent(){
        EventBus.getDefault().post(new NotificationReceivedEvent());
    }

}

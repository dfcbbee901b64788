/*
 * Carries no data, so subscribers react to the event type alone.
 */
package com.belvarel.notification.events;

public class NotificationReceivedEvent {

    public NotificationReceivedEvent(){
    }

}

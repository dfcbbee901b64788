package com.belvarel.events;

/**
 * Posted on the Otto bus by the tracker screens. A TIME_EVENT carries the picked date and time in
 * the transfer format ("yyyy-MM-dd'T'HH:mm:ssZZ").
 */
public class TrackerEvent {

    public enum EventType {
        TIME_EVENT
    }

    public final EventType type;
    public final String time;

    public TrackerEvent(EventType type, String time) {
        this.type = type;
        this.time = time;
    }
}

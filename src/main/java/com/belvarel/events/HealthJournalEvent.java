package com.belvarel.events;

import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.HealthEventCategory;

import java.util.ArrayList;

/**
 * Otto event carrying a health journal server result: the event categories (CATEGORY) or the
 * user's health events (EVENT) and the request that fetched them.
 */
public class HealthJournalEvent {

    public enum Type {
        CATEGORY,
        EVENT
    }

    public enum HTTPType {
        GET
    }

    public final Type type;
    public final HTTPType httpType;
    public final ArrayList<HealthEventCategory> healthEventCategories;
    public final ArrayList<HealthEvent> healthEvents;

    public HealthJournalEvent(Type type, ArrayList<HealthEventCategory> healthEventCategories) {
        this.type = type;
        this.httpType = HTTPType.GET;
        this.healthEventCategories = healthEventCategories;
        this.healthEvents = new ArrayList<>();
    }

    public HealthJournalEvent(Type type, HTTPType httpType, ArrayList<HealthEvent> healthEvents) {
        this.type = type;
        this.httpType = httpType;
        this.healthEventCategories = new ArrayList<>();
        this.healthEvents = healthEvents;
    }
}

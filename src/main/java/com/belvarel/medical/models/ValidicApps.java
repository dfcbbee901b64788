/*
 * Read-only model filled from JSON. The snake_case keys are mapped by SerializedName, and the
 * other fields match their JSON names. There are no setters, so every value comes from
 * deserialization.
 */
package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

/**
 * A connectable health app, with the URLs that connect it to the account or disconnect it.
 */
public class ValidicApps {

    private String name;
    private String logo;
    @SerializedName("short_excerpt")
    private String shortExcerpt;
    @SerializedName("long_excerpt")
    private String longExcerpt;
    private boolean synced;
    @SerializedName("sync_url")
    private String syncUrl;
    @SerializedName("unsync_url")
    private String unsyncUrl;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getShortExcerpt() {
        return shortExcerpt;
    }

    public String getLongExcerpt() {
        return longExcerpt;
    }

    public boolean isSynced() {
        return synced;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    public String getUnsyncUrl() {
        return unsyncUrl;
    }
}

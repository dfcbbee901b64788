package com.belvarel.medical.models;

/**
 * One icon of the tracker strip.
 */
public class TrackerView {

    private final int iconId;

    public TrackerView(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }
}

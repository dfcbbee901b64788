package com.belvarel.medical.models;

/**
 * A target weight. Stored like a weight entry, in kilograms, with the time it was set.
 */
public class WeightGoal extends Weight {

    /**
     * Stamps the goal with the current time.
     */
    public void setCreatedAt() {
        setCreatedAt(getCreatedAtString());
    }
}

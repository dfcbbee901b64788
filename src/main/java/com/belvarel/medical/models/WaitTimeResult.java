/*
 * Wait time read from the wait_time key. getWaitTimeString returns the same minutes as text, so 45
 * becomes "45".
 */
package com.belvarel.medical.models;

import com.google.gson.annotations.SerializedName;

/**
 * Current emergency department wait, in minutes.
 */
public class WaitTimeResult {

    @SerializedName("wait_time")
    private int waitTime;

    public int getWaitTime() {
        return waitTime;
    }

    public String getWaitTimeString() {
        return String.valueOf(waitTime);
    }
}

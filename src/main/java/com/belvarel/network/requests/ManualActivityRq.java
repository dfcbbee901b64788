/*
 * Gson body for a manually entered activity. It carries the duration and the start and creation
 * dates as passed in, plus the device's UTC offset.
 */
package com.belvarel.network.requests;

import com.belvarel.common.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class ManualActivityRq {

    /**
     * No annotation, so Gson writes this under the key duration.
     */
    private int duration;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("utc_offset")
    private String offset;

    public ManualActivityRq(int duration, String startDate, String createdAt) {
        this.duration = duration;
        this.startDate = startDate;
        this.createdAt = createdAt;
        // The offset is read when the object is constructed, not when it is sent.
        this.offset = Utils.getLocalUtcOffSet();
    }

}

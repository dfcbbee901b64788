/*
 * Gson-mapped holder for notification_count. The int stays 0 when the key is absent.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class NotificationsCountResponse {
    @SerializedName("notification_count")
    private int notificationsCount;

    public int getNotificationsCount() {
        return notificationsCount;
    }

}

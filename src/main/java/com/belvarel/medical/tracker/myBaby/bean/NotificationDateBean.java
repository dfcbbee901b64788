/*
 * Mutable holder with no checks: a new bean has id 0 and null texts and date until its setters
 * run.
 */
package com.belvarel.medical.tracker.myBaby.bean;

import java.util.Date;

/**
 * One scheduled pregnancy reminder: its notification id, the text shown and when it fires.
 */
public class NotificationDateBean {

    private int notificationId;
    private String message;
    private String eventInfo;
    /**
     * Stored as passed without copying, so changing the Date afterwards changes this bean too.
     */
    private Date notificationDate;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    public Date getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(Date notificationDate) {
        this.notificationDate = notificationDate;
    }
}

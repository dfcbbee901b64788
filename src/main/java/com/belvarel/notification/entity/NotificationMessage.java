/*
 * Holds one notification or survey message and turns its raw timestamps into display text. String
 * getters return an empty string instead of null, while read state and survey presence depend on
 * whether the raw fields are null. getDate prefers the delivery time over the creation time and
 * reformats it into a short list label.
 */
package com.belvarel.notification.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationMessage {
    private String subject;
    private String content;
    private String read_at;
    private String delivered_at;
    private String created_at;
    private int content_id;
    private Surveys survey;

    public NotificationMessage(String subject, String content, String read_at, String delivered_at, String created_at, int content_id) {
        this.subject = subject;
        this.content = content;
        this.read_at = read_at;
        this.delivered_at = delivered_at;
        this.created_at = created_at;
        this.content_id = content_id;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The empty-string fallback hides null, so callers must use isRead rather than this getter to
     * tell read from unread.
     */
    public String getRead_at() {
        return read_at == null ? "" : read_at;
    }

    public int getContentId() {
        return content_id;
    }
    public void setContentId(int content_id) {
        this.content_id = content_id;
    }

    /**
     * A non-null delivered_at always wins, and created_at is used only when delivery time is
     * missing.
     */
    public String getDate(){
        return getFormatDate(this.delivered_at == null? this.created_at : this.delivered_at );
    }

    public Surveys getSurvey() {
        return survey;
    }

    public void setSurvey(Surveys survey) { this.survey = survey; }

    public boolean isSurvey() { return survey != null; }

    /**
     * Only a null read_at means unread, so an empty string counts as read.
     */
    public boolean isRead(){ return this.read_at != null; }

    /**
     * Parses a timestamp with seconds and a trailing time zone and rewrites it as an English
     * three-letter month plus a two-digit day. A parse failure prints the stack trace and yields
     * an empty string instead of throwing.
     */
    private String getFormatDate(String originalDate) {
        SimpleDateFormat read = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        SimpleDateFormat write = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = read.parse(originalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = "";
        if(date != null) {
            formattedDate = write.format(date);
        }

        return formattedDate;
    }
}

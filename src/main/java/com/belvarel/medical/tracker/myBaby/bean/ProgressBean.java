package com.belvarel.medical.tracker.myBaby.bean;

/**
 * One row of the pregnancy progress list: either a week of the timeline (timeLineBean set) or a
 * log entry with its date (yyyy-MM-dd), weight in pounds, comments and Base64 photo.
 */
public class ProgressBean {

    private TimeLineBean timeLineBean;
    private String date;
    private String weight;
    private String shortComment;
    private String comment;
    private String originalImage;
    private String thumbnailImage;

    public TimeLineBean getTimeLineBean() {
        return timeLineBean;
    }

    public String getDate() {
        return date;
    }

    public String getWeight() {
        return weight;
    }

    public String getShortComment() {
        return shortComment;
    }

    public String getComment() {
        return comment;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }
}

package com.belvarel.medical.models;

/**
 * A search hit: title, summary, optional image URL, and the article path to open.
 */
public class HealthLibraryArticleSummary {

    private String title;
    private String summary;
    private String image;
    private String path;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getPath() {
        return path;
    }
}

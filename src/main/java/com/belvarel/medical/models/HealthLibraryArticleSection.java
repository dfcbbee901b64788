package com.belvarel.medical.models;

import java.util.ArrayList;

/**
 * One titled section of an article: HTML text and its media.
 */
public class HealthLibraryArticleSection {

    private String title;
    private String html;
    private ArrayList<HealthLibraryArticleMedia> media;

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public ArrayList<HealthLibraryArticleMedia> getMedia() {
        return media;
    }
}

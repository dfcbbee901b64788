package com.belvarel.medical.models;

/**
 * A video link; alt is the caption shown on its button.
 */
public class HealthLibraryArticleVideo {

    private String uri;
    private String alt;

    public String getUri() {
        return uri;
    }

    public String getAlt() {
        return alt;
    }
}

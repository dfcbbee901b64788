package com.belvarel.medical.models;

/**
 * A health library article: title, HTML summary and the body sections.
 */
public class HealthLibraryArticleResults {

    private String title;
    private String summary;
    private HealthLibraryArticleBody body;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public HealthLibraryArticleBody getBody() {
        return body;
    }
}

package com.belvarel.medical.models;

/**
 * Reply of the health library for one article.
 */
public class HealthLibraryArticleContainer {

    private HealthLibraryArticleResults source;

    public HealthLibraryArticleResults getSource() {
        return source;
    }
}

/*
 * Holds the URI of one image in an article section's media.
 */
package com.belvarel.medical.models;

public class HealthLibraryArticleImage {

    private String uri;

    public String getUri() {
        return uri;
    }
}

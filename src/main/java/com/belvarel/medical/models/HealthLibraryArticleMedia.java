package com.belvarel.medical.models;

import java.util.ArrayList;

/**
 * Media of a section: full images, preview images and videos. Each list may be null.
 */
public class HealthLibraryArticleMedia {

    private ArrayList<HealthLibraryArticleImage> images;
    private ArrayList<HealthLibraryArticleImage> previews;
    private ArrayList<HealthLibraryArticleVideo> videos;

    public ArrayList<HealthLibraryArticleImage> getImages() {
        return images;
    }

    public ArrayList<HealthLibraryArticleImage> getPreviews() {
        return previews;
    }

    public ArrayList<HealthLibraryArticleVideo> getVideos() {
        return videos;
    }
}

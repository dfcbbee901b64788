package com.belvarel.events;

/**
 * Otto event posted when an uploaded image's URL comes back from the server.
 */
public class ImageEvent {

    public final String imageUrl;

    public ImageEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

package com.belvarel.medical.utils;

import android.content.Context;

import java.io.File;

/**
 * Locations of the files the app caches.
 */
public class FileHandler {

    /**
     * The file with this name in the app's cache directory. The file itself may not exist yet.
     */
    public static File getCacheDirectoryWithFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}

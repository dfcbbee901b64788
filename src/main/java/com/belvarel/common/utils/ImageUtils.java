package com.belvarel.common.utils;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Helpers for photos taken by the camera before they are shown and uploaded.
 */
public class ImageUtils {

    /**
     * The clockwise rotation in degrees stored in the photo's EXIF data; 0 when there is none.
     */
    public static int getImageOrientation(String imagePath) {
        try {
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The image file as the "image" form-data part of a multipart upload.
     */
    public static MultipartBody.Part composeMultipartImage(String imagePath) {
        File file = new File(imagePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("image", file.getName(), body);
    }
}

/*
 * Applies one typeface to any number of text views, either passed in directly or loaded by asset
 * path through FontCache.
 */
package com.belvarel.common.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    public static void setTypeface(final Typeface typeface, final TextView... textViews) {
        for (final TextView v : textViews)
            v.setTypeface(typeface);
    }

    public static void setTypeface(final AssetManager assetManager, final String font, final TextView... textViews) {
        final Typeface typeface = FontCache.getFont(assetManager, font);
        // If the cache returns no typeface, the views are left unchanged.
        if (typeface != null) {
            FontUtils.setTypeface(typeface, textViews);
        }
    }

}

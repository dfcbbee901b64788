/*
 * Loads a typeface from the app assets once per asset path and keeps it in a static map for the
 * life of the process, so later requests for the same path get the same Typeface object.
 */
package com.belvarel.common.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static final HashMap<String, Typeface> sTypefaceHashMap = new HashMap<>();
    
    public static String LATO_REGULAR = "Lato-Regular.ttf";
    public static String LATO_HAIRLINE = "Lato-Hairline.ttf";
    public static String LATO_HAIRLINE_ITALIC = "Lato-HairlineItalic.ttf";
    public static String LATO_BOLD = "Lato-Bold.ttf";
    public static String LATO_ITALIC = "Lato-Italic.ttf";
    public static String LATO_LIGHT = "Lato-Light.ttf";

    public static Typeface getFont (final AssetManager assetManager, final String type) {
        Typeface typeFace;
        // The key is the path alone, so once a path is cached the AssetManager passed on later
        // calls is not used.
        if (sTypefaceHashMap.containsKey(type)) {
            typeFace = sTypefaceHashMap.get(type);
        } else {
            typeFace = Typeface.createFromAsset(assetManager, type);
            sTypefaceHashMap.put(type, typeFace);
        }
        return typeFace;
    }
}

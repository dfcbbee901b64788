// Stand-in for HoloAccent (com.negusoft.holoaccent), which no registry serves. The library tints
// Holo widgets with an accent colour; this plain stand-in keeps the platform look.
package com.negusoft.holoaccent;

import android.content.Context;
import android.content.res.Resources;

public class AccentHelper {

    /** Resources with accent-tinted drawables in the library; here the activity's own. */
    public Resources getResources(Context context, Resources resources) {
        return resources;
    }
}

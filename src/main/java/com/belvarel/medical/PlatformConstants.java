package com.belvarel.medical;

import android.os.Build;

/**
 * Facts about the platform the app runs on.
 */
public class PlatformConstants {
    public static final int CURRENT_SDK = Build.VERSION.SDK_INT;
}

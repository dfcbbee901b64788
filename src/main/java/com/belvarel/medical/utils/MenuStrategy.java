package com.belvarel.medical.utils;

import android.app.Activity;

/**
 * A menu entry that runs code instead of opening a screen. MenuConflater builds implementations
 * named in the menu arrays through their public no-argument constructor.
 */
public interface MenuStrategy {
    void execute(Activity activity);
}

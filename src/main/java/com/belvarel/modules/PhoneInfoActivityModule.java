/*
 * Extends the ApplicationModule graph for PhoneInfoActivity; library = true lets it hold bindings
 * that nothing here uses.
 */
package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.contactus.PhoneInfoActivity;

import dagger.Module;

@Module(
        addsTo = ApplicationModule.class,
        injects = PhoneInfoActivity.class,
        library = true
)
public class PhoneInfoActivityModule {
    Activity activity;

    /**
     * Keeps the activity whose graph this is.
     */
    public PhoneInfoActivityModule(Activity activity) {
        this.activity = activity;
    }
}

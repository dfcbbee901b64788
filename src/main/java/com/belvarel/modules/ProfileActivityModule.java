package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.home.ProfileActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for ProfileActivity; library = true lets it hold bindings that
 * nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = ProfileActivity.class,
        library = true
)
public class ProfileActivityModule {
    Activity activity;

    public ProfileActivityModule(Activity activity) {
        this.activity = activity;
    }
}

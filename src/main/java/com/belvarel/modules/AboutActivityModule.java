package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.about.AboutActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for AboutActivity; library = true lets it hold bindings that
 * nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = AboutActivity.class,
        library = true
)
public class AboutActivityModule {
    Activity activity;

    public AboutActivityModule(Activity activity) {
        this.activity = activity;
    }
}

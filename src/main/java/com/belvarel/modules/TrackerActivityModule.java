package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.tracker.TrackerActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for the tracker carousel; library = true lets it hold
 * bindings that nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = TrackerActivity.class,
        library = true
)
public class TrackerActivityModule {
    Activity activity;

    public TrackerActivityModule(Activity activity) {
        this.activity = activity;
    }
}

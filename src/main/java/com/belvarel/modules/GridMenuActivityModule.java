package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.home.GridMenuActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for GridMenuActivity; library = true lets it hold bindings that
 * nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = GridMenuActivity.class,
        library = true
)
public class GridMenuActivityModule {
    Activity activity;

    public GridMenuActivityModule(Activity activity) {
        this.activity = activity;
    }
}

package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.aco.CareTeamActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for CareTeamActivity; library = true lets it hold bindings that
 * nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = CareTeamActivity.class,
        library = true
)
public class CareTeamActivityModule {
    Activity activity;

    public CareTeamActivityModule(Activity activity) {
        this.activity = activity;
    }
}

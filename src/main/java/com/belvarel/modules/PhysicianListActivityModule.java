package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.physician.PhysicianListActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for PhysicianListActivity and its variants. Dagger registers
 * injections by runtime class, so every subclass that is started is listed. library = true lets
 * it hold bindings that nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = {
                PhysicianListActivity.class,
                PhysicianListActivity.AhEmployee.class
        },
        library = true
)
public class PhysicianListActivityModule {
    Activity activity;

    public PhysicianListActivityModule(Activity activity) {
        this.activity = activity;
    }
}

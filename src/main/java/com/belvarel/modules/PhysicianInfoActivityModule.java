/*
 * Extends the ApplicationModule graph for PhysicianInfoActivity; library = true lets it hold
 * bindings that nothing here uses.
 */
package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.physician.PhysicianInfoActivity;

import dagger.Module;

@Module(
        addsTo = ApplicationModule.class,
        injects = PhysicianInfoActivity.class,
        library = true
)
public class PhysicianInfoActivityModule {
    /**
     * The activity this graph belongs to, set once by the constructor.
     */
    Activity activity;

    public PhysicianInfoActivityModule(Activity activity) {
        this.activity = activity;
    }
}

/*
 * Extends the ApplicationModule graph for ValidicAppDetailActivity; library = true lets it hold
 * bindings that nothing here uses.
 */
package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.validic.ValidicAppDetailActivity;

import dagger.Module;

@Module(
        addsTo = ApplicationModule.class,
        injects = ValidicAppDetailActivity.class,
        library = true
)
public class ValidicAppDetailActivityModule {
    Activity activity;

    /**
     * Keeps the activity whose graph this is.
     */
    public ValidicAppDetailActivityModule(Activity activity) {
        this.activity = activity;
    }
}
